/*
 * Tells clients which hand a player last hit with: a boolean and the player's UUID are sent, and
 * playerChanged, queued on the client's main thread, sets that player's lastMainhandHit or
 * lastOffhandHit to 1.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class HandActionCPacket  {
    private boolean value;
    private UUID uuid;

    /**
     * Reads in the same order toBytes writes: boolean, then UUID.
     */
    public HandActionCPacket(FriendlyByteBuf buf) {
        value = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public HandActionCPacket(boolean slotnum, UUID uuid) {
        value = slotnum;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(value);
        buf.writeUUID(uuid);
    }


    public void handle(CustomPayloadEvent.Context ctx) {
        // The work is queued onto the main thread and runs only on the client dist; the packet is
        // marked handled at once.
        ctx.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            playerChanged();
        }));

        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public void playerChanged() {
        // Get all players from the world and update the player data of every player with the matching UUID
        for(Player target : Minecraft.getInstance().level.players()) {
            if(target.getUUID().equals(uuid)) {
                // Player located, get the required API object
                PlayerData data = ((IPlayerData)target).getPlayerData();
                if(data != null) {
                    // True marks the main hand and false the off hand; the other field is left as
                    // it was, so neither is reset here.
                    if(value) {
                        data.lastMainhandHit = 1;
                    } else {
                        data.lastOffhandHit = 1;
                    }
                }
            }
        }
    }
}
