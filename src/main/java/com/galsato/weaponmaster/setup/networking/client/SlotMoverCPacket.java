/*
 * Sends a player's slot mover string from the server to a client, which stores it in that player's
 * PlayerData. When the target is the local player and the flag is set, the client also saves it to
 * the common config and ClientOnlyForgeSetup. The buffer constructor reads string, flag and UUID
 * in the order toBytes writes them.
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

public class SlotMoverCPacket {
    private String value;
    /**
     * Asks the receiving client to persist the value to its config, which applies only when the
     * target is the local player.
     */
    private boolean setconfig;
    private UUID uuid;

    public SlotMoverCPacket(FriendlyByteBuf buf) {
        value = buf.readUtf();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public SlotMoverCPacket(String slotnum, boolean setConfigForClient, UUID uuid) {
        this.value = slotnum;
        this.setconfig = setConfigForClient;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeUtf(value);
        buf.writeBoolean(setconfig);
        buf.writeUUID(uuid);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> playerChanged()));
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public void playerChanged() {
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getUUID().equals(uuid)) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                // A value that ModUtils.stringExist rejects is ignored, and the previous mover
                // stays in place.
                if (data != null && ModUtils.stringExist(value)) {
                    data.mover = value;
                    // Only the client's own player can change the config; entries for other
                    // players affect only their in-memory data.
                    if (target == Minecraft.getInstance().player && setconfig) {
                        // An exception from the config write is swallowed, leaving data.mover
                        // already updated.
                        try {
                            ConfigHolder.COMMON.slotMover.set(data.mover);
                            ClientOnlyForgeSetup.slotMover = data.mover;
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
    }
}
