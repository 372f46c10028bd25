/*
 * Registers client-only resources on the mod bus. It adds the screen key mapping and the model
 * layer definitions for a quiver and its arrows. It also attaches a HumanoidItemLayer to every
 * living-entity renderer among the skin renderers, so held-item displays are drawn on player
 * models.
 */
package com.galsato.weaponmaster.setup.events_on_client;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import com.galsato.weaponmaster.setup.KeyHandler;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "weaponmaster_ydm", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientOnlyModSetup {

	@SubscribeEvent
	public static void registerKeybinds(RegisterKeyMappingsEvent event)
	{
		event.register(KeyHandler.OPEN_SCREEN);
	}
	
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The quiver body and the arrows use separate layer locations, so each needs its own
		// definition.
		event.registerLayerDefinition(QuiverWithArrowsModel.LAYER_LOCATION, QuiverWithArrowsModel::createBodyLayer);
		event.registerLayerDefinition(QuiverWithArrowsModel.ARROWS_LAYER_LOCATION, QuiverWithArrowsModel::createArrowBodyLayer);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@SubscribeEvent
	public static void addLayers(EntityRenderersEvent.AddLayers evt) {

		// Raw types are used because getSkin returns a renderer whose generic parameters are not
		// known here; a skin renderer that is not a LivingEntityRenderer gets no layer.
		evt.getSkins().forEach((s) -> {
			EntityRenderer rend = evt.getSkin(s);
			if (rend instanceof LivingEntityRenderer livingRend) {
				livingRend.addLayer(new HumanoidItemLayer<>(livingRend));
			}
		});
	}

}
