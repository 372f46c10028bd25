/*
 * Resets the sending player's display settings to the server config and pushes them to nearby
 * players. It carries no payload, so the buffer constructor and toBytes read and write nothing,
 * and the request itself is the signal. The handler copies each config group into the sender's
 * PlayerData, then sends one client packet per group, ten in all, each flagged true, to every
 * player within range, the sender included.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.BlacklistCPacket;
import com.galsato.weaponmaster.setup.networking.client.HideTickCPacket;
import com.galsato.weaponmaster.setup.networking.client.PositionsCPacket;
import com.galsato.weaponmaster.setup.networking.client.RotationsCPacket;
import com.galsato.weaponmaster.setup.networking.client.ScaleCPacket;
import com.galsato.weaponmaster.setup.networking.client.SlotAttachmentCPacket;
import com.galsato.weaponmaster.setup.networking.client.SlotMoverCPacket;
import com.galsato.weaponmaster.setup.networking.client.ToggleCPacket;
import com.galsato.weaponmaster.setup.networking.client.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.networking.client.WhitelistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class GetServerConfigSettingsSPacket {

    public GetServerConfigSettingsSPacket(FriendlyByteBuf buffer) {
    }

    public GetServerConfigSettingsSPacket() {

    }

    public void toBytes(final FriendlyByteBuf buffer) {

    }

    /**
     * All copying finishes before any packet is built, so every packet reflects the merged config
     * values.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
                PlayerData data = ((IPlayerData) sender).getPlayerData();
                if (data != null) {
                    // Each array is copied element by element into the existing PlayerData array,
                    // indexed by the config array's length, so the PlayerData arrays need at least
                    // that many entries; a null config array leaves that group untouched.
                    if (ConfigHolder.COMMON.positions != null){
                        for (int i = 0; i<ConfigHolder.COMMON.positions.length; i++){
                            data.positions[i] = ConfigHolder.COMMON.positions[i].get();
                        }
                    }
                    if (ConfigHolder.COMMON.rotations != null){
                        for (int i = 0; i<ConfigHolder.COMMON.rotations.length; i++){
                            data.rotations[i] = ConfigHolder.COMMON.rotations[i].get();
                        }
                    }
                    if (ConfigHolder.COMMON.scale!= null){
                        for (int i = 0; i<ConfigHolder.COMMON.scale.length; i++){
                            data.scale[i] = ConfigHolder.COMMON.scale[i].get();
                        }
                    }
                    // Boolean toggles become 1 for true and 0 for false, since toggleSlots holds
                    // ints.
                    if (ConfigHolder.COMMON.TOGGLE_SLOT_MODEL != null){
                        for (int i = 0; i<ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length; i++){
                            data.toggleSlots[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
                        }
                    }
                    // hideTick is copied whenever its config entry exists, with no further check
                    // on the value.
                    if (ConfigHolder.COMMON.hideTick != null){
                        data.hideTick = ConfigHolder.COMMON.hideTick.get();
                    }
                    // String settings are copied only when ModUtils.stringExist accepts the config
                    // string; otherwise the player's current value stays and is still sent below.
                    if (ModUtils.stringExist(ConfigHolder.COMMON.slot_attachment.get())){
                        data.slotAttachments = ConfigHolder.COMMON.slot_attachment.get();
                    }
                    if (ModUtils.stringExist(ConfigHolder.COMMON.slotMover.get())){
                        data.mover = ConfigHolder.COMMON.slotMover.get();
                    }
                    if (ModUtils.stringExist(ConfigHolder.COMMON.blacklist.get())){
                        data.blacklist = ConfigHolder.COMMON.blacklist.get();
                    }
                    if (ModUtils.stringExist(ConfigHolder.COMMON.whitelist.get())){
                        data.whitelist = ConfigHolder.COMMON.whitelist.get();
                    }
                    if (ModUtils.stringExist(ConfigHolder.COMMON.uniqueItemDisplay.get())){
                        data.uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();
                    }


                    // The range test uses squared distance: 4000 is about 63.2 blocks, so a player
                    // 60 blocks away (3600) receives the packets while one 64 blocks away (4096)
                    // does not. Players in the same level outside that range get nothing.
                    for (Player sp : ctx.getSender().level().players()) {
                        if (sp.distanceToSqr(sender) < 4000) {
                            // All ten packets carry the flag true, unlike the per-setting server
                            // packets, which pass false, and each is tagged with the sender's
                            // UUID.
                            Networking.sendToClient(new PositionsCPacket(data.positions, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new RotationsCPacket(data.rotations, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new ScaleCPacket(data.scale, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new ToggleCPacket(data.toggleSlots, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new HideTickCPacket(data.hideTick, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new SlotAttachmentCPacket(data.slotAttachments, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new SlotMoverCPacket(data.mover, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new BlacklistCPacket(data.blacklist, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new WhitelistCPacket(data.whitelist, true, sender.getUUID()), (ServerPlayer) sp);
                            Networking.sendToClient(new UniqueItemSettingsCPacket(data.uniqueItemDisplay, true, sender.getUUID()), (ServerPlayer) sp);
                        }
                    }

                }
            }
        });
        // Marked handled immediately; the queued work runs later on the main thread.
        ctx.setPacketHandled(true);
    }

}
