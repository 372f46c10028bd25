/*
 * Takes a comma-separated list of integers from a client and stores it as the sender's positions
 * in PlayerData. It then sends the resulting text, with the sender's UUID, to each player in the
 * same level. If the common config forbids changing positions and rotations, the stored values are
 * overwritten with the server's configured positions before sending. Work runs through
 * enqueueWork, and any exception disconnects the sender.
 */
package com.galsato.weaponmaster.setup.networking.server.positions;

import java.util.Arrays;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.positions.PositionsCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.apache.commons.lang3.math.NumberUtils;

public class ServerPayloadHandler {
	public static void handleData(final PositionsSPacket data, final IPayloadContext context) {
		context.enqueueWork(() -> {
			playerChanged(data, context.player());
		}).exceptionally(e -> {
			context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed.server", e.getMessage()));
			return null;
		});
	}

	public static void playerChanged(PositionsSPacket packetdata, Player sender) {
		assert sender.level() != null;
		if (!sender.level().isClientSide()) {
			PlayerData data = ((IPlayerData) sender).getPlayerData();
			if (data != null && packetdata.value() != null) {
				String[] s = ModUtils.splitString(packetdata.value(), ",");
				if (s != null) {
					int[] value = new int[s.length];
					String valueText = "";
					for (int i = 0; i < s.length; i++) {
						// A non-numeric entry keeps 0 at its index in value but is left out of
						// valueText. If the split yields 5, x and 7, the stored array is [5,0,7]
						// while the text sent on is "5,7".
						if(NumberUtils.isCreatable(s[i])) {
							value[i] = NumberUtils.toInt(s[i]);
							if(ModUtils.stringExist(valueText)) {
								valueText+= ","+value[i];
							}
							else {
								valueText+= value[i];
							}
						}
					}
					data.positions = value;
					
					//force the server's positions when clients may not change them
					if(!ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT.get() && ConfigHolder.COMMON.positions != null) {
						// A shorter client array is padded with zeros to the config length so each
						// configured index can be written. An array that is equal in length or
						// longer is overwritten in place and keeps any trailing entries.
						if(value.length < ConfigHolder.COMMON.positions.length) {
							data.positions = Arrays.copyOf(value, ConfigHolder.COMMON.positions.length);
						}
						for(int i=0;i<ConfigHolder.COMMON.positions.length;i++) {
							data.positions[i] = ConfigHolder.COMMON.positions[i].get();
						}
						// The text is rebuilt from the forced array, so clients receive the
						// configured values rather than what the sender typed.
						valueText = ModUtils.intToString(data.positions);
					}

					for (Player sp : sender.level().players()) {
						Networking.sendToClient(new PositionsCPacket(valueText, false, sender.getStringUUID()), (ServerPlayer) sp);
					}
				}
			}
		}
	}
}
