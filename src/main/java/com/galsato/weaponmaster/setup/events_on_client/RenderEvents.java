/*
 * Hooks the player special-render pre event and hands the player and its renderer to
 * HumanoidItemLayer.doRenderLayer.
 */
package com.galsato.weaponmaster.setup.events_on_client;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;

public class RenderEvents {

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onEvent(RenderPlayerEvent.Specials.Pre event) {
        if(event.entityPlayer instanceof EntityPlayer){
            // Drawing happens only when field_72995_K of the player's world is true.
            if(event.entityPlayer.field_70170_p.field_72995_K){
                HumanoidItemLayer.doRenderLayer(event.entityPlayer, event.renderer);
            }
        }
    }
}
