/*
 * Sends a player's per-slot model toggles from the server to a client as an int array, with 1
 * meaning on. The client replaces the matching player's toggle array and, for its own player when
 * the flag is set, copies each entry into the TOGGLE_SLOT_MODEL config values. The fields are read
 * in the order they are written: array, flag, UUID.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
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

public class ToggleCPacket {
    /**
     * Toggle states in slot order; the handshake sends one entry more than there are display
     * slots.
     */
    private int[] value;
    private boolean setconfig;
    private UUID uuid;

    public ToggleCPacket(FriendlyByteBuf buf) {
        value = buf.readVarIntArray();
        setconfig = buf.readBoolean();
        uuid = buf.readUUID();
    }

    public ToggleCPacket(int[] slotnum, boolean setConfigForClient, UUID uuid) {
        this.value = slotnum;
        this.setconfig = setConfigForClient;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeVarIntArray(value);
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
                if (data != null && value != null) {
                    // The received array is stored as it is, with no length check against the slot
                    // count.
                    data.toggleSlots = value;
                    if (target == Minecraft.getInstance().player && setconfig) {
                        // Loops over the received length, so any index past the end of
                        // TOGGLE_SLOT_MODEL throws inside the try and is skipped; 1 becomes true
                        // and any other number false, so {1,0,2} gives true, false, false.
                        for (int i = 0; i < data.toggleSlots.length; i++) {
                            try {
                                ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[i].set(data.toggleSlots[i] == 1);
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            }
        }
    }
}
