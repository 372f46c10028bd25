/*
 * Mirrors each server-side player's hotbar, selected slot and bow ammunition into a PlayerData
 * record, and pushes changes to clients through Networking. Every handler acts only when
 * field_72995_K of the player's world is false and the player is an EntityPlayerMP. Login sends a
 * handshake, and respawn and dimension change resend everything via ServerHelper. Logout drops the
 * record and tells clients to forget the player. The end-of-tick handler compares the live
 * inventory against the stored copies, so packets go out only when something differs.
 */
package com.galsato.weaponmaster.setup;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.setup.helper.ServerHelper;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.EmptyItemStackCPacket;
import com.galsato.weaponmaster.setup.networking.client.ItemStackCPacket;
import com.galsato.weaponmaster.setup.networking.client.RemovePlayerCPacket;
import com.galsato.weaponmaster.setup.networking.client.SelectedSlotCPacket;
import com.galsato.weaponmaster.setup.networking.client.SendHandshakeCPacket;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;

public class CommonHandler {

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!event.player.field_70170_p.field_72995_K && event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            // The same object is passed twice, once as EntityPlayer and once cast to
            // EntityPlayerMP.
            ServerHelper.sendAllDataToClient(event.player, player);
        }
    }

    @SubscribeEvent
    public void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!event.player.field_70170_p.field_72995_K && event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            ServerHelper.sendAllDataToClient(event.player, player);
        }
    }

    @SubscribeEvent
    public void playerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {

        EntityPlayer player = event.player;
        // Only the joining player receives the handshake, which carries that player's
        // func_110124_au() value.
        if (player != null && !player.field_70170_p.field_72995_K && player instanceof EntityPlayerMP)
            Networking.sendToClient(new SendHandshakeCPacket(player.func_110124_au()), (EntityPlayerMP) player);
    }

    @SubscribeEvent
    public void removePlayerData(PlayerEvent.PlayerLoggedOutEvent event) {
        EntityPlayer player = event.player;
        if (player != null && !player.field_70170_p.field_72995_K && player instanceof EntityPlayerMP) {
            // The stored record is keyed by getDisplayName(), not by func_110124_au().
            if (WeaponMasterMod.playerData.containsKey(player.getDisplayName()))
                WeaponMasterMod.playerData.remove(player.getDisplayName());

            // Each EntityPlayer entry in the world's field_73010_i is told to drop the data held
            // for the leaving player's func_110124_au().
            for (Object pl : player.field_70170_p.field_73010_i) {
                if (pl instanceof EntityPlayer) {
                    EntityPlayer playerSent = (EntityPlayer) pl;
                    Networking.sendToClient(new RemovePlayerCPacket(player.func_110124_au()), (EntityPlayerMP) playerSent);
                }
            }
        }
    }

    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent event) {
        // Work is done in the END phase only, so the comparison sees the inventory after this
        // tick's updates.
        if (event.phase == TickEvent.Phase.END && !event.player.field_70170_p.field_72995_K && event.player instanceof EntityPlayerMP) {
            EntityPlayer player = event.player;
            if (player != null) {
                // Without a record there is nothing to compare against, so the tick is skipped.
                PlayerData data = ServerHelper.getPlayerData(player);
                if (data == null)
                    return;

                if (player.field_71071_by == null)
                    return;

                if (player.field_71071_by.field_70461_c != data.selectedSlot){
                    // The new slot is stored before broadcasting, so the next tick finds no
                    // difference and does not send it again.
                    data.selectedSlot = player.field_71071_by.field_70461_c;
                    for (Object p : player.func_130014_f_().field_73010_i) {
                        if (p instanceof EntityPlayer) {
                            EntityPlayer pl = (EntityPlayer) p;
                            // Only players whose func_70068_e(player) is below 4000 are sent this
                            // change; farther players are not told.
                            if (pl.func_70068_e(player) < 4000) {
                                Networking.sendToClient(new SelectedSlotCPacket(player.field_71071_by.field_70461_c, player.func_110124_au()), (EntityPlayerMP) pl);
                            }
                        }
                    }
                }

                // Slots 0 to 8 are checked one by one. A non-empty live stack that differs from
                // the record is stored and sent. A live empty slot whose record still holds a
                // stack is cleared to AIR_STACK and announced.
                for (int i = 0; i < 9; i++) {
                    if (ServerHelper.itemStackExist(player.field_71071_by.func_70301_a(i))) {
                        if (!ServerHelper.areItemStacksEqual(data.inventory[i], player.field_71071_by.func_70301_a(i))) {
                            data.inventory[i] = player.field_71071_by.func_70301_a(i).func_77946_l();

                            for (Object p : player.func_130014_f_().field_73010_i) {
                                if (p instanceof EntityPlayer) {
                                    EntityPlayer pl = (EntityPlayer) p;
                                    if (pl.func_70068_e(player) < 4000) {
                                        if (ServerHelper.itemStackExist(data.inventory[i])) {
                                            // Each recipient gets its own func_77946_l of the live
                                            // stack, not the stored one.
                                            Networking.sendToClient(new ItemStackCPacket(player.field_71071_by.func_70301_a(i).func_77946_l(), i, player.func_110124_au()), (EntityPlayerMP) pl);
                                        } else {
                                            Networking.sendToClient(new EmptyItemStackCPacket(i, player.func_110124_au()), (EntityPlayerMP) pl);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (ServerHelper.itemStackExist(data.inventory[i])) {
                            data.inventory[i] = ServerHelper.AIR_STACK;

                            // Unlike the other broadcasts here, this clear goes to every player in
                            // the list without the func_70068_e check.
                            for (Object p : player.func_130014_f_().field_73010_i) {
                                if (p instanceof EntityPlayer) {
                                    EntityPlayer pl = (EntityPlayer) p;
                                    Networking.sendToClient(new EmptyItemStackCPacket(i, player.func_110124_au()), (EntityPlayerMP) pl);
                                }
                            }
                        }
                    }
                }

                boolean hasProjectileWeaponItem = false;
                boolean hasbow = false;

                // slot 10 mirrors the ammo a hotbar bow would fire
                for (int i = 0; i < 9; i++) {

                    if (data.inventory[i] != null) {

                        // ServerHelper.getProjectile picks the ammo for each hotbar bow. With
                        // several bows, each one in slot order may overwrite slot 10, so the last
                        // bow with existing ammo decides what it holds at the end of the tick.
                        if (data.inventory[i].func_77973_b() instanceof ItemBow) {
                            hasbow = true;
                            ItemStack projectile = ServerHelper.getProjectile(player, data.inventory[i]);
                            if (ServerHelper.itemStackExist(projectile)) {
                                hasProjectileWeaponItem = true;
                                if (!ServerHelper.areItemStacksEqual(data.inventory[10], projectile)) {
                                    data.inventory[10] = projectile.func_77946_l();

                                    for (Object p : player.func_130014_f_().field_73010_i) {
                                        if (p instanceof EntityPlayer) {
                                            EntityPlayer pl = (EntityPlayer) p;
                                            if (pl.func_70068_e(player) < 4000) {
                                                if (ServerHelper.itemStackExist(data.inventory[10])) {
                                                    Networking.sendToClient(new ItemStackCPacket(data.inventory[10], 10, player.func_110124_au()), (EntityPlayerMP) pl);
                                                } else {
                                                    Networking.sendToClient(new EmptyItemStackCPacket(10, player.func_110124_au()), (EntityPlayerMP) pl);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // hasProjectileWeaponItem is only set after hasbow, so the test amounts to this:
                // slot 10 holds a stack and no hotbar bow found existing ammo. For example, a bow
                // in slot 0 with no arrows leaves hasbow true and hasProjectileWeaponItem false,
                // so slot 10 is cleared and the empty packet is sent.
                if ((!hasbow && ServerHelper.itemStackExist(data.inventory[10])) || (!hasProjectileWeaponItem && ServerHelper.itemStackExist(data.inventory[10]))) {
                    data.inventory[10] = ServerHelper.AIR_STACK;

                    for (Object p : player.func_130014_f_().field_73010_i) {
                        if (p instanceof EntityPlayer) {
                            EntityPlayer pl = (EntityPlayer) p;
                            if (pl.func_70068_e(player) < 4000) {
                                Networking.sendToClient(new EmptyItemStackCPacket(10, player.func_110124_au()), (EntityPlayerMP) pl);
                            }
                        }
                    }
                }
            }
        }
    }
}
