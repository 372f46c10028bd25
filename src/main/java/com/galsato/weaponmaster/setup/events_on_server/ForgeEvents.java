/*
 * Keeps each player's PlayerData in step and pushes it to clients. After a clone, the new entity
 * takes over the old data. Respawn, dimension change and tracking a player resend all of a
 * player's data through ServerHelper, and login sends a handshake carrying the player's UUID. On
 * the server each tick compares the live selected slot, hotbar, offhand and first-weapon ammo
 * against cached copies. It sends a packet for each changed value to every player within a squared
 * distance of 4000, about 63 blocks, including the player itself.
 */
package com.galsato.weaponmaster.setup.events_on_server;

import com.galsato.weaponmaster.setup.helper.ServerHelper;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.itemstack.ItemStackCPacket;
import com.galsato.weaponmaster.setup.networking.client.selectedslot.SelectedSlotCPacket;
import com.galsato.weaponmaster.setup.networking.client.sendhandshake.SendHandshakeCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "weaponmaster_ydm", bus = EventBusSubscriber.Bus.GAME)
public class ForgeEvents {

	// *************************************
	// DATA HELPER CODE
	// *************************************

    @SubscribeEvent
    public static void onPlayerDeath(PlayerEvent.Clone event) {
        ((IPlayerData) event.getEntity()).setPlayerData(((IPlayerData) event.getOriginal()).getPlayerData());
    }

    /**
     * The same entity is passed as both arguments, so a respawned player receives its own data.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!event.getEntity().level().isClientSide()) {
            ServerPlayer player = (ServerPlayer)event.getEntity();
            Player target = event.getEntity();
            ServerHelper.sendAllDataToClient(target,player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!event.getEntity().level().isClientSide()) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            Player target = event.getEntity();
            ServerHelper.sendAllDataToClient(target,player);
        }
    }

    /**
     * getEntity is the player who begins tracking and getTarget is the tracked entity; only
     * tracked players carry data to send.
     */
    @SubscribeEvent
    public static void onPlayerStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof Player)) {
            return;
        }
        
        if (!event.getEntity().level().isClientSide()) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            Player target = (Player) event.getTarget();
            ServerHelper.sendAllDataToClient(target,player);
        }
    }

    @SubscribeEvent
    public static void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The cast to ServerPlayer relies on this event being fired on the server.
        Player player = event.getEntity();
        if (player != null) {
            Networking.sendToClient(new SendHandshakeCPacket(player.getStringUUID()), (ServerPlayer) player);
        }
    }
    
    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
    	// Both sides count each player's hand counters up towards hideTick; the renderer reads them.
    	((IPlayerData) event.getEntity()).getPlayerData().tick(event.getEntity());
    	// The cache comparison and broadcasting below run only on the server; clients only tick
    	// their data above.
    	if(!event.getEntity().level().isClientSide()) {
    		Player player = event.getEntity();
    		if(player != null) {
                PlayerData data = ((IPlayerData) player).getPlayerData();
                if (data != null && player.getInventory() != null) {
                	// The cached slot makes this send a packet only on a change, not every tick.
                	if(player.getInventory().getSelectedSlot() != data.selectedSlot) {
                		data.selectedSlot = player.getInventory().getSelectedSlot();
	                	for (Player sp : player.level().players()) {
	                        // A squared distance of 4000 is a radius of about 63.2 blocks, and the
	                        // player itself, at distance 0, is always included.
	                        if (sp.distanceToSqr(player) < 4000) {
	                            Networking.sendToClient(new SelectedSlotCPacket(player.getInventory().getSelectedSlot(), player.getStringUUID()), (ServerPlayer) sp);
	                        }
	                    }
                	}
                	
                	// Cache indices 0 to 8 mirror the hotbar, 9 the offhand and 10 the ammo.
                	for(int i = 0; i < 9; i++) {
                		if(player.getInventory().getItem(i) != null) {
                			// The comparison checks item and components but not count, so a change
                			// in stack size alone sends nothing.
                			if(!ItemStack.isSameItemSameComponents(player.getInventory().getItem(i), data.inventory[i])) {
                			       // A copy is cached so the live stack changing later does not
                			       // silently update the cache.
                			       data.inventory[i] = player.getInventory().getItem(i).copy();
                			       for (Player sp : player.level().players()) {
              	                      if (sp.distanceToSqr(player) < 4000) {
              	                          // Only the numeric item id and slot go out, so clients
              	                          // learn the item type but not its components or count.
              	                          Networking.sendToClient(new ItemStackCPacket(Item.getId(data.inventory[i].getItem()), i, player.getStringUUID()), (ServerPlayer) sp);
              	                      }
              	                  } 
                			}
                		}
                	}
                	
                	// slot 9 mirrors the offhand item
                	if(player.getOffhandItem() != null) {
            			// Same change check as the hotbar, stored at index 9.
            			if(!ItemStack.isSameItemSameComponents(player.getOffhandItem(), data.inventory[9])) {
            				  data.inventory[9] = player.getOffhandItem().copy();
            				  for (Player sp : player.level().players()) {
   	                               if (sp.distanceToSqr(player) < 4000) {
   	                                   Networking.sendToClient(new ItemStackCPacket(Item.getId(data.inventory[9].getItem()), 9, player.getStringUUID()), (ServerPlayer) sp);
   	                               }
   	                           } 
                			}
                	}
                	
                	// slot 10 holds the ammo used by a projectile weapon in the hotbar
                	boolean hasProjectileWeaponItem = false;
                	
                	// Slot 10 follows the ammo of the first hotbar projectile weapon only, so two
                	// weapons with different ammo do not swap it every tick.
                	for(int i = 0; i < 9; i++) {
                		
                		// This reads the cache already updated this tick, so a weapon just placed
                		// in the hotbar counts at once.
                		if(data.inventory[i] != null) {
                			if(data.inventory[i].getItem() instanceof ProjectileWeaponItem) {
                				hasProjectileWeaponItem = true;
                				
		                		// The ammo is resolved for the cached weapon copy, and a copy of
		                		// the result is stored so later changes to the returned stack do
		                		// not alter the cache.
		                		ItemStack itemstack = ServerHelper.getProjectile(player,data.inventory[i]);
		            			if(!ItemStack.isSameItemSameComponents(data.inventory[10],itemstack)) {
		            				data.inventory[10] = itemstack.copy();
		            				hasProjectileWeaponItem = true;
		            				for (Player sp : player.level().players()) {
		   	                             if(sp.distanceToSqr(player) < 4000) {
		   	                                   Networking.sendToClient(new ItemStackCPacket(Item.getId(itemstack.getItem()), 10, player.getStringUUID()), (ServerPlayer) sp);
		   	                             }
		   	                        } 
		            			}
		            			// The loop ends at the first projectile weapon whether or not its
		            			// ammo changed.
		            			break;
                			}
                		}
                		
                	}
                	
                	// With no projectile weapon in the hotbar, slot 10 is cleared and broadcast
                	// once; the next tick finds it empty and sends nothing.
                	if(!hasProjectileWeaponItem && !ItemStack.isSameItemSameComponents(data.inventory[10],ItemStack.EMPTY)) {
            			data.inventory[10] = ItemStack.EMPTY;
            			for (Player sp : player.level().players()) {
				             if (sp.distanceToSqr(player) < 4000) {
				                 Networking.sendToClient(new ItemStackCPacket(Item.getId(ItemStack.EMPTY.getItem()), 10, player.getStringUUID()), (ServerPlayer) sp);
				             }
				        } 
            		}
                	
                }else return;
    		}else return;
        }else return;
    }
}
