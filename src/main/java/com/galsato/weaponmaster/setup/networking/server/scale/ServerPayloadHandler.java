/*
 * Receives a client's scale bytes, widens them to ints and stores them in the sender's PlayerData.
 * If clients may not change scale, the stored values are replaced with the configured server
 * scale. The final values go back as bytes, with the sender's UUID, to each player in the level.
 * Exceptions in the queued work disconnect the sender.
 */
package com.galsato.weaponmaster.setup.networking.server.scale;

import java.util.Arrays;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.scale.ScaleCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPayloadHandler {
	public static void handleData(final ScaleSPacket data, final IPayloadContext context) {
		context.enqueueWork(() -> {
			playerChanged(data, context.player());
		}).exceptionally(e -> {
			context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
			return null;
		});
	}

	public static void playerChanged(ScaleSPacket packetdata, Player sender) {
		assert sender.level() != null;
		if (!sender.level().isClientSide()) {
			PlayerData data = ((IPlayerData) sender).getPlayerData();
			if (data != null && packetdata.value() != null) {
				// Each byte widens with its sign, so a received -1 is stored as -1, not 255.
				int[] value = new int[packetdata.value().length];
				for (int i = 0; i < packetdata.value().length; i++) {
					value[i] = packetdata.value()[i];
				}
				data.scale = value;
				
				
				//force the server's scale when clients may not change it
				if(!ConfigHolder.COMMON.CAN_CHANGE_SCALE.get() && ConfigHolder.COMMON.scale != null) {
					if(value.length < ConfigHolder.COMMON.scale.length) {
						value = Arrays.copyOf(value, ConfigHolder.COMMON.scale.length);
						data.scale = value;
					}
					for(int i=0;i<ConfigHolder.COMMON.scale.length;i++) {
						data.scale[i] = ConfigHolder.COMMON.scale[i].get();
					}
				}
				

				// The cast to byte keeps only the low eight bits, so a configured 200 is sent as
				// -56.
				byte[] valueBytes = new byte[value.length];
				for (int i = 0; i < value.length; i++) {
					valueBytes[i] = (byte) value[i];
				}

				for (Player sp : sender.level().players()) {
					Networking.sendToClient(new ScaleCPacket(valueBytes, false, sender.getStringUUID()), (ServerPlayer) sp);
				}
			}
		}
	}
}
