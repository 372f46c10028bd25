/*
 * Syncs a player's selected slot number to clients: an int and the UUID are sent, and
 * playerChanged, queued on the client's main thread, writes the int to that player's
 * PlayerData.selectedSlot.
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

public class SelectedSlotCPacket  {
    private int value;
    private UUID uuid;

    /**
     * Read order, int then UUID, must match toBytes.
     */
    public SelectedSlotCPacket(FriendlyByteBuf buf) {
        value = buf.readInt();
        uuid = buf.readUUID();
    }

    public SelectedSlotCPacket(int slotnum, UUID uuid) {
        value = slotnum;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(value);
        buf.writeUUID(uuid);
    }


    public void handle(CustomPayloadEvent.Context ctx) {
        // Runs only on the client dist; the packet is marked handled before the queued work
        // executes.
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
                   // The value is stored as sent, with no bounds check, and neither the config nor
                   // ClientOnlyForgeSetup is updated for it.
                   data.selectedSlot = value;
                }
            }
        }
    }
}
