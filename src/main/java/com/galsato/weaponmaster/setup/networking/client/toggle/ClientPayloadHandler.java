/*
 * Applies a server's per-slot model toggles to the client's copy of one player. handleData queues
 * playerChanged on the client's main thread, and anything it throws disconnects with a translated
 * message holding the exception's text. playerChanged finds the loaded player whose UUID string
 * matches and copies the packet's bytes into a new int array as that player's toggleSlots. Only
 * for the local player, with setconfig set, is each toggle also written back to the common config.
 */
package com.galsato.weaponmaster.setup.networking.client.toggle;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    public static void handleData(final ToggleCPacket data, final IPayloadContext context) {
        // Exceptions thrown inside the queued work complete the returned future exceptionally,
        // which is what reaches the disconnect below.
        context.enqueueWork(() -> playerChanged(data))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    return null;
                });
    }

    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(ToggleCPacket packetdata) {
        // The assert only runs with assertions enabled; otherwise a null level throws in the loop,
        // and that ends in the disconnect above.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            // A UUID that no loaded player has changes nothing, and the loop goes on after a match
            // instead of stopping.
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null && packetdata.value() != null) {
                    // Each byte widens to an int with its sign, so 1 stays 1 and 0 stays 0; a
                    // fresh array replaces toggleSlots rather than being written into.
                    int[] value = new int[packetdata.value().length];
                    for (int i = 0; i < packetdata.value().length; i++) {
                        value[i] = packetdata.value()[i];
                    }
                    data.toggleSlots = value;
                    if (target == Minecraft.getInstance().player && packetdata.setconfig()) {
                        // Each entry is written separately and a failure skips only that entry; any
                        // value other than 1 is stored as false.
                        for (int i = 0; i < data.toggleSlots.length; i++) {
                            try {
                                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].set(data.toggleSlots[i] == 1);
                                // save writes the config file after every single entry, not once
                                // at the end.
                                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].save();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }
        }
    }
}
