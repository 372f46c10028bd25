/*
 * Sends an item for one player slot as an item ID plus a slot index; the server rebuilds a stack,
 * stores it in the sender's PlayerData inventory and relays it to all players in the sender's
 * level.
 */
package com.galsato.weaponmaster.setup.networking.server;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.ItemStackCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class ItemStackSPacket {
    private ItemStack value;
    private int itemID;
    private int slot;

    /**
     * Only the ID travels, so count and other stack data are lost and the result is a fresh
     * ItemStack of that item. The ID is read before the slot, in the order toBytes writes them.
     */
    public ItemStackSPacket(FriendlyByteBuf buffer) {
        itemID = buffer.readInt();
        value = new ItemStack(Item.byId(itemID));
        slot = buffer.readInt();
    }

    public ItemStackSPacket(ItemStack stack, int slotnum) {
        // instanceof is false only for null, which is sent as ID 0.
        if (stack instanceof ItemStack) {
            itemID = Item.getId(stack.getItem());
        } else {
            itemID = 0;
        }
        this.value = stack;
        this.slot = slotnum;
    }

    public void toBytes(final FriendlyByteBuf buffer) {
        buffer.writeInt(itemID);
        buffer.writeInt(slot);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (!sender.level().isClientSide) {
              PlayerData data = ((IPlayerData)sender).getPlayerData();
                // Out-of-range slots are dropped with no relay: with 4 inventory entries, slots 0
                // to 3 pass and 4 or -1 fail.
                if (data != null && value != null && data.inventory != null && slot >= 0 && slot < data.inventory.length) {

                        data.inventory[slot] = value;

                    for (Player sp : ctx.getSender().level().players()) {
                        Networking.sendToClient(new ItemStackCPacket(value, slot, sender.getUUID()), (ServerPlayer) sp);
                    }
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
