/*
 * Sets one slot of a player's client-side PlayerData inventory from a packet. handleData queues
 * playerChanged, which finds the player with the matching UUID string and stores a stack built
 * from the packet's item id.
 */
package com.galsato.weaponmaster.setup.networking.client.itemstack;

import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientPayloadHandler {
    /**
     * Runs the update on the main thread.
     */
    public static void handleData (final ItemStackCPacket data, final IPayloadContext context) {
        context.enqueueWork(()-> {
            playerChanged(data);
        }).exceptionally(e -> {
            context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
            return null;
        });
    }
    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(ItemStackCPacket packetdata) {
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                // Item.byId looks up the item by its numeric registry id, and the one-argument
                // ItemStack constructor gives a count of one; the stack is built even when data is
                // null.
                ItemStack value = new ItemStack(Item.byId(packetdata.itemID()));
                // The slot must index within data.inventory; an out-of-range value throws, which
                // fails the queued work and disconnects.
                if (data != null)
                    if (value!=null)
                        data.inventory[packetdata.slot()]=value;
            }
        }
    }
}
