/*
 * Server side of the slot-attachment sync. handleData queues playerChanged on the main thread and
 * disconnects the client if it throws. playerChanged stores the received string in the sender's
 * PlayerData, lets the common config replace it, then sends the stored result with the sender's
 * UUID string to all players in the level.
 */
package com.galsato.weaponmaster.setup.networking.server.slotattachment;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.slotattachment.SlotAttachmentCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
    public static void handleData(final SlotAttachmentSPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data, context.player()))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
                    return null;
                });
    }
    public static void playerChanged(final SlotAttachmentSPacket packetdata, final Player sender) {
        assert sender.level() != null;
        if(!sender.level().isClientSide()) {
            PlayerData data = ((IPlayerData)sender).getPlayerData();
            if(data != null) {
                // Only values that pass ModUtils.stringExist are applied; any other value leaves
                // data unchanged and sends nothing.
                if(ModUtils.stringExist(packetdata.value())) {
                    data.slotAttachments = packetdata.value();
                    // If the config forbids changing attachments and its own slot_attachment
                    // passes stringExist, that configured value replaces the client's; if the
                    // configured value fails the check, the client's value is kept.
                    if(!ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT.get() && ModUtils.stringExist(ConfigHolder.COMMON.slot_attachment.get())) {
                        data.slotAttachments = ConfigHolder.COMMON.slot_attachment.get();
                    }
                    for(Player sp : sender.level().players()) {
                        // Sends data.slotAttachments rather than the packet value, so receivers
                        // see the config override whenever it applied.
                        Networking.sendToClient(new SlotAttachmentCPacket(data.slotAttachments, false, sender.getStringUUID()), (ServerPlayer) sp);
                    }
                }
            }
        }
    }
}
