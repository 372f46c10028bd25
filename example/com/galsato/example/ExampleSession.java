/*
 * Runs one scripted session from main. It starts a game in a directory, logs in two players,
 * stocks their inventories and advances one tick. It then prints what crossed each connection, the
 * client's copy of every known player's displayed items, and what the player renderer drew.
 * printPayloads is the one helper; it groups a connection's payloads by the path of their type id.
 */
package com.galsato.example;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInGame;

import org.joml.Vector3f;

/**
 * One session in the stand-in game, doing the host's part only: start the game with the mod found
 * on the classpath, log in the client's player and a second player, fill their hotbars, tick, and
 * render the client's own player through the player renderer.
 */
public class ExampleSession {
    public static void main(String[] args) throws IOException {
        // With no argument, a new temporary directory prefixed weaponmaster-run is made; its path
        // is printed so the run's files can be found.
        Path gameDir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("weaponmaster-run");
        StandInGame game = StandInGame.start(gameDir);
        System.out.println("game directory: " + gameDir);

        ServerPlayer steve = game.server.login("Steve", true);
        ServerPlayer alex = game.server.login("Alex", false);
        alex.setPos(4, 0, 0);

        // Slots 0 to 3 fill part of the hotbar, and slot 20, outside it, holds 5 arrows; selected
        // slot 4 is left empty, so Steve's main hand holds nothing.
        steve.getInventory().setItem(0, new ItemStack(Items.IRON_SWORD));
        steve.getInventory().setItem(1, new ItemStack(Items.BOW));
        steve.getInventory().setItem(2, new ItemStack(Items.TRIDENT));
        steve.getInventory().setItem(3, new ItemStack(Items.SHIELD));
        steve.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
        steve.getInventory().setSelectedSlot(4);
        alex.getInventory().setItem(0, new ItemStack(Items.CROSSBOW));
        alex.getInventory().setItem(5, new ItemStack(Items.MACE));
        // Everything below reads the connections after this single tick; get(0) on Steve's
        // toClient list throws IndexOutOfBoundsException if nothing was queued to his client by
        // then.
        game.tick(1);

        System.out.println("handshake: " + steve.connection.toClient.get(0) + " reached Steve's client, which answered with "
                + steve.connection.toServer.size() + " payloads");
        printPayloads("client -> server", steve.connection.toServer);
        printPayloads("server -> Steve's client", steve.connection.toClient);
        printPayloads("server -> Alex (no client here)", alex.connection.toClient);

        Minecraft client = game.client;
        for (AbstractClientPlayer known : client.level.players()) {
            // The client's copy is read as 0 to 8 hotbar, 9 offhand and 10 ammo, so the array must
            // hold at least 11 entries or the indexing throws.
            ItemStack[] items = known.getPlayerData().inventory;
            System.out.println("the client's copy of " + known.getName().getString() + ": hotbar " + List.of(items).subList(0, 9)
                    + ", offhand " + items[9] + ", ammo " + items[10] + ", selected slot " + known.getPlayerData().selectedSlot);
        }

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Draws the client's own player at the origin with yaw 0, partial tick 1 and full-bright
        // light into a new buffer source, so only this draw's vertices are collected.
        client.getEntityRenderDispatcher().render(client.player, 0, 0, 0, 0, 1, new PoseStack(), buffers, 15728880);
        for (ItemInHandRenderer.DrawnItem drawn : client.getEntityRenderDispatcher().getItemInHandRenderer().drawn) {
            Vector3f at = drawn.pose().getTranslation(new Vector3f());
            System.out.printf("drawn: %-22s on %-9s at (%.2f, %.2f, %.2f) as %s%n", drawn.stack(), drawn.part(), at.x, at.y, at.z, drawn.context());
        }
        // Boxes are counted as eight vertices each with integer division: 16 vertices print as 2
        // boxes, and a leftover vertex count is dropped.
        buffers.vertices.forEach((type, vertices) -> System.out.println("model drawn: " + type.texture() + " (" + vertices.size() / 8 + " boxes)"));
    }

    private static void printPayloads(String direction, List<CustomPacketPayload> payloads) {
        Map<String, Integer> counts = new TreeMap<>();
        // merge with Integer::sum counts each path, and the TreeMap prints them sorted; two
        // payloads of path a and one of b print as {a=2, b=1}.
        payloads.forEach(payload -> counts.merge(payload.type().id().getPath(), 1, Integer::sum));
        System.out.println(direction + ": " + payloads.size() + " payloads " + counts);
    }
}
