/*
 * Checks the target HUD drawn for the mob under the crosshair: the order, places and sizes of its
 * skin pieces, portrait, texts and effect list, how long a target stays, and when nothing is drawn
 * at all. Mobs are spawned in front of the player, who looks along +z, so turning the look to +x
 * takes them out of sight. Frames are read as text lines, and several asserts follow a config set
 * or health change with no tick in between, so what they check is read at draw time.
 */
package fr.prinoro;

import static fr.prinoro.TestGame.GAME;
import static fr.prinoro.TestGame.fresh;
import static fr.prinoro.TestGame.frame;
import static fr.prinoro.TestGame.join;
import static fr.prinoro.TestGame.key;
import static fr.prinoro.TestGame.mob;
import static fr.prinoro.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.prinoro.config.ClientConfig;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TargetHudTest {
    private static final String SKIN = "blit prinoro:textures/skins/default/";

    /**
     * Each call makes a new effect type, so the four calls below give the mob four distinct
     * effects.
     */
    private static void effect(LivingEntity entity, String name, int color, int ticks, int amplifier) {
        MobEffect effect = new MobEffect("effect.minecraft." + name, color);
        entity.effects.put(effect, new MobEffectInstance(effect, ticks, amplifier));
    }

    @Test
    void theMobLookedAtIsDrawnWithTheCurrentSkinAndUpToThreeEffects() {
        fresh();
        join();
        LivingEntity zombie = mob("undead", "Zombie", 20, 2);
        // Amplifier 1 shows as level 2 and amplifier 0 shows no level. Of the four effects given,
        // only three are listed, and weakness is the one left out.
        effect(zombie, "poison", 0x4E9331, 601, 1);
        effect(zombie, "speed", 0x7CAFC6, 118802, 0);
        effect(zombie, "slowness", 0x5A6C81, 3000, 0);
        effect(zombie, "weakness", 0x484D48, 3000, 0);
        tick(1);
        // Set after the tick and read straight away. The health bar is 21.3 of the 85.1-wide bar
        // and uses 16 of 64 texture columns, a quarter in each case, as 5 of 20 health.
        zombie.health = 5;
        String frame = frame();
        assertTrue(frame.contains(SKIN + "background.png at 12,12 size 37.2x38.8 uv 0,0 64x64 of 64x64\n"
                + "entity \"Zombie\" at 25.4,22 size 9.6x28.7 scale 21\n"
                + SKIN + "nameplate.png at 52.2,15 size 85.1x9.1 uv 0,0 1x1 of 1x1\n"
                + SKIN + "damage.png at 52.2,24.9 size 85.1x12.9 uv 0,0 2x32 of 2x32\n"
                + SKIN + "health.png at 52.2,24.9 size 21.3x12.9 uv 0,0 16x32 of 64x32\n"
                + SKIN + "frame.png at 3.6,11.2 size 135.3x48.6 uv 0,0 350x128 of 350x128\n"
                + SKIN + "type_icons.png at 5.1,44.6 size 13.7x13.7 uv 0,0 51x64 of 256x64 tint 1.00,0.35,0.35,1.00\n"
                + "text \"Zombie\" at 81.1,15.8 size 27.4x6.8 #FFFFFFFF shadow\n"
                + "text \"5 / 20\" at 81.1,27.9 size 27.4x6.8 #FFFFFFFF shadow\n"), frame);
        assertTrue(frame.contains("text \"Poison 2 0:30\""), frame);
        assertTrue(frame.contains("text \"Speed \u221e\""), frame);
        assertTrue(frame.contains("text \"Slowness 2:29\""), frame);
        assertFalse(frame.contains("Weakness"), frame);
        assertFalse(frame.contains("texture not found"), frame);

        // At z 1 the librarian is nearer than the zombie, so it becomes the target. Its icon
        // starts at u 102, two 51-wide icons along, with a green tint where the undead icon was
        // red.
        mob("villager", "Librarian", 20, 1);
        tick(1);
        assertTrue(frame().contains("text \"Librarian\""));
        assertTrue(frame().contains("uv 102,0 51x64 of 256x64 tint 0.45,1.00,0.45,1.00"), frame());
        ClientConfig.PORTRAIT_ENABLED.set(false);
        assertFalse(frame().contains("entity \""), frame());
    }

    @Test
    void theTargetStaysItsLifetimeAfterTheLookButGoesAtOnceWhenItDiesOrIsRemoved() {
        fresh();
        // With a three-tick target lifetime, the zombie still shows after three ticks of looking
        // away and is gone on the fourth, leaving an empty frame.
        ClientConfig.TARGET_LIFETIME.set(3);
        join();
        LivingEntity zombie = mob("undead", "Zombie", 20, 2);
        tick(1);
        GAME.f_91074_.look = new Vec3(1, 0, 0);
        tick(3);
        assertTrue(frame().contains("text \"Zombie\""));
        tick(1);
        assertEquals("", frame());

        // One tick of looking back makes the zombie the target again. At 0 health it then goes
        // after a single tick, well inside the lifetime.
        GAME.f_91074_.look = new Vec3(0, 0, 1);
        tick(1);
        GAME.f_91074_.look = new Vec3(1, 0, 0);
        zombie.health = 0;
        tick(1);
        assertFalse(frame().contains("Zombie"));

        LivingEntity spider = mob("arthropod", "Spider", 16, 2);
        GAME.f_91074_.look = new Vec3(0, 0, 1);
        tick(1);
        assertTrue(frame().contains("text \"Spider\""));
        // Removing the spider from the level drops it as the target on the next tick.
        GAME.level().remove(spider.m_19879_());
        tick(1);
        assertFalse(frame().contains("Spider"));
    }

    @Test
    void nothingIsDrawnWithTheHudOffTheGuiHiddenOrAScreenOpen() {
        fresh();
        join();
        mob("animal", "Cow", 10, 2);
        tick(1);
        assertTrue(frame().contains("text \"Cow\""));
        // 'p' opens the config screen, and while it is open the HUD is not drawn.
        key('p');
        tick(1);
        assertFalse(frame().contains("Cow"));
        GAME.key(256);
        // Key 290 hides the GUI, and a second press shows it again.
        GAME.key(290);
        assertEquals("", frame());
        GAME.key(290);
        ClientConfig.HUD_ENABLED.set(false);
        assertEquals("", frame());
    }

    @Test
    void theBossBarIsHiddenOnlyWhileSuppressedWithTheHudOnAndATarget() {
        fresh();
        join();
        GAME.bossBar = "Wither";
        mob("monster", "Blaze", 20, 2);
        tick(1);
        assertTrue(frame().contains("text \"Wither\""));
        // Suppression applies at draw time with no tick, and with the HUD off the bar comes back.
        ClientConfig.SUPPRESS_BOSS_BAR.set(true);
        assertFalse(frame().contains("Wither"));
        ClientConfig.HUD_ENABLED.set(false);
        assertTrue(frame().contains("text \"Wither\""));
        ClientConfig.HUD_ENABLED.set(true);
        // After 161 ticks of looking away the target has gone, and with no target the bar is drawn
        // again.
        GAME.f_91074_.look = new Vec3(1, 0, 0);
        tick(161);
        assertTrue(frame().contains("text \"Wither\""));
    }

    @Test
    void leavingTheWorldClearsTheNumbersAndTheTarget() {
        fresh();
        join();
        LivingEntity blaze = mob("monster", "Blaze", 20, 2);
        // Three ticks come first, because a just-spawned mob gets no number.
        tick(3);
        blaze.health = 10;
        tick(1);
        assertTrue(frame().contains("world text \"10\""));
        assertTrue(frame().contains("text \"Blaze\""));
        GAME.leave();
        tick(1);
        join();
        // At z -2 the cow is behind the player, so the empty frame shows the old number and target
        // were dropped and nothing new replaced them.
        mob("animal", "Cow", 10, -2);
        tick(1);
        assertEquals("", frame());
    }
}
