/*
 * Holds one player's display settings and hand-use timers. The network handlers write fields such
 * as whitelist and uniqueItemDisplay directly, and tick updates two counters that measure how long
 * each hand has been idle.
 */
package com.galsato.weaponmaster.setup.playerdata;

import com.galsato.weaponmaster.WeaponMasterMod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PlayerData {
    // 1 2 3 4 5 6 7 8 9 shld bnr oh quiv
    public int[] positions = new int[WeaponMasterMod.maxDisplaySlotNum*3];
    /**
     * Like positions, this has three entries per display slot, while scale has one per slot and
     * toggleSlots has one more than the slot count.
     */
    public int[] rotations = new int[WeaponMasterMod.maxDisplaySlotNum*3];
    public int[] scale = new int[WeaponMasterMod.maxDisplaySlotNum];

    public int[] toggleSlots = new int[WeaponMasterMod.maxDisplaySlotNum+1];
    public int selectedSlot;
    public ItemStack[] inventory = new ItemStack[WeaponMasterMod.maxDisplaySlotNum];//not used for if on or not, just stored items
    public String slotAttachments = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body";

    public String mover="none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";//none is when using default

    public String whitelist="empty";
    public String blacklist="empty";
    public String uniqueItemDisplay="empty";
    public int hideTick=200;
    public int lastMainhandHit=1;
    public int lastOffhandHit=1;

    public PlayerData(){
        super();
        // Filling every slot with an air stack means inventory never holds null entries, even
        // before any item is stored.
        for(int i=0;i<inventory.length;i++){
            inventory[i]=new ItemStack(Items.AIR);
        }
    }

    public PlayerData getAllData(){
        // This returns this same instance, not a copy, so changes to the result change this
        // object.
        return this;
    }

    /**
     * Each counter resets to 1 while the player is using an item in that hand. Otherwise it grows
     * by one per call until it passes hideTick.
     */
    public void tick(Player player) {
        if(player.isUsingItem() && player.getUsedItemHand()== InteractionHand.MAIN_HAND){
            lastMainhandHit=1;
        }else{
            // With hideTick 200, a counter at 200 moves to 201 and then stops. A counter at 0 or
            // below never grows.
            if(lastMainhandHit>0 && lastMainhandHit<=hideTick){
                lastMainhandHit++;
            }
        }
        if(player.isUsingItem() && player.getUsedItemHand()==InteractionHand.OFF_HAND){
            lastOffhandHit=1;
        }else{
            if(lastOffhandHit>0 && lastOffhandHit<=hideTick){
                lastOffhandHit++;
            }
        }
    }
}
