/*
 * Server handling of per-slot toggle flags. The received bytes become an int array stored in the
 * sender's PlayerData, which the config may overwrite slot by slot; the result is turned back into
 * bytes and broadcast to every player in the level with the sender's UUID string. handleData
 * queues the work on the main thread and disconnects on failure.
 */
package com.galsato.weaponmaster.setup.networking.server.toggle;

import java.util.Arrays;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.toggle.ToggleCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
    public static void handleData(final ToggleSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }
    public static void playerChanged(final ToggleSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        if(!sender.level().isClientSide()) {
            PlayerData data = ((IPlayerData)sender).getPlayerData();
            // A null array or missing PlayerData skips everything.
            if(data != null && packetdata.value() != null) {
                // Widens each byte to int; negative bytes stay negative, so (byte) -1 becomes -1.
                int[] value = new int[packetdata.value().length];
                for(int i = 0; i < packetdata.value().length; i++) {
                    value[i] = packetdata.value()[i];
                }
                data.toggleSlots = value;
                // When hiding is not allowed, the config model decides each modelled slot: an
                // entry becomes 1 if its config value is true, else 0.
                if(!ConfigHolder.COMMON.CAN_HIDE_ITEMS.get() && ConfigHolder.COMMON.TOGGLE_SLOT_MODEL != null) {
                    // A shorter array is zero-padded to the model length so the loop below stays
                    // in bounds; 2 received entries and a 4-entry model give [a, b, 0, 0] before
                    // overwriting. A longer array keeps its extra entries as sent.
                    if(value.length < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length) {
                        value = Arrays.copyOf(value, ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length);
                        // Arrays.copyOf returns a new array, so PlayerData must be pointed at it
                        // again.
                        data.toggleSlots = value;
                    }
                    for(int i = 0; i < ConfigHolder.COMMON.TOGGLE_SLOT_MODEL.length; i++) {
                        data.toggleSlots[i] = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].get() ? 1 : 0;
                    }
                }
                // value and data.toggleSlots are the same array here, so the bytes include any
                // config override; the byte cast keeps only the low 8 bits.
                byte[] valueBytes = new byte[value.length];
                for(int i = 0; i < value.length; i++) {
                    valueBytes[i] = (byte) value[i];
                }
                for(Player sp : sender.level().players()) {
                    // Every player in the level, the sender included, receives the flags.
                    Networking.sendToClient(new ToggleCPacket(valueBytes, false, sender.getStringUUID()), (ServerPlayer) sp);
                }
            }
        }
    }
}
