/*
 * Applies a received blacklist packet on the client. handleData queues playerChanged, which finds
 * the player whose UUID string matches the packet and overwrites the blacklist field in that
 * player's PlayerData. If the match is the local player and setconfig is true, the same value is
 * written to the common config, mirrored into ClientOnlyForgeSetup.blacklist, and then saved.
 */
package com.galsato.weaponmaster.setup.networking.client.blacklist;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    /**
     * playerChanged runs on the main thread; a failure in the queued run disconnects with the
     * exception message.
     */
    public static void handleData (final BlacklistCPacket data, final IPayloadContext context) {
        context.enqueueWork(()-> {
            playerChanged(data);
        }).exceptionally(e -> {
            context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
            return null;
        });
    }

    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(BlacklistCPacket packetdata) {
        // Assertions are off by default, so with no level the players() call throws instead; that
        // fails the queued work and triggers the disconnect in handleData.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {
                    // A value that ModUtils.stringExist rejects is stored as the literal "empty"
                    // instead of the received string.
                    if (ModUtils.stringExist(packetdata.value()))
                        data.blacklist = packetdata.value();
                    else
                        data.blacklist = "empty";
                    if (target == Minecraft.getInstance().player)
                        if (packetdata.setconfig()) {
                            // Exceptions from the config write are caught and dropped here, so
                            // they never reach the disconnect handler; if save throws, the config
                            // value and the static field have already been set.
                            try {
                                ConfigHolder.COMMON.blacklist.set(data.blacklist);
                                ClientOnlyForgeSetup.blacklist = data.blacklist;
                                ConfigHolder.COMMON.blacklist.save();
                            } catch (Exception exception) {

                            }
                        }
                }
            }
        }
    }
}
