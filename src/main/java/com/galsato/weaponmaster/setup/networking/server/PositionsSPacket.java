/*
 * Takes a client's per-slot position array, stores it in the sender's PlayerData, forces config
 * values back in when position and rotation changes are disabled, and broadcasts the result to
 * every player in the sender's level.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.PositionsCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PositionsSPacket {
    private int[] value;

    public PositionsSPacket(FriendlyByteBuf buffer) {
        // Both sides use a varint array, and the array length comes from the sender, so it may
        // differ from the config array's length.
        value = buffer.readVarIntArray();
    }

    public PositionsSPacket(int[] slotnum) {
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
                    // The received array itself becomes data.positions, so the config loop below
                    // writes into it in place; that loop indexes by the config array's length,
                    // which the received array has to match or exceed.
                    data.positions = value;
                    if (!ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                        if (ConfigHolder.COMMON.positions != null){
                            for (int i = 0; i<ConfigHolder.COMMON.positions.length; i++){
                                data.positions[i] = ConfigHolder.COMMON.positions[i].get();
                            }
                        }
                    }

                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new PositionsCPacket(data.positions, false, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
