/*
 * Reports which hand a player just used: the server records it in the sender's PlayerData and
 * relays the same boolean, tagged with the sender's UUID, to every player in the sender's level.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.HandActionCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class HandActionSPacket {
    private boolean value;

    public HandActionSPacket(FriendlyByteBuf buffer) {
        value = buffer.readBoolean();
    }

    public HandActionSPacket(boolean slotnum) {
        this.value = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeBoolean(value);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
                PlayerData data = ((IPlayerData)sender).getPlayerData();
                if (data != null){
                    // true marks the main hand and false the offhand; only the chosen field is set
                    // to 1, and the other keeps its current value.
                    if (value) {
                        data.lastMainhandHit = 1;
                    }
                    else {
                        data.lastOffhandHit = 1;
                    }

                // The relay forwards the raw boolean and happens only when PlayerData exists.
                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new HandActionCPacket(value, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        // The handled flag is set at once; the record and the relay run in the queued task.
        ctx.setPacketHandled(true);
    }
}
