/*
 * Sends a player's unique item display setting from the server to a client, which stores it in
 * that player's PlayerData. Unlike the attachment and mover packets, a value that
 * ModUtils.stringExist rejects does not leave the old setting in place; the literal "empty" is
 * stored instead. For the local player, when the flag is set, the stored string is also saved to
 * the common config and ClientOnlyForgeSetup.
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

//set unique item display settings for player
public class UniqueItemSettingsCPacket {

    private String value;
    /**
     * When true, the receiving client also saves the value to its config if the packet is about
     * its own player.
     */
    private boolean setconfig;
    private UUID uuid;

    public UniqueItemSettingsCPacket(FriendlyByteBuf buf) {
        value = buf.readUtf();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public UniqueItemSettingsCPacket(String slotnum, boolean setConfigForClient, UUID uuid) {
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
                    // Storing "empty" as a fallback means the field is always overwritten, so a
                    // rejected value clears the previous setting instead of keeping it.
                    if (ModUtils.stringExist(value)) data.uniqueItemDisplay = value;
                    else data.uniqueItemDisplay = "empty";
                    // Only the local player's settings reach the config; other players get only
                    // the in-memory update.
                    if (target == Minecraft.getInstance().player && setconfig) {
                        // If the config write throws, the exception is ignored and the PlayerData
                        // value stays changed.
                        try {
                            ConfigHolder.COMMON.uniqueItemDisplay.set(data.uniqueItemDisplay);
                            ClientOnlyForgeSetup.uniqueItemDisplay = data.uniqueItemDisplay;
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
    }
}
