/*
 * Records on the client which hand a player last acted with. handleData queues playerChanged,
 * which finds the player with the packet's UUID string and sets one hit field in that player's
 * PlayerData.
 */
package com.galsato.weaponmaster.setup.networking.client.handaction;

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
     * Applied once, on the main thread.
     */
    public static void handleData (final HandActionCPacket data, final IPayloadContext context) {
        context.enqueueWork(()-> {
            playerChanged(data);
        }).exceptionally(e -> {
            context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
            return null;
        });
    }
    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(HandActionCPacket packetdata) {
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {
                    // A true value sets lastMainhandHit to 1 and a false value sets lastOffhandHit
                    // to 1. The other field is left as it was, and nothing here sets either one
                    // back.
                    if (packetdata.value())
                        data.lastMainhandHit = 1;
                    else
                        data.lastOffhandHit = 1;
                }
            }
        }
    }

}
