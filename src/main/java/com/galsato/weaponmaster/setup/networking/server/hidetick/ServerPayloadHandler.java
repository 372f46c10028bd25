/*
 * Applies a hide-tick value sent by a client. On the server thread, the value replaces the
 * sender's stored hideTick and is then sent to every player in the same level. An exception in the
 * queued work disconnects the sender.
 */
package com.galsato.weaponmaster.setup.networking.server.hidetick;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.hidetick.HideTickCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {


    public static void handleData(final HideTickSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }

    public static void playerChanged(final HideTickSPacket packetdata, Player sender) {
        assert sender.level() != null;
        if (!sender.level().isClientSide()){
            PlayerData playerdata = ((IPlayerData) sender).getPlayerData();
            if (playerdata != null) {

                // Any int from the packet, zero or negative included, is stored unchanged.
                playerdata.hideTick = packetdata.value();
                // All players in the level receive the value, with no distance limit. The false in
                // the second slot sets this apart from the config broadcast, which passes true for
                // the same packet type.
                for (Player sp : sender.level().players()) {
                    Networking.sendToClient(new HideTickCPacket(packetdata.value(), false,sender.getStringUUID()),(ServerPlayer) sp);
                }
            }
        }
    }
}
