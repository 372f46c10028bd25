/*
 * Handles the config-settings packet on the server. The work is queued onto the main thread.
 * There, the sender's PlayerData is overwritten with values from the common config and then sent,
 * one packet per setting, to nearby players. The packet's int is never read. Array settings are
 * copied index by index, and boolean toggles become 1 or 0. A string setting is copied only when
 * ModUtils.stringExist accepts it, so a rejected config string leaves the player's current value
 * in place. Any exception thrown by the queued work disconnects the sender with a translated
 * message.
 */
package com.galsato.weaponmaster.setup.networking.server.getserverconfigsettigns;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.blacklist.BlacklistCPacket;
import com.galsato.weaponmaster.setup.networking.client.hidetick.HideTickCPacket;
import com.galsato.weaponmaster.setup.networking.client.positions.PositionsCPacket;
import com.galsato.weaponmaster.setup.networking.client.rotations.RotationsCPacket;
import com.galsato.weaponmaster.setup.networking.client.scale.ScaleCPacket;
import com.galsato.weaponmaster.setup.networking.client.slotattachment.SlotAttachmentCPacket;
import com.galsato.weaponmaster.setup.networking.client.slotmover.SlotMoverCPacket;
import com.galsato.weaponmaster.setup.networking.client.toggle.ToggleCPacket;
import com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.networking.client.whitelist.WhitelistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {


    public static void handleData(final GetServerConfigSettingsSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    // The failure's message is passed as the argument of the translation key.
                    // Returning null completes the chained future normally once the connection is
                    // closed.
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }

    public static void playerChanged(final GetServerConfigSettingsSPacket packetdata, Player sender) {
        assert sender.level() != null;
        // On a client-side level nothing happens; only the server copy updates the data and
        // broadcasts it.
        if (!sender.level().isClientSide()) {
            PlayerData playerdata = ((IPlayerData) sender).getPlayerData();
            // When the player has no PlayerData, nothing is copied and no packets are sent.
            if (playerdata != null) {

                // Each config array is copied up to its own length into the matching player array,
                // so the player array must be at least as long. For example, three configured
                // positions overwrite positions[0..2] and leave any higher indices unchanged.
                if (ConfigHolder.COMMON.positions != null){
                    for (int i = 0; i < ConfigHolder.COMMON.positions.length; i++) {
                        playerdata.positions[i] = ConfigHolder.COMMON.positions[i].get();
                    }
                }
                if (ConfigHolder.COMMON.rotations != null){
                    for (int i = 0; i < ConfigHolder.COMMON.rotations.length; i++) {
                        playerdata.rotations[i] = ConfigHolder.COMMON.rotations[i].get();
                    }
                }
                if (ConfigHolder.COMMON.scale != null){
                    for (int i = 0; i < ConfigHolder.COMMON.scale.length; i++) {
                        playerdata.scale[i] = ConfigHolder.COMMON.scale[i].get();
                    }
                }
                // Booleans are stored as ints, true as 1 and false as 0. This int array is what
                // ModUtils.intToByte packs for ToggleCPacket below.
                if (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL != null){
                    for (int i = 0; i < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length; i++) {
                        playerdata.toggleSlots[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
                    }
                }
                if (ConfigHolder.COMMON.hideTick != null){
                    playerdata.hideTick = ConfigHolder.COMMON.hideTick.get();
                }
                // A string setting replaces the player's value only when ModUtils.stringExist
                // returns true for the config string. Otherwise the player's previous value is
                // kept, and it is still broadcast below.
                if (ModUtils.stringExist(ConfigHolder.COMMON.slot_attachment.get())){
                    playerdata.slotAttachments = ConfigHolder.COMMON.slot_attachment.get();
                }
                if (ModUtils.stringExist(ConfigHolder.COMMON.slotMover.get())){
                    playerdata.mover = ConfigHolder.COMMON.slotMover.get();
                }
                if (ModUtils.stringExist(ConfigHolder.COMMON.blacklist.get())){
                    playerdata.blacklist = ConfigHolder.COMMON.blacklist.get();
                }
                if (ModUtils.stringExist(ConfigHolder.COMMON.whitelist.get())){
                    playerdata.whitelist = ConfigHolder.COMMON.whitelist.get();
                }
                if (ModUtils.stringExist(ConfigHolder.COMMON.uniqueItemDisplay.get())){
                    playerdata.uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();
                }


                // Every player in the sender's level is tested, including the sender, whose
                // squared distance of 0 always passes.
                for (Player sp : sender.level().players()) {
                    // This compares squared distance, so 4000 means a radius of about 63.2 blocks
                    // (the square root of 4000 is roughly 63.25).
                    if (sp.distanceToSqr(sender) < 4000.0D) {
                        // Positions and rotations are encoded as strings with intToString, while
                        // scale and toggles are packed with intToByte. Each packet carries the
                        // sender's UUID string and true in its second argument.
                        Networking.sendToClient(new PositionsCPacket(ModUtils.intToString(playerdata.positions), true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new RotationsCPacket(ModUtils.intToString(playerdata.rotations), true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new ScaleCPacket(ModUtils.intToByte(playerdata.scale), true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new ToggleCPacket(ModUtils.intToByte(playerdata.toggleSlots), true,sender.getStringUUID()), (ServerPlayer) sp);
                        // The hide-tick handler sends this same packet type with false in the
                        // second argument, where this broadcast passes true.
                        Networking.sendToClient(new HideTickCPacket(playerdata.hideTick, true,sender.getStringUUID()), (ServerPlayer) sp);

                        Networking.sendToClient(new SlotAttachmentCPacket(playerdata.slotAttachments, true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new SlotMoverCPacket(playerdata.mover, true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new BlacklistCPacket(playerdata.blacklist, true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new WhitelistCPacket(playerdata.whitelist, true,sender.getStringUUID()), (ServerPlayer) sp);
                        Networking.sendToClient(new UniqueItemSettingsCPacket(playerdata.uniqueItemDisplay, true,sender.getStringUUID()), (ServerPlayer) sp);

                    }
                }
            }
        }
    }
}
