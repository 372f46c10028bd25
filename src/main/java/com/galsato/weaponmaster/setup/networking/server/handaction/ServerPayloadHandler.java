/*
 * On the server, records which hand the sender acted with and relays that choice to every player
 * in the same level. The work runs through enqueueWork, and any exception it throws disconnects
 * the sender with a translated message.
 */
package com.galsato.weaponmaster.setup.networking.server.handaction;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.handaction.HandActionCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {


    public static void handleData(final HandActionSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }

    public static void playerChanged(final HandActionSPacket packetdata, Player sender) {
        assert sender.level() != null;
        if (!sender.level().isClientSide()){
            PlayerData playerdata = ((IPlayerData) sender).getPlayerData();
            if (playerdata != null) {
                // True sets lastMainhandHit to 1 and false sets lastOffhandHit to 1. The other
                // field is left untouched.
                if (packetdata.value()) {
                    playerdata.lastMainhandHit = 1;
                } else {
                    playerdata.lastOffhandHit = 1;
                }


                // Unlike the config broadcast, there is no distance check here. Every player in
                // the sender's level, the sender included, receives the hand flag together with
                // the sender's UUID string.
                for (Player sp : sender.level().players()) {
                    Networking.sendToClient(new HandActionCPacket(packetdata.value(), sender.getStringUUID()),(ServerPlayer) sp);
                }
            }
        }
    }
}
