// Stand-in for Minecraft's SoundEvents: the sounds this code plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent(ResourceLocation.withDefaultNamespace("ui.button.click"));
}
