/*
 * Stores a client's per-slot scale array in the sender's PlayerData, replaces entries with config
 * values when CAN_CHANGE_SCALE is off, and relays the final array to every player in the sender's
 * level.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.ScaleCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class ScaleSPacket {
    private int[] value;

    public ScaleSPacket(FriendlyByteBuf buffer) {
        value = buffer.readVarIntArray();
    }

    public ScaleSPacket(int[] slotnum) {
        this.value = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeVarIntArray(value);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
              PlayerData data = ((IPlayerData)sender).getPlayerData();
                if (data != null && value != null) {
                    // The received array is assigned by reference, and the lock loop then
                    // overwrites it in place, one index per config entry, so the received array
                    // needs at least as many entries as the config array.
                    data.scale = value;
                    // Scale has its own lock, separate from the position-and-rotation one.
                    if (!ConfigHolder.COMMON.CAN_CHANGE_SCALE.get()) {
                        if (ConfigHolder.COMMON.scale != null){
                            for (int i = 0; i<ConfigHolder.COMMON.scale.length; i++){
                                data.scale[i] = ConfigHolder.COMMON.scale[i].get();
                            }
                        }

                    }

                // Relays data.scale after any override, so receivers see the enforced values, not
                // the request.
                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new ScaleCPacket(data.scale, false, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
