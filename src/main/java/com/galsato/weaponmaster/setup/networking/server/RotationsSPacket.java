/*
 * Mirrors the position packet for rotations: the client's array is stored in the sender's
 * PlayerData, overwritten from config when the shared position-and-rotation lock is off, and
 * broadcast to every player in the sender's level with the flag false.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.RotationsCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class RotationsSPacket {
    private int[] value;

    public RotationsSPacket(FriendlyByteBuf buffer) {
        value = buffer.readVarIntArray();
    }

    public RotationsSPacket(int[] slotnum) {
        this.value = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeVarIntArray(value);
    }

    /**
     * Nothing is stored or sent when PlayerData or the decoded array is null.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
              PlayerData data = ((IPlayerData)sender).getPlayerData();
                if (data != null && value != null) {
                    // data.rotations now refers to the received array, so locked config values
                    // overwrite its entries directly; each index up to the config array's length
                    // must exist in it.
                    data.rotations = value;
                    // The same CAN_CHANGE_POS_AND_ROT flag governs positions, so toggling it
                    // affects both packets.
                    if (!ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get()) {
                        if (ConfigHolder.COMMON.rotations != null){
                            for (int i = 0; i<ConfigHolder.COMMON.rotations.length; i++){
                                data.rotations[i] = ConfigHolder.COMMON.rotations[i].get();
                            }
                        }
                    }

                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new RotationsCPacket(data.rotations, false, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
