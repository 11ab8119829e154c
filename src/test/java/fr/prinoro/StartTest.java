/*
 * Checks what loading the mod leaves behind and how the config treats stored values. The first
 * test reads the config file as written at load: it counts comment and entry lines, then checks
 * the key mappings, the single overlay and, after a join, the hud command. The second writes
 * config text by hand and reloads it through ClientConfig.SPEC.load to see which values stay and
 * which go back to defaults.
 */
package fr.prinoro;

import static fr.prinoro.TestGame.CONFIG;
import static fr.prinoro.TestGame.GAME;
import static fr.prinoro.TestGame.config;
import static fr.prinoro.TestGame.fresh;
import static fr.prinoro.TestGame.frame;
import static fr.prinoro.TestGame.join;
import static fr.prinoro.TestGame.mob;
import static fr.prinoro.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.prinoro.config.ClientConfig;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadingWritesEveryEntryWithItsCommentAndRegistersKeysCommandAndOverlay() throws Exception {
        String file = config();
        assertEquals(24, file.lines().filter(line -> line.trim().startsWith("#")).count(), file);
        assertEquals(24, file.lines().filter(line -> line.contains(" = ")).count(), file);
        assertTrue(file.contains("#Available skins: default, minimal, wowlike.\n\tskin = \"default\""), file);
        assertTrue(file.contains("#Floating number lifetime in ticks.\n\tlifespan = 24"), file);

        // 80 and 46 are the codes TestGame.key sends for 'p' and '.' once upper-cased.
        assertEquals(List.of("key.prinoro.open_config 80", "key.prinoro.reposition_hud 46"),
                GAME.keyMappings.stream().map(mapping -> mapping.name + " " + mapping.key).toList());
        assertEquals(List.of("target_hud"), GAME.overlays.stream().map(overlay -> overlay.id()).toList());
        fresh();
        join();
        // The command exists only after a join, whose registration event fills a new dispatcher.
        assertTrue(GAME.commands.commands.containsKey("hud"));
    }

    @Test
    void aStoredSkinIsKeptInAnyCaseWhileUnknownOrOutOfRangeValuesAreReset() throws Exception {
        fresh();
        Files.writeString(CONFIG, "[target_hud]\nskin = \"WowLike\"\nrange = 40\n");
        ClientConfig.SPEC.load(CONFIG);
        // The mixed-case skin stays as written in the file, yet it draws with the lowercase
        // wowlike textures, as the frame check below shows.
        assertTrue(config().contains("skin = \"WowLike\""), config());
        assertTrue(config().contains("range = 40"), config());
        join();
        mob("monster", "Creeper", 20, 2);
        tick(1);
        assertTrue(frame().contains("blit prinoro:textures/skins/wowlike/frame.png at 3.6,11.2 size 131.5x61.6"));

        Files.writeString(CONFIG, "[target_hud]\nskin = \"golden\"\nrange = 500\n[floating_numbers]\nopacity = 0\n");
        ClientConfig.SPEC.load(CONFIG);
        assertTrue(config().contains("skin = \"default\""), config());
        // Only the text before the floating_numbers section is searched, so the target HUD's range
        // is the one checked.
        assertTrue(config().split("floating_numbers")[0].contains("range = 30"), config());
        assertTrue(config().contains("opacity = 1.0"), config());
        // No tick is needed for the reset skin to show in the next frame.
        assertTrue(frame().contains("skins/default/frame.png"));
    }
}
