/*
 * Applies a server's unique item display string to the client's copy of one player. handleData
 * queues playerChanged on the main thread and disconnects with a translated message holding the
 * exception's text if it throws. playerChanged finds the loaded player whose UUID string matches
 * and stores the value, or the "empty" marker. For the local player with setconfig set, it also
 * writes the value to the common config and to ClientOnlyForgeSetup's static copy.
 */
package com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings;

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

public class ClientPayloadHandler {
    public static void handleData(final UniqueItemSettingsCPacket data, final IPayloadContext context) {
        context.enqueueWork(() -> playerChanged(data))
                .exceptionally(e -> {
                    context.disconnect(Component.translatable("weaponmaster_ydm.networking.failed", e.getMessage()));
                    return null;
                });
    }

    @OnlyIn(Dist.CLIENT)
    public static void playerChanged(UniqueItemSettingsCPacket packetdata) {
        // With assertions off, a null level makes the loop throw instead, which ends in the
        // disconnect above.
        assert Minecraft.getInstance().level != null;
        for (Player target : Minecraft.getInstance().level.players()) {
            // A UUID that matches no loaded player leaves every player's data unchanged.
            if (target.getStringUUID().equals(packetdata.uuid())) {
                PlayerData data = ((IPlayerData) target).getPlayerData();
                if (data != null) {
                    // A missing or blank value is stored as the marker "empty".
                    if (ModUtils.stringExist(packetdata.value()))
                        data.uniqueItemDisplay = packetdata.value();
                    else
                        data.uniqueItemDisplay = "empty";
                    // Only the local player's own data, with the flag set, goes to the config.
                    if (target == Minecraft.getInstance().player && packetdata.setconfig()) {
                        try {
                            // The config value, the static copy and the file are updated in that
                            // order. If set throws, the static copy and the file stay as they
                            // were, while the player's data already holds the new value.
                            ConfigHolder.COMMON.uniqueItemDisplay.set(data.uniqueItemDisplay);
                            ClientOnlyForgeSetup.uniqueItemDisplay = data.uniqueItemDisplay;
                            ConfigHolder.COMMON.uniqueItemDisplay.save();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }
}
