/*
 * Handles a server-to-client handshake that names one player by UUID. On the client it finds that
 * player in the loaded level, marks the mod as running in multiplayer, and sends that player's
 * full display setup back to the server. The setup combines common config values (positions,
 * rotations, scales, slot toggles, hide tick and the string settings) with live inventory data,
 * and each piece goes in its own server-bound packet. The UUID is the only payload, so toBytes and
 * the buffer constructor only have to agree on that one field.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ServerHelper;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.BlacklistSPacket;
import com.galsato.weaponmaster.setup.networking.server.HideTickSPacket;
import com.galsato.weaponmaster.setup.networking.server.ItemStackSPacket;
import com.galsato.weaponmaster.setup.networking.server.PositionsSPacket;
import com.galsato.weaponmaster.setup.networking.server.RotationsSPacket;
import com.galsato.weaponmaster.setup.networking.server.ScaleSPacket;
import com.galsato.weaponmaster.setup.networking.server.SelectedSlotSPacket;
import com.galsato.weaponmaster.setup.networking.server.SlotAttachmentSPacket;
import com.galsato.weaponmaster.setup.networking.server.SlotMoverSPacket;
import com.galsato.weaponmaster.setup.networking.server.ToggleSPacket;
import com.galsato.weaponmaster.setup.networking.server.UniqueItemSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.WhitelistSPacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class SendHandshakeCPacket {

    /**
     * UUID of the player whose settings are uploaded; if no player in the client level has it,
     * playerChanged sends nothing.
     */
    private UUID uuid;

    public SendHandshakeCPacket(FriendlyByteBuf buf) {
        uuid = buf.readUUID();
    }

    public SendHandshakeCPacket(UUID uuid) {
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeUUID(uuid);
    }

    /**
     * Runs the work later on the main thread, and the DistExecutor guard means playerChanged,
     * which uses client-only classes, runs only on a client.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> playerChanged()));
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public void playerChanged() {
        // Only a player found in the client's current level can trigger the upload, so one who is
        // not loaded there is ignored.
        for (Player sp : Minecraft.getInstance().level.players()) {

            if (sp.getUUID().equals(uuid)) {

                WeaponMasterMod.isMultiplayer = true;

                // Positions and rotations store three ints per display slot, so slot i uses
                // indices i*3, i*3+1 and i*3+2; for slot 2 that is 6, 7 and 8.
                int[] positionsTemp = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
                int[] rotationsTemp = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
                int[] scaleTemp = new int[WeaponMasterMod.maxDisplaySlotNum];
                // Holds one entry more than there are slots; the extra entry is filled after the
                // loop from the TOGGLE_SLOT_MODEL entry at index maxDisplaySlotNum.
                int[] toggleSlotsTemp = new int[WeaponMasterMod.maxDisplaySlotNum + 1];
                ItemStack[] inventory = new ItemStack[WeaponMasterMod.maxDisplaySlotNum];

                for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                    // A config flag of true is encoded as 1 and false as 0, because the toggle
                    // packet carries an int array.
                    toggleSlotsTemp[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
                    positionsTemp[i * 3] = ConfigHolder.COMMON.positions[i * 3].get();
                    positionsTemp[i * 3 + 1] = ConfigHolder.COMMON.positions[i * 3 + 1].get();
                    positionsTemp[i * 3 + 2] = ConfigHolder.COMMON.positions[i * 3 + 2].get();
                    rotationsTemp[i * 3] = ConfigHolder.COMMON.rotations[i * 3].get();
                    rotationsTemp[i * 3 + 1] = ConfigHolder.COMMON.rotations[i * 3 + 1].get();
                    rotationsTemp[i * 3 + 2] = ConfigHolder.COMMON.rotations[i * 3 + 2].get();
                    scaleTemp[i] = ConfigHolder.COMMON.scale[i].get();
                    // Index 9 shows the offhand item, index 10 the projectile, and every other
                    // index reads the inventory slot with the same number; a null becomes an air
                    // stack, so each ItemStackSPacket carries a stack.
                    if (i == 9) inventory[i] = sp.getOffhandItem() == null ? new ItemStack(Items.AIR) : sp.getOffhandItem();
                    else if (i == 10) {
                        //handle projectile
                        inventory[i] = new ItemStack(Items.AIR);
                        // Searches only entries 0 to 8, which earlier passes of the outer loop
                        // already filled, so the projectile slot must come after them; the first
                        // projectile weapon found decides, and air stays if there is none.
                        for (int j = 0; j < 9; j++) {
                            if (inventory[j] != null && (inventory[j].getItem() instanceof ProjectileWeaponItem)) {
                                inventory[i] = ServerHelper.getProjectile(sp, inventory[j]);
                                break;
                            }
                        }
                    } else inventory[i] = sp.getInventory().getItem(i) == null ? new ItemStack(Items.AIR) : sp.getInventory().getItem(i);
                }
                toggleSlotsTemp[WeaponMasterMod.maxDisplaySlotNum] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[WeaponMasterMod.maxDisplaySlotNum].get() ? 1 : 0;
                // The config value is cast to int before it is sent as the hide tick.
                int hideTick = (int) ConfigHolder.COMMON.hideTick.get();
                // selected is the index of the hotbar slot the player is holding.
                int selectedSlot = sp.getInventory().selected;
                String slotAttachment = (String) ConfigHolder.COMMON.slot_attachment.get();
                String slotMover = (String) ConfigHolder.COMMON.slotMover.get();
                String blacklist = (String) ConfigHolder.COMMON.blacklist.get();
                String whitelist = (String) ConfigHolder.COMMON.whitelist.get();
                String uniqueItemSettings = (String) ConfigHolder.COMMON.uniqueItemDisplay.get();
                if (WeaponMasterMod.isMultiplayer) {
                    Networking.sendToServer(new PositionsSPacket(positionsTemp));
                    Networking.sendToServer(new RotationsSPacket(rotationsTemp));
                    Networking.sendToServer(new ScaleSPacket(scaleTemp));
                    Networking.sendToServer(new ToggleSPacket(toggleSlotsTemp));
                    // Sends one stack per display slot, tagged with its index, so the server can
                    // store each stack under the right slot.
                    for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                        Networking.sendToServer(new ItemStackSPacket(inventory[i], i));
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
