/*
 * Applies a received hide-tick packet on the client. handleData queues playerChanged, which copies
 * the packet's int into hideTick of the PlayerData for the player whose UUID string matches. If
 * that player is the local player and setconfig is true, the value is also stored in the common
 * config, mirrored into ClientOnlyForgeSetup.hideTick, and then saved.
 */
package com.galsato.weaponmaster.setup.networking.client.hidetick;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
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
     * The update is applied on the main thread; an exception in the queued run disconnects the
     * client.
     */
    public static void handleData (final HideTickCPacket data, final IPayloadContext context) {
        context.enqueueWork(()-> {
            playerChanged(data);
        }).exceptionally(e -> {
            context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
            return null;
        });
    }
    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(HideTickCPacket packetdata) {
        // Without assertions enabled, a missing level makes players() throw; that fails the queued
        // work and disconnects through handleData.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {
                    data.hideTick = packetdata.value();
                    if (target == Minecraft.getInstance().player)
                        if (packetdata.setconfig()) {
                            // Failures here are caught and dropped, so the disconnect path never
                            // sees them; if save throws, the config value and the static field are
                            // already updated.
                            try {
                                ConfigHolder.COMMON.hideTick.set(data.hideTick);
                                ClientOnlyForgeSetup.hideTick = data.hideTick;
                                ConfigHolder.COMMON.hideTick.save();
                            } catch (Exception exception) {

                            }
                        }
                }
            }
        }
    }
}
