/*
 * Applies a handshake payload on the client thread for the player whose UUID it names. It sets the
 * shared multiplayer flag and builds a snapshot of that player's display slots: inventory slots,
 * with index 9 replaced by the offhand item and index 10 by ammo. It then sends a fixed sequence
 * of packets to the server: positions, rotations, scale and toggles from config, one item packet
 * per display slot, and then hide tick, selected slot, slot attachment, slot mover, blacklist,
 * whitelist and unique item settings.
 */
package com.galsato.weaponmaster.setup.networking.client.sendhandshake;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.helper.ServerHelper;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.blacklist.BlacklistSPacket;
import com.galsato.weaponmaster.setup.networking.server.hidetick.HideTickSPacket;
import com.galsato.weaponmaster.setup.networking.server.itemstack.ItemStackSPacket;
import com.galsato.weaponmaster.setup.networking.server.positions.PositionsSPacket;
import com.galsato.weaponmaster.setup.networking.server.rotations.RotationsSPacket;
import com.galsato.weaponmaster.setup.networking.server.scale.ScaleSPacket;
import com.galsato.weaponmaster.setup.networking.server.selectedslot.SelectedSlotSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotattachment.SlotAttachmentSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotmover.SlotMoverSPacket;
import com.galsato.weaponmaster.setup.networking.server.toggle.ToggleSPacket;
import com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings.UniqueItemSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.whitelist.WhitelistSPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    public static void handleData(final SendHandshakeCPacket data, final IPayloadContext context) {
        // The work runs on the main thread, and any exception it throws ends the connection with a
        // translated message that carries the exception text.
        context.enqueueWork(() -> playerChanged(data))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    return null;
                });
    }
    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(SendHandshakeCPacket packetdata){
        // The assert only runs when assertions are enabled. Otherwise a null level throws here,
        // and the exceptionally handler above disconnects.
        assert Minecraft.getInstance().level != null;
        for(Player sp: Minecraft.getInstance().level.players()) {

            // UUIDs are compared as strings. If no player in the level matches, nothing is set or
            // sent.
            if (sp.getStringUUID().equals(packetdata.uuid())) {

                WeaponMasterMod.isMultiplayer = true;
                // Slots are filled in ascending index order, so when index 10 is reached, hotbar
                // entries 0 to 8 are already in the array for the ammo lookup.
                ItemStack[] inventory = new ItemStack[WeaponMasterMod.maxDisplaySlotNum];

                for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {

                    if (i == 9) {
                        // Index 9 holds the offhand item instead of main inventory slot 9, and a
                        // null offhand becomes air.
                        inventory[i] = sp.getOffhandItem() == null ? new ItemStack(Items.AIR) : sp.getOffhandItem();
                    }
                    else if (i == 10) {
                        // Slot 10 shows the ammo of the first projectile weapon in the hotbar
                        inventory[i] = new ItemStack(Items.AIR);
                        // Only the first projectile weapon counts: with a bow in hotbar slot 3 and
                        // a crossbow in slot 6, slot 10 gets the projectile that
                        // ServerHelper.getProjectile returns for the bow. With no projectile
                        // weapon, slot 10 stays air.
                        for (int j = 0; j < 9; j++) {
                            if (inventory[j] != null && inventory[j].getItem() instanceof ProjectileWeaponItem) {
                                inventory[i] = ServerHelper.getProjectile(sp, inventory[j]);
                                break;
                            }
                        }
                    }
                    else {
                        // Every other index reads the same player inventory slot, and a null
                        // becomes air.
                        inventory[i] = sp.getInventory().getItem(i) == null ? new ItemStack(Items.AIR) : sp.getInventory().getItem(i);
                    }
                }

                // Config values are read once here so that each packet below carries the same
                // snapshot.
                int hideTick = ConfigHolder.COMMON.hideTick.get();
                int selectedSlot = sp.getInventory().getSelectedSlot();
                String slotAttachment = ConfigHolder.COMMON.slot_attachment.get();
                String slotMover = ConfigHolder.COMMON.slotMover.get();
                String blacklist = ConfigHolder.COMMON.blacklist.get();
                String whitelist = ConfigHolder.COMMON.whitelist.get();
                String uniqueItemSettings = ConfigHolder.COMMON.uniqueItemDisplay.get();

                if (WeaponMasterMod.isMultiplayer()) {

                    Networking.sendToServer(new PositionsSPacket(ModUtils.intToString(ConfigHolder.COMMON.positions)));
                    Networking.sendToServer(new RotationsSPacket(ModUtils.intToString(ConfigHolder.COMMON.rotations)));
                    Networking.sendToServer(new ScaleSPacket(ModUtils.intToByte(ConfigHolder.COMMON.scale)));
                    Networking.sendToServer(new ToggleSPacket(ModUtils.booleanToByte(ConfigHolder.COMMON.TOGGLE_SLOT_MODEL)));

                    // Each display slot goes as its own packet holding the item's numeric registry
                    // id and the slot index, so the server receives one packet per index from 0 to
                    // maxDisplaySlotNum minus 1.
                    for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                        Networking.sendToServer(new ItemStackSPacket(Item.getId(inventory[i].getItem()), i));
                    }
                    Networking.sendToServer(new HideTickSPacket(hideTick));
                    Networking.sendToServer(new SelectedSlotSPacket(selectedSlot));
                    Networking.sendToServer(new SlotAttachmentSPacket(slotAttachment));
                    Networking.sendToServer(new SlotMoverSPacket(slotMover));
                    Networking.sendToServer(new BlacklistSPacket(blacklist));
                    Networking.sendToServer(new WhitelistSPacket(whitelist));
                    Networking.sendToServer(new UniqueItemSettingsSPacket(uniqueItemSettings));
                }
            }
        }
    }
}
