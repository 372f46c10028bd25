/*
 * Hooks into mod-bus setup. It registers the network payloads when NeoForge asks for handlers, and
 * it bakes the common config into its cached form when that config loads.
 */
package com.galsato.weaponmaster.setup.events_on_server;

import com.galsato.weaponmaster.setup.configs.ConfigHelper;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = "weaponmaster_ydm", bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {
	
    @SubscribeEvent
    public static void init(final RegisterPayloadHandlersEvent event) {
        Networking.registerMessages(event);
    }
 
	@SubscribeEvent
	public static void onModConfigEvent(final ModConfigEvent.Loading configEvent) {
		// The reference comparison skips every other config this mod may register, and only the
		// Loading event is handled, not reloads.
		if (configEvent.getConfig().getSpec() == ConfigHolder.COMMON_SPEC)
		{
			ConfigHelper.bakeCommon(configEvent.getConfig());
		}
	}
}
