/*
 * Syncs one player's blacklist string to clients: toBytes and the buffer constructor carry the
 * string, a config flag and the player's UUID, and handle queues playerChanged, which stores the
 * string in that player's PlayerData in the client world. For the local player with the flag set,
 * the value also goes to the common config and to ClientOnlyForgeSetup.blacklist.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.ModUtils;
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

public class BlacklistCPacket  {
    private String value;
    private boolean setconfig;
    private UUID uuid;

    /**
     * Fields are read in the order toBytes writes them: string, boolean, then UUID.
     */
    public BlacklistCPacket(FriendlyByteBuf buf) {
        value = buf.readUtf();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public BlacklistCPacket(String slotnum, boolean setConfigForClient, UUID uuid) {
        value = slotnum;
        this.setconfig = setConfigForClient;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeUtf(value);
        buf.writeBoolean(setconfig);
        buf.writeUUID(uuid);
    }


    public void handle(CustomPayloadEvent.Context ctx) {
        // The work runs on the main thread and only on the client dist, so the client-only
        // playerChanged is never reached on a server; the packet is marked handled before this
        // work runs.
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
                    // A value that ModUtils.stringExist rejects is replaced by the literal "empty"
                    // before it is stored.
                    if(ModUtils.stringExist(value)) {
                        data.blacklist = value;
                    } else {
                        data.blacklist = "empty";
                    }
                    // Are we updating the real client data & current player?
                    if(target == Minecraft.getInstance().player && setconfig) {
                        // If the config write throws, the exception is dropped and
                        // ClientOnlyForgeSetup.blacklist keeps its old value, because that
                        // assignment comes after set inside the try.
                        try {
                            // Update config
                            ConfigHolder.COMMON.blacklist.set(data.blacklist);
                            // Update client data
                            ClientOnlyForgeSetup.blacklist = data.blacklist;
                        } catch(Exception e) {}
                    }
                }
            }
        }
    }
}
