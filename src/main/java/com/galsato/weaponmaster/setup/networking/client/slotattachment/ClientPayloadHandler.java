/*
 * Applies a slot attachment value from the server to the matching player's PlayerData on the
 * client thread. The value is stored only when ModUtils.stringExist accepts it. When the target is
 * the local player and setconfig is set, the value is also written to the common config, mirrored
 * into ClientOnlyForgeSetup and saved.
 */
package com.galsato.weaponmaster.setup.networking.client.slotattachment;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    public static void handleData(final SlotAttachmentCPacket data, final IPayloadContext context) {
        // Errors thrown by the queued work disconnect the client with a translated message that
        // includes the exception text.
        context.enqueueWork(() -> playerChanged(data))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    return null;
                });
    }
    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(SlotAttachmentCPacket packetdata){
        assert Minecraft.getInstance().level != null;
        for(Player target: Minecraft.getInstance().level.players()) {
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                // A player whose data is missing is skipped, and the loop goes on to the other
                // players.
                if (data == null) continue;
                // Values rejected by ModUtils.stringExist leave the stored attachment and the
                // config untouched.
                if (ModUtils.stringExist(packetdata.value())) {
                    data.slotAttachments = packetdata.value();

                    // The reference check limits config writes to the local player, so updates
                    // about other players only change their in-memory data.
                    if (target == Minecraft.getInstance().player && packetdata.setconfig()) {
                        // The config value is set before the in-memory mirror and the save. Any
                        // exception from these steps is swallowed, so a failed save does not undo
                        // the PlayerData change above.
                        try {
                            ConfigHolder.COMMON.slot_attachment.set(data.slotAttachments);
                            ClientOnlyForgeSetup.slotAttachment = data.slotAttachments;
                            ConfigHolder.COMMON.slot_attachment.save();
                        } catch (Exception e) {

                        }
                    }

                }
            }
        }
    }
}
