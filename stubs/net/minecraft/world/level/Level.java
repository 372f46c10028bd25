// Stand-in for Minecraft's Level: which side it lives on, its dimension and the players in it.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public abstract class Level {
    public final boolean isClientSide;
    private final String dimension;

    protected Level(boolean isClientSide, String dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /**
     * A String here; the game's Level gives a ResourceKey.
     */
    public String dimension() {
        return dimension;
    }

    public abstract List<? extends Player> players();
}
