/*
 * Stores a client-sent slot attachment string in the sender's PlayerData, swaps in the config
 * value when attachment changes are disabled, and relays the stored string to every player in the
 * sender's level.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.SlotAttachmentCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SlotAttachmentSPacket {
    private String value;

    public SlotAttachmentSPacket(FriendlyByteBuf buffer) {
        value = buffer.readUtf();
    }

    public SlotAttachmentSPacket(String slotnum) {
        this.value = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeUtf(value);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
              PlayerData data = ((IPlayerData)sender).getPlayerData();
                // Unlike the blacklist packet, a value that ModUtils.stringExist rejects is not
                // replaced with a default: nothing is stored and nothing is relayed.
                if (data != null && ModUtils.stringExist(value)) {
                    data.slotAttachments = value;

                    // The config string replaces the client's only if stringExist accepts it too;
                    // otherwise the client's value stands despite the lock.
                    if (!ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT.get()) {
                        if (ModUtils.stringExist(ConfigHolder.COMMON.slot_attachment.get())) {
                            data.slotAttachments = ConfigHolder.COMMON.slot_attachment.get();
                        }
                    }


                // Sends data.slotAttachments after any override, flagged false, to all players in
                // the level, the sender included.
                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new SlotAttachmentCPacket(data.slotAttachments, false, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
