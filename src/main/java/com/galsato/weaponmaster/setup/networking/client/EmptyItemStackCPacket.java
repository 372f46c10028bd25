/*
 * A network message carrying an inventory slot index and a player UUID as text. On receipt, it
 * empties that slot in the mod's stored inventory of each matching player on the client. The
 * handler passes the work to the world thread object from FMLClientHandler, then scans the loaded
 * players by comparing UUID strings.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.setup.helper.ServerHelper;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EmptyItemStackCPacket implements IMessage {

    private int slot;
    /**
     * Stored as a string so that the ByteBufUtils UTF-8 helpers can write and read it, and the
     * handler can compare it as text.
     */
    private String uuid;
    public EmptyItemStackCPacket() {
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The field order here must match fromBytes: first the int, then the string.
        buf.writeInt(slot);
        ByteBufUtils.writeUTF8String(buf, uuid);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        slot = buf.readInt();
        uuid = ByteBufUtils.readUTF8String(buf);
    }

    public EmptyItemStackCPacket(int slotnum, UUID uuid) {
        this.slot = slotnum;
        this.uuid = uuid.toString();
    }

    public static class Handler implements IMessageHandler<EmptyItemStackCPacket, IMessage> {
        @Override
        public IMessage onMessage(EmptyItemStackCPacket message, MessageContext ctx) {
            FMLClientHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
                handle(message, ctx);
            });

            // Returning null sends no reply message.
            return null;
        }

        @SideOnly(Side.CLIENT)
        public void handle(EmptyItemStackCPacket message, MessageContext ctx) {
            for (EntityPlayer target : Minecraft.func_71410_x().field_71441_e.field_73010_i) {
                // Every player whose derived UUID string equals the message's string is cleared.
                if (EntityPlayer.func_146094_a(target.func_146103_bH()).toString().equals(message.uuid)) {
                    PlayerData data = ServerHelper.getPlayerData(target);
                    // The slot must lie within the inventory array's bounds.
                    data.inventory[message.slot] = ServerHelper.AIR_STACK;
                }
            }
        }
    }
}
