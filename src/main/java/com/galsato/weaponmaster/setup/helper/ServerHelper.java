/*
 * Server-side helpers: one finds the ammunition a projectile weapon would use for a player, and
 * the other sends one player's stored display data to a receiving client as a series of packets.
 * The sync reads the PlayerData reached by casting the target to IPlayerData. It converts the
 * arrays through ModUtils into the string or byte forms the packets take, and tags every packet
 * with the target's UUID so the receiver knows whose data it describes.
 */
package com.galsato.weaponmaster.setup.helper;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.blacklist.BlacklistCPacket;
import com.galsato.weaponmaster.setup.networking.client.hidetick.HideTickCPacket;
import com.galsato.weaponmaster.setup.networking.client.itemstack.ItemStackCPacket;
import com.galsato.weaponmaster.setup.networking.client.positions.PositionsCPacket;
import com.galsato.weaponmaster.setup.networking.client.rotations.RotationsCPacket;
import com.galsato.weaponmaster.setup.networking.client.scale.ScaleCPacket;
import com.galsato.weaponmaster.setup.networking.client.selectedslot.SelectedSlotCPacket;
import com.galsato.weaponmaster.setup.networking.client.slotattachment.SlotAttachmentCPacket;
import com.galsato.weaponmaster.setup.networking.client.slotmover.SlotMoverCPacket;
import com.galsato.weaponmaster.setup.networking.client.toggle.ToggleCPacket;
import com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.networking.client.whitelist.WhitelistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.neoforge.common.CommonHooks;

public class ServerHelper {

    public static ItemStack getProjectile(Player player, ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) {
            // Weapons that are not projectile weapons get the empty stack, not null, so callers
            // can call isEmpty directly.
            return ItemStack.EMPTY;
        } else {
            Predicate<ItemStack> predicate = ((ProjectileWeaponItem) weapon.getItem()).getSupportedHeldProjectiles();
            // Held stacks are tried first with the weapon's held-projectile predicate, and only
            // when that finds nothing is the inventory searched.
            ItemStack itemstack = ProjectileWeaponItem.getHeldProjectile(player, predicate);
            if (!itemstack.isEmpty()) {
                return CommonHooks.getProjectile(player, weapon, itemstack);
            } else {
                // The predicate is widened to every projectile the weapon supports, for the
                // inventory search.
                predicate = ((ProjectileWeaponItem) weapon.getItem()).getAllSupportedProjectiles();

                // Slots are checked in index order and the first match wins, so lower-numbered
                // inventory slots take priority.
                for(int i = 0; i < player.getInventory().getContainerSize(); ++i) {
                    ItemStack inventoryStack = player.getInventory().getItem(i);
                    if (predicate.test(inventoryStack)) {
                        return CommonHooks.getProjectile(player, weapon, inventoryStack);
                    }
                }
                // Players with instabuild fall back to a new arrow and everyone else to the empty
                // stack; both still pass through CommonHooks.getProjectile like the other results.
                return CommonHooks.getProjectile(player, weapon, player.getAbilities().instabuild ? new ItemStack(Items.ARROW) : ItemStack.EMPTY);
            }
        }
    }

    /**
     * The target is the player whose data is sent, and player is the client that receives it; the
     * cast assumes every target implements IPlayerData.
     */
    public static void sendAllDataToClient(Player target, ServerPlayer player) {
        PlayerData data = ((IPlayerData) target).getPlayerData();
        // With no data attached nothing is sent at all, and each optional field is skipped when it
        // is null.
        if (data != null) {
            if (data.positions != null) {
                Networking.sendToClient(new PositionsCPacket(ModUtils.intToString(data.positions), false, target.getStringUUID()), player);
            }
            if (data.rotations != null) {
                Networking.sendToClient(new RotationsCPacket(ModUtils.intToString(data.rotations), false, target.getStringUUID()), player);
            }
            if (data.scale != null) {
                Networking.sendToClient(new ScaleCPacket(ModUtils.intToByte(data.scale), false, target.getStringUUID()), player);
            }
            if (data.toggleSlots != null) {
                Networking.sendToClient(new ToggleCPacket(ModUtils.intToByte(data.toggleSlots), false, target.getStringUUID()), player);
            }
            // Only the item's numeric registry id goes out with its slot index, not the stack's
            // count or other stack data, and empty display slots send nothing.
            for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                if (data.inventory[i] != null) {
                    Networking.sendToClient(new ItemStackCPacket(Item.getId(data.inventory[i].getItem()), i, target.getStringUUID()), player);
                }
            }
            // Hide tick and selected slot are sent without a null check, every time data exists.
            Networking.sendToClient(new HideTickCPacket(data.hideTick, false, target.getStringUUID()), player);
            Networking.sendToClient(new SelectedSlotCPacket(data.selectedSlot, target.getStringUUID()), player);
            if (data.slotAttachments != null) {
                Networking.sendToClient(new SlotAttachmentCPacket(data.slotAttachments, false, target.getStringUUID()), player);
            }
            if (data.mover != null) {
                Networking.sendToClient(new SlotMoverCPacket(data.mover, false, target.getStringUUID()), player);
            }
            if (data.blacklist != null) {
                Networking.sendToClient(new BlacklistCPacket(data.blacklist, false, target.getStringUUID()), player);
            }
            if (data.whitelist != null) {
                Networking.sendToClient(new WhitelistCPacket(data.whitelist, false, target.getStringUUID()), player);
            }
            if (data.uniqueItemDisplay != null) {
                Networking.sendToClient(new UniqueItemSettingsCPacket(data.uniqueItemDisplay, false, target.getStringUUID()), player);
            }
        }
    }
}
