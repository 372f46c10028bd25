package com.galsato.lac.util;

/**
 * Per-race offsets for the armor layer. All three arrays share one index order, so an index means
 * the same armor piece in each array.
 */
public class Races {
    /**
     * value for render player armor layer
     */
    public static float skunkLayerYPos[] = new float[]{
            -0.75f, // chestplate(head+body)
            -0.75f, // chestplate(arms&body)
            -0.75f, // chestplate(left&right leg)
            -0.65f, // chestplate(all parts)
            -1.2f, // helmet
            -0.75f, // left and right leg
            -0.75f // leggings
    };

    public static float weaponmasterLayerYPos[] = new float[]{
            -0.85f, // chestplate(head+body)
            -0.85f, // chestplate(arms&body)
            -0.95f, // chestplate(left&right leg)
            -0.75f, // chestplate(all parts)
            -1.5f, // helmet
            -0.8f, // left and right leg
            -0.8f // leggings
    };

    /**
     * Same seven-slot order as the Y arrays; values here are depth offsets rather than heights.
     */
    public static float weaponmasterLayerZPos[] = new float[]{
            0.11f, // chestplate (head and body)
            0.05f, // chestplate (arms&body)
            -0.075f, // chestplate (leg&leg)
            0.045f, // chestplate (All)
            0.075f, // helmet
            -0.015f, // leg&leg
            -0.015f // leggings
    };
}
