/*
 * Handles a client's whitelist string by storing it on the sender's PlayerData and sharing the
 * result with the other clients. handleData queues playerChanged onto the game thread and
 * disconnects the client if that work fails. playerChanged sets the field from the packet or to
 * "empty", then applies the config override, and broadcasts last so clients get the final value.
 */
package com.galsato.weaponmaster.setup.networking.server.whitelist;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.whitelist.WhitelistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    public static void handleData(final WhitelistSPacket data, final IPayloadContext context) {
        // The callback returns null so the exception is treated as handled once the client is
        // disconnected.
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }

    public static void playerChanged(final WhitelistSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        if (!sender.level().isClientSide()) {
            // Only runs on the server
            PlayerData data = ((IPlayerData)sender).getPlayerData();

            if(data != null){

                // An input rejected by ModUtils.stringExist becomes "empty" rather than being
                // stored as given.
                if(ModUtils.stringExist(packetdata.value())){
                    data.whitelist=packetdata.value();
                }else{
                    data.whitelist="empty";
                }
                // This must follow the client write. When CAN_CHANGE_WHITELIST is false and the
                // configured whitelist passes the check, it replaces whatever the client sent.
                if(!ConfigHolder.COMMON.CAN_CHANGE_WHITELIST.get()){
                    if(ModUtils.stringExist(ConfigHolder.COMMON.whitelist.get())){
                        data.whitelist=ConfigHolder.COMMON.whitelist.get();
                    }
                }

                // This sends one WhitelistCPacket to every player in the sender's level, the
                // sender included, tagged with the sender's UUID string.
                for(Player sp : sender.level().players()){
                    Networking.sendToClient(new WhitelistCPacket(data.whitelist,false,sender.getStringUUID()), (ServerPlayer) sp);
                }

            }
        }
    }
}
