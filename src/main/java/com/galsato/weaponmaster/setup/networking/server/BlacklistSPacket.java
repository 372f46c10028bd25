/*
 * Stores a client-sent blacklist string in the sender's PlayerData, replaces it with the server
 * config value when blacklist changes are disabled, and echoes the stored result to every player
 * in the sender's level as a BlacklistCPacket.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.BlacklistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class BlacklistSPacket {
    private String value;

    public BlacklistSPacket(FriendlyByteBuf buffer) {
        value = buffer.readUtf();
    }

    public BlacklistSPacket(String slotnum) {
        this.value = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeUtf(value);
    }

    /**
     * Runs on the main thread via enqueueWork; the packet is marked handled without waiting for
     * that work.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
              PlayerData data = ((IPlayerData)sender).getPlayerData();
                if (data != null) {
                    if (ModUtils.stringExist(value)) {
                        data.blacklist = value;
                    }
                    else {
                        // A value that ModUtils.stringExist rejects is stored as "empty" instead
                        // of keeping the old blacklist.
                        data.blacklist = "empty";
                    }
                    // If the config string is rejected too, the client's value or "empty" is kept
                    // even though changes are locked.
                    if (!ConfigHolder.COMMON.CAN_CHANGE_BLACKLIST.get()) {
                        if (ModUtils.stringExist(ConfigHolder.COMMON.blacklist.get())) {
                            data.blacklist = ConfigHolder.COMMON.blacklist.get();
                        }
                    }


                // Sends the stored value, not the raw request, with the flag false; the sender
                // gets it too.
                for (Player sp : ctx.getSender().level().players()) {
                    Networking.sendToClient(new BlacklistCPacket(data.blacklist, false, sender.getUUID()), (ServerPlayer) sp);
                }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
