/*
 * Applies a SelectedSlotSPacket on the server. handleData defers playerChanged to the main game
 * thread, which writes the int into the sender's PlayerData and echoes it, tagged with the
 * sender's UUID string, to each player in the sender's level; a failure in that work drops the
 * connection.
 */
package com.galsato.weaponmaster.setup.networking.server.selectedslot;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.selectedslot.SelectedSlotCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
    public static void handleData(final SelectedSlotSPacket data, final IPayloadContext context) {
        // enqueueWork runs playerChanged on the main thread rather than the network thread, so
        // PlayerData and the level's player list are only touched there.
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    // Any exception from the queued work disconnects this client, passing the
                    // exception message as an argument of the translated text.
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }
    public static void playerChanged(final SelectedSlotSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        // Only a server-side level stores and broadcasts; on a client-side level nothing happens.
        if(!sender.level().isClientSide()) {
            PlayerData data = ((IPlayerData)sender).getPlayerData();
            // A player without PlayerData is ignored, with no broadcast.
            if(data != null) {
                data.selectedSlot = packetdata.value();
                // Every player in the level, the sender included, gets the value; the cast expects
                // server players here.
                for(Player sp : sender.level().players()) {
                    Networking.sendToClient(new SelectedSlotCPacket(packetdata.value(), sender.getStringUUID()), (ServerPlayer) sp);
                }
            }
        }
    }
}
