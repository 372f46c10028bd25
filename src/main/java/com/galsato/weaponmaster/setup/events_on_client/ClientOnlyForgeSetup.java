/*
 * Keeps a client-side copy of the display settings and two per-hand counters that track how long
 * ago each hand was last used. On login, onServerJoin copies every value from ConfigHolder.COMMON
 * into the static fields. Each client tick advances the counters up to hideTick plus one, while a
 * left click or using an item resets one to 1. The left click also sends a hand-action packet in
 * multiplayer. Logging out clears the multiplayer flag, and a key event can open the mod screen.
 */
package com.galsato.weaponmaster.setup.events_on_client;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.handaction.HandActionSPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "weaponmaster_ydm", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class ClientOnlyForgeSetup {

	/**
	 * Three ints per display slot, so the loop in onServerJoin needs config arrays at least
	 * maxDisplaySlotNum * 3 long, or it throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] slotPositions = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
	public static int[] slotRotations = new int[WeaponMasterMod.maxDisplaySlotNum * 3];
	public static int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum ];
	public static int xRot = 0;
	public static int yRot = 0;
	public static int fakexRot = 0;
    public static int fakeyRot = 0;

	public static int xPos = 0;
	public static int yPos = 0;
	/**
	 * Comma-separated entries, each pairing a slot name with a body part; this default lasts only
	 * until onServerJoin replaces it.
	 */
	public static String slotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body";
	public static String slotMover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";
	/**
	 * While this is 0 the counters never move, because the bound check lastHit <= hideTick fails
	 * at 1.
	 */
	public static int hideTick = 0;
	/**
	 * This field, whitelist and blacklist stay null until onServerJoin runs.
	 */
	public static String uniqueItemDisplay;

	/**
	 * 1 marks a hand that was just used; higher values count ticks since then.
	 */
	public static int lastMainhandHit = 1;
	public static int lastOffhandHit = 1;
	public static String whitelist;
	public static String blacklist;

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		WeaponMasterMod.isMultiplayer = false;
	}

	/**
	 * Only the hand flag goes into the packet, and in single player nothing is sent.
	 */
	public static void handActionPacket(Player player, boolean isMainHand, int lastHit) {
        if (WeaponMasterMod.isMultiplayer()) {
            Networking.sendToServer(new HandActionSPacket(isMainHand));
        }
	}
	
	@SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
		// PlayerTickEvent fires for every player, so this filter keeps the counters tied to the
		// local player on the client.
		if(event.getEntity() == Minecraft.getInstance().player && event.getEntity().level().isClientSide()) {

	        // Using the main hand pins the counter at 1; otherwise it climbs by one per tick and
	        // stops at hideTick + 1, e.g. with hideTick 20 it runs 2, 3, … 21 and stays at 21.
	        if(event.getEntity().isUsingItem() && event.getEntity().getUsedItemHand() == InteractionHand.MAIN_HAND) {
	        	lastMainhandHit = 1;
	        }else if(lastMainhandHit > 0 && lastMainhandHit <= hideTick) {
	        	lastMainhandHit++;
	        }
	        
	        if(event.getEntity().isUsingItem() && event.getEntity().getUsedItemHand() == InteractionHand.OFF_HAND) {
	        	lastOffhandHit = 1;
	        }else if(lastOffhandHit > 0 && lastOffhandHit <= hideTick) {
	        	lastOffhandHit++;
	        }
	        
		}
	}
	
	@SubscribeEvent
	public static void hit(InputEvent.MouseButton.Post event) {
		// button 0 is the left mouse button
		if(Minecraft.getInstance().player != null && !Minecraft.getInstance().isPaused() && event.getAction() == InputConstants.PRESS) {

			 // Only presses count, not releases, and the guard above drops clicks while paused or
			 // before a player exists.
			 if(event.getButton() == 0) {
				 lastMainhandHit = 1;
				 handActionPacket(Minecraft.getInstance().player, true, lastMainhandHit);
			 }

		}
	}

	@SubscribeEvent
	public static void keyPressed(InputEvent.Key event)
	{
		// The mapping state is polled on every key event, so any key event arriving while it is
		// held opens a fresh screen.
		if(KeyHandler.OPEN_SCREEN.isDown())
			Minecraft.getInstance().setScreen(new WeaponMasterScreen());
		
		if (Minecraft.getInstance().options.keySwapOffhand.isDown()) {
		}
	}
	
	 @SubscribeEvent
	    public static void onServerJoin(ClientPlayerNetworkEvent.LoggingIn event) {
	        // Positions and rotations share the stride-3 index, while scale has one entry per
	        // slot.
	        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum * 3; i++) {
	            slotPositions[i] = ConfigHolder.COMMON.positions[i].get();
	            slotRotations[i] = ConfigHolder.COMMON.rotations[i].get();
	        }
	        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
	            scale[i] = ConfigHolder.COMMON.scale[i].get();
	        }
			slotAttachment = ConfigHolder.COMMON.slot_attachment.get();
			slotMover = ConfigHolder.COMMON.slotMover.get();
			hideTick = ConfigHolder.COMMON.hideTick.get();
			uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay.get();
			whitelist = ConfigHolder.COMMON.whitelist.get();
			blacklist = ConfigHolder.COMMON.blacklist.get();
	    }
}
