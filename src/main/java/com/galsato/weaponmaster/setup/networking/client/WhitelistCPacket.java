/*
 * Sends a player's whitelist string from the server to a client, which stores it in that player's
 * PlayerData. A value that ModUtils.stringExist rejects is replaced with the literal "empty", so
 * the field is always overwritten. When the target is the local player and the flag is set, the
 * stored string is also written to the common config and ClientOnlyForgeSetup.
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

//set whitelist for player
public class WhitelistCPacket {

    private String value;
    /**
     * Asks the client to persist the whitelist, which has effect only when the UUID is the
     * client's own player.
     */
    private boolean setconfig;
    private UUID uuid;

    public WhitelistCPacket(FriendlyByteBuf buf) {
        value = buf.readUtf();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public WhitelistCPacket(String slotnum, boolean setConfigForClient, UUID uuid) {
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
                if (data != null) {
                    // A rejected value becomes "empty", so the old whitelist is cleared, not kept.
                    if (ModUtils.stringExist(value)) data.whitelist = value;
                    else data.whitelist = "empty";
                    // The reference check against the local player keeps other players' whitelists
                    // out of this client's config.
                    if (target == Minecraft.getInstance().player && setconfig) {
                        // Failures while saving the config are discarded; data.whitelist keeps the
                        // new value either way.
                        try {
                            ConfigHolder.COMMON.whitelist.set(data.whitelist);
                            ClientOnlyForgeSetup.whitelist = data.whitelist;
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
    }
}
