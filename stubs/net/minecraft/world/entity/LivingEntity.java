// Stand-in for Minecraft's LivingEntity: equipment, main arm and item use.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private InteractionHand usedHand;

    protected LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm arm) {
        mainArm = arm;
    }

    /** Starts using the item in the hand, as holding the use button does; an empty hand does nothing. */
    public void startUsingItem(InteractionHand hand) {
        // Calling again switches hands here; Minecraft ignores it while an item is in use.
        if (!getItemInHand(hand).isEmpty()) {
            usedHand = hand;
        }
    }

    public void stopUsingItem() {
        usedHand = null;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }
}
