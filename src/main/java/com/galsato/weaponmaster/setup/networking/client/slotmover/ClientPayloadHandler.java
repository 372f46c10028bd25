/*
 * Applies a slot mover value from the server to the PlayerData of the player with the matching
 * UUID, on the client thread. Empty or rejected values, as judged by ModUtils.stringExist, are
 * ignored. For the local player with setconfig set, the value is also stored in the common config,
 * copied to ClientOnlyForgeSetup and saved.
 */
package com.galsato.weaponmaster.setup.networking.client.slotmover;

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
    public static void handleData(final SlotMoverCPacket data, final IPayloadContext context) {
        // If the queued update throws, the client is disconnected with a translated failure
        // message that contains the exception text.
        context.enqueueWork(() -> playerChanged(data))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    return null;
                });
    }
    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(SlotMoverCPacket packetdata){
        assert Minecraft.getInstance().level != null;
        for(Player target: Minecraft.getInstance().level.players()) {
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                // Players without attached data are skipped, and the other players are still
                // checked.
                if (data == null) continue;
                if (ModUtils.stringExist(packetdata.value())) {
                    data.mover = packetdata.value();

                    // Only the local player's own updates reach the config, and only when the
                    // server asks for it through setconfig.
                    if (target == Minecraft.getInstance().player && packetdata.setconfig()) {
                        // Exceptions while setting or saving are swallowed, so the in-memory mover
                        // value stays changed even if the config write fails.
                        try {
                            ConfigHolder.COMMON.slotMover.set(data.mover);
                            ClientOnlyForgeSetup.slotMover = data.mover;
                            ConfigHolder.COMMON.slotMover.save();
                        } catch (Exception e) {

                        }
                    }

                }

            }
        }
    }
}
