/*
 * Syncs one player's int array of positions to clients: toBytes writes the array, a config flag
 * and a UUID, and the buffer constructor reads them back in that order. playerChanged, queued on
 * the client's main thread, assigns the array to the matching player's PlayerData.positions. For
 * the local player with the flag set, each element is copied into its config entry and the array
 * is published as ClientOnlyForgeSetup.slotPositions.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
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

public class PositionsCPacket  {
    private int[] value;
    private boolean setconfig;
    private UUID uuid;

    public PositionsCPacket(FriendlyByteBuf buf) {
        value = buf.readVarIntArray();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public PositionsCPacket(int[] slotnum, boolean setConfigForClient, UUID uuid) {
        value = slotnum;
        this.setconfig = setConfigForClient;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeVarIntArray(value);
        buf.writeBoolean(setconfig);
        buf.writeUUID(uuid);
    }


    public void handle(CustomPayloadEvent.Context ctx) {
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
                    if (value != null) {
                        // The received array itself is stored, and the same reference later
                        // becomes ClientOnlyForgeSetup.slotPositions, so both see the same
                        // elements.
                        data.positions = value;
                        // Are we updating the real client data & current player?
                        if(target == Minecraft.getInstance().player && setconfig) {
                            // Each index is tried on its own: an index past
                            // ConfigHolder.COMMON.positions or a failing set is caught and the
                            // loop goes on, e.g. a 5-element array against 4 config entries
                            // updates indices 0 to 3.
                            for(int i = 0; i < data.positions.length; i++) {
                                try {
                                    // Update config
                                    ConfigHolder.COMMON.positions[i].set(data.positions[i]);
                                } catch(Exception e) {}
                            }
                            // Update client data
                            ClientOnlyForgeSetup.slotPositions = data.positions;
                        }
                    }

                }
            }
        }
    }
}
