/*
 * Takes a client's requested blacklist on the server and relays the result to every player in the
 * sender's level. handleData queues playerChanged on the server thread with the sending player,
 * and any exception disconnects that connection with a translated message. The stored value is the
 * request, or the "empty" marker for a blank one. When players may not change the blacklist, a
 * non-blank config blacklist replaces it.
 */
package com.galsato.weaponmaster.setup.networking.server.blacklist;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.blacklist.BlacklistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    public static void handleData(final BlacklistSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }

    public static void playerChanged(final BlacklistSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        // On a client-side level the request is dropped without any change.
        if (!sender.level().isClientSide()) {
            PlayerData data = ((IPlayerData)sender).getPlayerData();

            if(data != null){

                if(ModUtils.stringExist(packetdata.value())){
                    data.blacklist=packetdata.value();
                }else{
                    data.blacklist="empty";
                }
                // When changes are locked, a blank config value leaves the request, or "empty", in
                // place; only a non-blank one overrides it.
                if(!ConfigHolder.COMMON.CAN_CHANGE_BLACKLIST.get()){
                    if(ModUtils.stringExist(ConfigHolder.COMMON.blacklist.get())){
                        data.blacklist=ConfigHolder.COMMON.blacklist.get();
                    }
                }

                for(Player sp : sender.level().players()){
                    // setconfig is false, so receiving clients store the value without writing it
                    // to their config. The sender also gets its own value back, and the cast
                    // expects every player in this level to be a ServerPlayer.
                    Networking.sendToClient(new BlacklistCPacket(data.blacklist,false,sender.getStringUUID()), (ServerPlayer) sp);
                }

            }
        }
    }
}
