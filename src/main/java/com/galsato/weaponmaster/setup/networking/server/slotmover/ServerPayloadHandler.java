/*
 * Stores a client-chosen mover string in the sender's PlayerData and syncs it to every player in
 * the same level. handleData defers playerChanged to the main thread and disconnects the client
 * with a translated message if it throws; the config can lock the value.
 */
package com.galsato.weaponmaster.setup.networking.server.slotmover;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.slotmover.SlotMoverCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
    public static void handleData(final SlotMoverSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }
    public static void playerChanged(final SlotMoverSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        if(!sender.level().isClientSide()) {
            PlayerData data = ((IPlayerData)sender).getPlayerData();
            if(data != null) {
                // A value failing ModUtils.stringExist is dropped entirely: no write and no
                // broadcast.
                if(ModUtils.stringExist(packetdata.value())) {
                    // Written first; the check below may overwrite it, so the stored mover is the
                    // client's unless the config locks it.
                    data.mover = packetdata.value();
                    // With CAN_CHANGE_MOVERS false and a slotMover value that passes stringExist,
                    // the config value wins; with CAN_CHANGE_MOVERS false but a failing config
                    // value, the client's value stays.
                    if(!ConfigHolder.COMMON.CAN_CHANGE_MOVERS.get() && ModUtils.stringExist(ConfigHolder.COMMON.slotMover.get())) {
                        data.mover = ConfigHolder.COMMON.slotMover.get();
                    }
                    for(Player sp : sender.level().players()) {
                        // Sends data.mover, so receivers get the possibly overridden value, tagged
                        // with the sender's UUID string.
                        Networking.sendToClient(new SlotMoverCPacket(data.mover, false, sender.getStringUUID()), (ServerPlayer) sp);
                    }
                }
            }
        }
    }
}
