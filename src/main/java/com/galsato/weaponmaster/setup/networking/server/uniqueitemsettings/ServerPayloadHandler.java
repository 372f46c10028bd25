/*
 * Handles a client's unique item display setting by storing it on the sender's PlayerData and
 * sending the result to the other clients. handleData queues playerChanged onto the game thread
 * and drops the connection if that work throws. playerChanged first takes the client's value, then
 * lets the common config override it when changes are disallowed. Last, it sends the final value
 * to each player in the sender's level.
 */
package com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {

    public static void handleData(final UniqueItemSettingsSPacket data, final IPayloadContext context) {
        // The exceptionally callback returns null so the failure ends here after the disconnect
        // instead of spreading further.
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }

    public static void playerChanged(final UniqueItemSettingsSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        if (!sender.level().isClientSide()) {
            // Only runs on the server
            PlayerData data = ((IPlayerData)sender).getPlayerData();

            if(data != null){

                // Any value that ModUtils.stringExist rejects is stored as the literal "empty",
                // not as sent.
                if(ModUtils.stringExist(packetdata.value())){
                    data.uniqueItemDisplay=packetdata.value();
                }else{
                    data.uniqueItemDisplay="empty";
                }
                // This runs after the client's value is written, so a configured value overwrites
                // it. If the configured value is itself rejected, the client's value stays.
                if(!ConfigHolder.COMMON.CAN_CHANGE_UNIQUE_ITEM_SETTINGS.get()){
                    if(ModUtils.stringExist(ConfigHolder.COMMON.uniqueItemDisplay.get())){
                        data.uniqueItemDisplay=ConfigHolder.COMMON.uniqueItemDisplay.get();
                    }
                }

                // Only players in the sender's level are reached, and the sender is among them.
                // Each packet carries the stored value and the sender's UUID string.
                for(Player sp : sender.level().players()){
                    Networking.sendToClient(new UniqueItemSettingsCPacket(data.uniqueItemDisplay,false,sender.getStringUUID()), (ServerPlayer) sp);
                }

            }
        }
    }
}
