// Stand-in for Minecraft's HumanoidArmorLayer: only its check of whether a worn item is drawn as armour in a slot.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer {
    public static boolean shouldRender(ItemStack stack, EquipmentSlot slot) {
        return stack.getItem() instanceof Equipable equipable && equipable.getEquipmentSlot() == slot;
    }
}
