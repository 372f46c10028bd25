/*
 * Syncs one player's hideTick integer to clients. An int, a config flag and a UUID go on the wire,
 * and playerChanged, queued on the client's main thread, sets PlayerData.hideTick for the matching
 * player. Only when that player is the local one and the flag is true are the common config and
 * ClientOnlyForgeSetup.hideTick updated as well.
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

public class HideTickCPacket  {
    private int value;
    private boolean setconfig;
    private UUID uuid;

    /**
     * Wire order is int, boolean, UUID, matching toBytes.
     */
    public HideTickCPacket(FriendlyByteBuf buf) {
        value = buf.readInt();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public HideTickCPacket(int slotnum, boolean setConfigForClient, UUID uuid) {
        value = slotnum;
        this.setconfig = setConfigForClient;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(value);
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
                    // The value is stored exactly as sent, with no range check here.
                    data.hideTick = value;
                    // Are we updating the real client data & current player?
                    if(target == Minecraft.getInstance().player && setconfig) {
                        // An exception from the config set is discarded, and
                        // ClientOnlyForgeSetup.hideTick then stays unchanged since it is assigned
                        // after set.
                        try {
                            // Update config
                            ConfigHolder.COMMON.hideTick.set(data.hideTick);
                            // Update client data
                            ClientOnlyForgeSetup.hideTick = data.hideTick;
                        } catch(Exception e) {}
                    }
                }
            }
        }
    }
}
