package fr.prinoro;

import static fr.prinoro.TestGame.DAMAGED;
import static fr.prinoro.TestGame.GAME;
import static fr.prinoro.TestGame.POSITIONS;
import static fr.prinoro.TestGame.config;
import static fr.prinoro.TestGame.fresh;
import static fr.prinoro.TestGame.frame;
import static fr.prinoro.TestGame.join;
import static fr.prinoro.TestGame.key;
import static fr.prinoro.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.prinoro.client.screen.IndicatorConfigScreen;
import fr.prinoro.client.screen.RepositionScreen;
import fr.prinoro.config.ClientConfig;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class ScreensTest {
    private static void retype(double x, double y, String text) {
        GAME.click(x, y);
        for (int i = 0; i < 6; i++) {
            GAME.key(259);
        }
        GAME.type(text);
    }

    private static String position() {
        return ClientConfig.HUD_X.get() + "," + ClientConfig.HUD_Y.get();
    }

    /**
     * Reads the file again on each call, and fails with a NullPointerException if the positions
     * object or this player's entry is missing.
     */
    private static String stored(UUID uuid) throws Exception {
        JsonObject position = JsonParser.parseString(Files.readString(POSITIONS)).getAsJsonObject()
                .getAsJsonObject("positions").getAsJsonObject(uuid.toString());
        return position.get("x") + "," + position.get("y");
    }

    @Test
    void theConfigScreenChangesSettingsAndWritesThemWhenClosed() throws Exception {
        fresh();
        join();
        ClientConfig.HUD_SCALE.set(0.3);
        ClientConfig.TARGET_RANGE.set(126);
        // With no screen open, both presses go to the key mapping, so two clicks are counted
        // before the tick that acts on them.
        key('p');
        key('p');
        tick(1);
        // Kept so that the check below can show the click at 250,225 leaves a different
        // IndicatorConfigScreen open.
        Screen top = GAME.f_91080_;
        GAME.click(60, 42);
        assertTrue(frame().contains("button \"Target HUD: OFF\" at 58,40"));
        for (String skin : List.of("Minimal", "WoW-like", "Default")) {
            // Each click moves the skin on one step, and after three clicks it is back to Default.
            GAME.click(60, 130);
            assertTrue(frame().contains("button \"Skin: " + skin + "\""), skin);
        }
        // These clicks, some with shift held, move the scale from 0.3 to 0.40 and then to 0.25,
        // and bring the range set to 126 down to the 123 found in the file.
        GAME.click(60, 152);
        GAME.click(60, 174);
        GAME.click(60, 174);
        assertTrue(frame().contains("button \"HUD scale: 0.40\""));
        GAME.shiftDown = true;
        GAME.click(60, 152);
        GAME.click(60, 152);
        GAME.click(60, 174);
        assertTrue(frame().contains("button \"HUD scale: 0.25\""));
        // FF0000 is stored as 16711680, and #0F0 as 240 (0x0F0, not widened to six digits). The
        // invalid XYZ leaves the critical colour at 16773222, which is 0xFFF066.
        retype(60, 200, "FF0000");
        retype(220, 200, "#0F0");
        retype(60, 230, "XYZ");
        // After this click the settings are already in the file, and a new IndicatorConfigScreen
        // has replaced the old one.
        GAME.click(250, 225);
        assertTrue(GAME.f_91080_ instanceof IndicatorConfigScreen && GAME.f_91080_ != top);
        String file = config();
        for (String entry : List.of("enabled = false", "skin = \"default\"", "scale = 0.25", "range = 123",
                "damageColor = 16711680", "healColor = 240", "criticalColor = 16773222")) {
            assertTrue(file.contains(entry), entry + " in " + file);
        }

        // Key 256 closes the screen, as the null check after it shows.
        GAME.key(256);
        assertNull(GAME.f_91080_);
        key('p');
        tick(1);
        // Closing with 256 must write this change too: the file then has floating numbers switched
        // off, under that section's comment.
        GAME.click(220, 42);
        GAME.key(256);
        assertNull(GAME.f_91080_);
        assertTrue(config().contains("[floating_numbers]\n\t#Display floating damage numbers.\n\tenabled = false"));
    }

    @Test
    void theHudIsDraggedOrTypedIntoPlaceAndStoredForEachPlayer() throws Exception {
        fresh();
        UUID steve = join();
        key('.');
        tick(1);
        // The release stores the new position at once under this player's UUID, both in the config
        // and in the positions file.
        GAME.press(40, 60);
        GAME.drag(140, 100);
        GAME.release(140, 100);
        assertEquals("115,55", position());
        assertEquals("115,55", stored(steve));
        GAME.press(130, 80);
        // Drags far off screen stop at -128,-41 and at 430,236 for the default skin in the 427 by
        // 240 window.
        GAME.drag(-2000, -2000);
        assertEquals("-128,-41", position());
        GAME.drag(5000, 5000);
        GAME.release(5000, 5000);
        assertEquals("430,236", position());

        // Typed values are not held to the drag limits: -5000 becomes -4096, and key 257 stores
        // the result.
        retype(100, 40, "-");
        retype(250, 40, "-5000");
        GAME.key(257);
        assertEquals("4,-4096", position());
        assertEquals("4,-4096", stored(steve));
        // This button puts the stored position back to 15,15.
        GAME.click(60, 215);
        assertEquals("15,15", stored(steve));
        // Closing with 256 keeps the typed 70 and stores it.
        retype(100, 40, "70");
        GAME.key(256);
        assertEquals("70,15", stored(steve));

        // Alex has a new UUID, and opening the screen stores the current 70,15 for him. His reset
        // must not touch Steve's entry, so Steve rejoining gets 70,15 back.
        GAME.leave();
        tick(1);
        UUID alex = join();
        key('.');
        tick(1);
        assertEquals("70,15", stored(alex));
        GAME.click(60, 215);
        GAME.key(256);
        GAME.join("Steve", steve);
        tick(1);
        assertEquals("70,15", position());

        // The entry that was cut short before start (x 300, no y) is not used; the damaged player
        // is stored with the current 70,15.
        GAME.join("Damaged", DAMAGED);
        tick(1);
        assertEquals("70,15", stored(DAMAGED));
    }

    @Test
    void theOutlineOfTheHudFitsEachSkinWithAndWithoutEffects() {
        fresh();
        join();
        key('.');
        tick(1);
        // Each entry gives the skin id, the outline height with effects shown, and then the height
        // with effects off. The wowlike outline is also narrower, 147 against 151.
        for (String skin : List.of("default 57 56", "minimal 69 42", "wowlike 69 69")) {
            String[] expected = skin.split(" ");
            ClientConfig.SKIN.set(expected[0]);
            String width = expected[0].equals("wowlike") ? "147" : "151";
            // Read with no tick after the set, so the outline follows the config as it stands at
            // draw time.
            assertTrue(frame().contains("outline at 2,9 size " + width + "x" + expected[1] + " "), skin);
            ClientConfig.POTION_EFFECTS_ENABLED.set(false);
            assertTrue(frame().contains("outline at 2,9 size " + width + "x" + expected[2] + " "), skin);
            ClientConfig.POTION_EFFECTS_ENABLED.set(true);
        }
    }

    @Test
    void hudOpensTheRepositionScreenAtTheStoredPositionAndClosesBackToThePreviousScreen() {
        fresh();
        UUID steve = join();
        GAME.chat("/hud");
        // Sets Steve's x to 200 before he leaves.
        retype(100, 40, "200");
        GAME.key(256);
        assertNull(GAME.f_91080_);
        // Setting the config x to 15 while he is away must lose to Steve's stored entry, so on
        // rejoin the box shows 200 again.
        ClientConfig.HUD_X.set(15);
        GAME.leave();
        tick(1);

        GAME.join("Steve", steve);
        GAME.chat("/hud");
        assertTrue(frame().contains("edit box \"200\" at 95,36"));
        GAME.key(256);
        // /hud over the config screen opens the reposition screen, and closing that returns to the
        // config screen rather than to no screen.
        key('p');
        tick(1);
        GAME.chat("/hud");
        assertTrue(GAME.f_91080_ instanceof RepositionScreen);
        GAME.key(256);
        assertTrue(GAME.f_91080_ instanceof IndicatorConfigScreen);
    }
}
