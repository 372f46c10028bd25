/*
 * Sets the sender's hideTick from a client-sent int and relays that int, flagged false and tagged
 * with the sender's UUID, to every player in the sender's level.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.HideTickCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class HideTickSPacket {
    private int value;

    /**
     * Reads one int, matching the single writeInt in toBytes; changing one side requires changing
     * the other.
     */
    public HideTickSPacket(FriendlyByteBuf buffer) {
        value = buffer.readInt();
    }

    public HideTickSPacket(int slotnum) {
        this.value = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeInt(value);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
              PlayerData data = ((IPlayerData)sender).getPlayerData();
                if (data != null){
                    // Any int is stored as sent; no range or config lock applies, unlike the
                    // position or scale packets.
                    data.hideTick = value;

                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new HideTickCPacket(value, false, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
