/*
 * Applies scale values sent by the server as raw bytes to one player on the client. handleData
 * queues playerChanged on the main thread. playerChanged finds the player by UUID, widens each
 * byte to an int and stores the result in PlayerData. For the local player with setconfig true,
 * the values are also saved into the common config and published to ClientOnlyForgeSetup.scale.
 */
package com.galsato.weaponmaster.setup.networking.client.scale;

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
     * Runs playerChanged on the main thread through enqueueWork. A failure in the queued run
     * disconnects with the exception message.
     */
    public static void handleData(final ScaleCPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> {
                    playerChanged(data);
                })
                .exceptionally(e -> {
                    // Handle exception
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    // Returning null only satisfies the function type that exceptionally expects.
                    return null;
                });
    }

    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(ScaleCPacket packetdata) {

        // Enforced only when assertions are enabled. A null level otherwise throws on the next
        // line and leads to a disconnect.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            // Every matching player is updated; an unknown UUID leaves everything unchanged.
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {
                    if (packetdata.value() != null) {

                        // There is one int for each byte, so the array lengths match. Unlike the
                        // positions and rotations handlers, no text is parsed here.
                        int[] value = new int[packetdata.value().length];
                        for (int i = 0; i < packetdata.value().length; i++) {
                            // Java sign-extends a byte when it widens to int, so a byte written as
                            // 200 by the sender reads back as 200 - 256 = -56.
                            value[i] = packetdata.value()[i];
                        }
                        data.scale = value;

                        // Only the local player's scale reaches the config. Other players are
                        // updated in memory only.
                        if (target == Minecraft.getInstance().player) {
                            if (packetdata.setconfig()) {
                                for (int i = 0; i < data.scale.length; i++) {
                                    // An exception at one index, such as an index past the config
                                    // array, is ignored and the loop continues.
                                    try {
                                        ConfigHolder.COMMON.scale[i].set(data.scale[i]);
                                        ConfigHolder.COMMON.scale[i].save();
                                    } catch (Exception e) {
                                    }
                                }
                                // The same array object as data.scale, not a copy.
                                ClientOnlyForgeSetup.scale = data.scale;
                            }

                        }

                    }

                }
            }
        }
    }


}
