/*
 * Sends the item for one slot of a player's PlayerData inventory to clients. Only the item's
 * numeric id, the slot index and the UUID travel; the receiving constructor rebuilds a new
 * ItemStack from the id, and playerChanged stores it at inventory[slot] for the matching player.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

public class ItemStackCPacket  {
    private ItemStack value;
    private int itemID;
    private int slot;
    private UUID uuid;

    public ItemStackCPacket(FriendlyByteBuf buf) {
        itemID = buf.readInt();
        // Item.byId yields a plain stack of that item, so the sender's count and any other stack
        // data are not carried.
        value = new ItemStack(Item.byId(itemID));
        slot = buf.readInt();
        uuid = buf.readUUID();
    }

    public ItemStackCPacket(ItemStack stack, int slotnum, UUID uuid) {
        // A null stack fails instanceof and is sent as id 0.
        if (stack instanceof ItemStack) {
            itemID = Item.getId(stack.getItem());
        } else {
            itemID = 0;
        }
        value = stack;
        slot = slotnum;
        this.uuid = uuid;
    }

    public void toBytes(FriendlyByteBuf buf) {
        // The value field itself is never written; the receiver rebuilds the stack from itemID
        // alone.
        buf.writeInt(itemID);
        buf.writeInt(slot);
        buf.writeUUID(uuid);
    }


    public void handle(CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(()-> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            playerChanged();
        }));

        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public void playerChanged() {
        // Get all players from the world and update the player data of every player with the matching UUID
        for(Player target : Minecraft.getInstance().level.players()) {
            if(target.getUUID().equals(uuid)) {
                // Player located, get the required API object
                PlayerData data = ((IPlayerData)target).getPlayerData();
                if(data != null) {
                    if (value != null) {
                        // Slot must be a valid index into data.inventory; on the receiving side
                        // value is never null, since the constructor always creates a stack.
                        data.inventory[slot] = value;
                    }
                }
            }
        }
    }
}
