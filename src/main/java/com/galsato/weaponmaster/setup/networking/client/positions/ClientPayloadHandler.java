/*
 * Applies a list of slot positions sent by the server to one player on the client. handleData
 * queues playerChanged on the main thread. playerChanged finds the player by UUID in the loaded
 * level, parses the comma-separated text into ints and stores them in that player's PlayerData. If
 * that player is the local one and the packet's setconfig flag is set, the numbers are also
 * written and saved into the common config and published to ClientOnlyForgeSetup.slotPositions.
 */
package com.galsato.weaponmaster.setup.networking.client.positions;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.apache.commons.lang3.math.NumberUtils;

public class ClientPayloadHandler {

    /**
     * Runs playerChanged on the main thread through enqueueWork. If the queued run throws, the
     * connection is dropped and the exception message is shown as the reason.
     */
    public static void handleData(final PositionsCPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> {
                    playerChanged(data);
                })
                .exceptionally(e -> {
                    // Handle exception
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    // Returning null only satisfies the function type that exceptionally expects;
                    // nothing reads this result.
                    return null;
                });
    }

    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(PositionsCPacket packetdata) {

        // This is checked only when assertions are enabled. Otherwise a null level makes the next
        // line throw, and handleData turns that into a disconnect.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            // Every player in the level whose UUID string matches is updated. With no match, the
            // packet changes nothing.
            if (target.getStringUUID().equals(packetdata.uuid())) {
                // The cast throws if the player does not implement IPlayerData, and that failure
                // also ends in a disconnect through handleData.
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {
                    if (packetdata.value() != null) {
                        String[] s = ModUtils.splitString(packetdata.value(), ",");
                        if (s != null) {
                            int[] value = new int[s.length];
                            int num = 0;
                            // Each entry that NumberUtils accepts is parsed and stored at the next
                            // free index. For example, a split of "5" and "7" gives value [5, 7].
                            for (int i = 0; i < s.length; i++) {
                                if (NumberUtils.isCreatable(s[i])) {
                                    value[num] = NumberUtils.createInteger(s[i]);
                                    num++;
                                }
                            }
                            // This replaces the whole array reference; the old positions array is
                            // not changed.
                            data.positions = value;
                            // Only the local player's positions can reach the config. Data for
                            // other players is updated in memory only.
                            if (target == Minecraft.getInstance().player) {
                                if (packetdata.setconfig()) {
                                    for (int i = 0; i < data.positions.length; i++) {
                                        // An exception at one index, such as an index past the end
                                        // of the config array, is swallowed so that the remaining
                                        // entries are still written.
                                        try {
                                            ConfigHolder.COMMON.positions[i].set(data.positions[i]);
                                            ConfigHolder.COMMON.positions[i].save();
                                        } catch (Exception e) {
                                        }
                                    }
                                    // This field now holds the same array object as
                                    // data.positions, not a copy.
                                    ClientOnlyForgeSetup.slotPositions = data.positions;
                                }

                            }
                        }
                    }

                }
            }
        }
    }


}
