/*
 * Starts the game in an empty directory and checks that loading the mod registers its payloads,
 * its key mapping, the quiver model layers and an item layer on every player renderer. It also
 * checks that loading writes the common config file. The test then edits that file, starts again
 * in the same directory and checks that the edited values are read into ConfigHolder and the
 * multi-mod config, and after a login into ClientOnlyForgeSetup.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galsato.weaponmaster.itemlayers.HumanoidItemLayer;
import com.galsato.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.configs.WeaponsMasterMultiModConfig;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.StandInGame;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @TempDir
    Path gameDir;

    @Test
    void loadingRegistersEverythingAndReadsTheConfigFileBack() throws Exception {
        StandInGame game = StandInGame.start(gameDir);
        assertTrue(ModList.get().isLoaded(WeaponMasterMod.MODID));
        // Counts every registered payload type, so adding or removing a payload changes this
        // number.
        assertEquals(28, PayloadRegistrar.registered().size());
        assertTrue(game.client.options.keyMappings.contains(KeyHandler.OPEN_SCREEN));
        assertTrue(game.layerDefinitions.containsKey(QuiverWithArrowsModel.LAYER_LOCATION));
        assertTrue(game.layerDefinitions.containsKey(QuiverWithArrowsModel.ARROWS_LAYER_LOCATION));
        for (PlayerRenderer renderer : game.client.getEntityRenderDispatcher().getSkinMap().values()) {
            // The item layer must be the last layer on each skin's renderer, not merely present.
            assertInstanceOf(HumanoidItemLayer.class, renderer.layers().get(renderer.layers().size() - 1));
        }

        Path file = game.configFile("weaponmaster_ydm-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("hideTick = 200"), written);
        // Each replace needs its exact default line in the written file; if a default line
        // changed, the file would stay as written and the asserts after the restart would fail.
        Files.writeString(file, written.replace("hideTick = 200", "hideTick = 40")
                .replace("position1x = 35", "position1x = 7")
                .replace("blacklist = \"empty\"", "blacklist = \"stick\""));

        // Starting again in the same directory reads the edited file rather than writing defaults.
        game = StandInGame.start(gameDir);
        assertEquals(40, ConfigHolder.COMMON.hideTick.get());
        // The file's position1x is element 3 of the positions array.
        assertEquals(7, ConfigHolder.COMMON.positions[3].get());
        assertEquals("stick", WeaponsMasterMultiModConfig.blacklist.get());
        assertEquals(40, WeaponsMasterMultiModConfig.hideTick.get());
        game.server.login("Steve", true);
        // ClientOnlyForgeSetup's copies are checked after a login, once the client has the loaded
        // values.
        assertEquals(40, ClientOnlyForgeSetup.hideTick);
        assertEquals(7, ClientOnlyForgeSetup.slotPositions[3]);
        assertEquals("stick", ClientOnlyForgeSetup.blacklist);
    }
}
