/*
 * Carries a player's slot attachment string from the server to the client. The client stores it in
 * the matching player's PlayerData. When the packet names the local player and the flag is set, it
 * also writes the value to the common config and to the ClientOnlyForgeSetup copy. Fields are
 * written and read in the same order: string, flag, UUID.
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

public class SlotAttachmentCPacket {

    private String value;
    /**
     * When true and the target is the local player, the value is also saved to this client's
     * config.
     */
    private boolean setconfig;
    private UUID uuid;

    public SlotAttachmentCPacket(FriendlyByteBuf buf) {
        value = buf.readUtf();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public SlotAttachmentCPacket(String slotnum, boolean setConfigForClient, UUID uuid) {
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
                // A value that ModUtils.stringExist rejects leaves the stored attachment as it
                // was.
                if (data != null && ModUtils.stringExist(value)) {
                    data.slotAttachments = value;
                    // The reference comparison picks out the local player; for any other player
                    // only the in-memory data changes.
                    if (target == Minecraft.getInstance().player && setconfig) {
                        // An exception from the config write is discarded after PlayerData has
                        // already changed, so the two can differ afterwards.
                        try {
                            ConfigHolder.COMMON.slot_attachment.set(data.slotAttachments);
                            ClientOnlyForgeSetup.slotAttachment = data.slotAttachments;
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }
    }
}
