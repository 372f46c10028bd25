/*
 * Client-bound message carrying one UUID. When the client handles it, it removes the
 * WeaponMasterMod.playerData entry for each loaded player whose derived id matches that UUID.
 */
package com.galsato.weaponmaster.setup.networking.client;

import com.galsato.weaponmaster.WeaponMasterMod;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class RemovePlayerCPacket {

    private UUID uuid;

    /**
     * Decoding constructor; it must read exactly what toBytes writes, a single UUID.
     */
    public RemovePlayerCPacket(PacketBuffer buffer) {
        this.uuid = buffer.func_179253_g();
    }

    public RemovePlayerCPacket(UUID uuid) {
        this.uuid = uuid;
    }

    public void toBytes(PacketBuffer buffer) {
        buffer.func_179252_a(uuid);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {

        // Work is queued onto the main thread and runs only on the client dist, so a server never
        // reaches the Minecraft client classes used in playerChanged.
        ctx.get().enqueueWork(() -> DistExecutor.runWhenOn(Dist.CLIENT, () -> () -> playerChanged()));

        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public void playerChanged() {

        for (PlayerEntity player : Minecraft.func_71410_x().field_71441_e.func_217369_A()) {

            // Every matching player has its entry removed; with no match nothing changes.
            if (PlayerEntity.func_146094_a(player.func_146103_bH()).equals(uuid)) {

                if (WeaponMasterMod.playerData.containsKey(player.func_200200_C_()))
                    WeaponMasterMod.playerData.remove(player.func_200200_C_());

            }
        }
    }
}
