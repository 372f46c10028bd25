/*
 * Applies a client's item-in-slot change on the server. handleData queues playerChanged as work,
 * and that method builds a stack from the item id and stores it in the sender's PlayerData
 * inventory. It then sends the same id and slot, tagged with the sender's UUID, to every player in
 * the sender's level. Any exception from the queued work disconnects the sender with a translated
 * message holding the exception text.
 */
package com.galsato.weaponmaster.setup.networking.server.itemstack;

import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.itemstack.ItemStackCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
	public static void handleData(final ItemStackSPacket data, final IPayloadContext context) {
		context.enqueueWork(() -> {
			playerChanged(data,context.player());
		}).exceptionally(e -> {
			context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
			return null;
		});
	}

	public static void playerChanged(ItemStackSPacket packetdata, Player sender) {
		assert sender.level() != null;
		if(!sender.level().isClientSide()) {
			PlayerData data = ((IPlayerData) sender).getPlayerData();			
			var value = new ItemStack(Item.byId(packetdata.itemID()));
			// The bounds check drops a bad slot, such as -1 or a value equal to the inventory
			// length, with no store and no broadcast.
			if(data != null && value != null && data.inventory != null
					&& packetdata.slot() >= 0 && packetdata.slot() < data.inventory.length) {
				data.inventory[packetdata.slot()] = value;

				for(Player sp : sender.level().players()) {
					Networking.sendToClient(new ItemStackCPacket(packetdata.itemID(),packetdata.slot(),sender.getStringUUID()), (ServerPlayer)sp);
				}	
			}

		}
	}
}
