/*
 * Updates the selected slot of one player on the client from a server packet. handleData queues
 * playerChanged on the main thread, and playerChanged finds the player by UUID in the loaded
 * level. It then copies the packet's int into that player's PlayerData. Unlike the positions,
 * rotations and scale handlers, this one writes no config.
 */
package com.galsato.weaponmaster.setup.networking.client.selectedslot;

import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {

    /**
     * Applies the packet on the main thread. A failure in the queued run
     * disconnects with the exception message.
     */
    public static void handleData(final SelectedSlotCPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> {
                    playerChanged(data);
                })
                .exceptionally(e -> {
                    // Handle exception
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    // Returning null only satisfies the function type that exceptionally expects.
                    return null;
                });
    }

    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(SelectedSlotCPacket packetdata) {

        // Checked only when assertions are enabled. A null level otherwise throws in the loop and
        // leads to a disconnect.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            // Any player whose UUID matches is updated, including the local player. An unknown
            // UUID leaves nothing changed.
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {

                    // The int is stored exactly as received, with no range check in this handler.
                    data.selectedSlot = packetdata.value();


                }
            }
        }
    }


}
