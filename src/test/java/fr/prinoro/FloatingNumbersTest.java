package fr.prinoro;

import static fr.prinoro.TestGame.GAME;
import static fr.prinoro.TestGame.fresh;
import static fr.prinoro.TestGame.frame;
import static fr.prinoro.TestGame.join;
import static fr.prinoro.TestGame.mob;
import static fr.prinoro.TestGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.prinoro.config.ClientConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FloatingNumbersTest {
    /**
     * Groups: 1 the text, 2 the middle coordinate (the height), 3 the alpha byte, 4 the RGB hex,
     * and 5, present only when the text is drawn through walls.
     */
    private static final Pattern NUMBER = Pattern.compile("world text \"([^\"]+)\" at \\S+ (\\S+) \\S+ #(..)(\\w{6}) shadow( see-through)?");

    /** Each number drawn as text, height, alpha, colour and whether it shows through walls. */
    private static List<List<String>> numbers(float partialTick) {
        return GAME.frame(partialTick).stream().map(NUMBER::matcher).filter(Matcher::matches)
                .map(match -> List.of(match.group(1), match.group(2), match.group(3), match.group(4),
                        String.valueOf(match.group(5) != null)))
                .toList();
    }

    /** The number with that text: its height, alpha, colour and whether it shows through walls; null when not drawn. */
    private static List<String> number(String text, float partialTick) {
        return numbers(partialTick).stream().filter(number -> number.get(0).equals(text)).map(number -> number.subList(1, 5))
                .findFirst().orElse(null);
    }

    /**
     * Three ticks of age keep the mob out of the new-mob case, which the last test shows getting
     * no number.
     */
    private static LivingEntity oldMob(double z) {
        LivingEntity mob = mob("monster", "Husk", 20, z);
        tick(3);
        return mob;
    }

    @Test
    void healthChangesOfMobsInRangeShowNumbersThatRiseFadeAndGo() {
        fresh();
        join();
        LivingEntity husk = oldMob(2);
        husk.health = 16;
        tick(1);
        // At partial tick 0.5 of its first tick the 4 is still faint (alpha 23 hex), orange and
        // not see-through.
        List<String> four = number("4", 0.5F);
        assertEquals(List.of("23", "FFAA00", "false"), four.subList(1, 4));
        // 16 - 13.75 = 2.25, which is drawn as 2.2.
        husk.health = 13.75F;
        tick(1);
        assertTrue(Double.parseDouble(number("4", 1).get(0)) > Double.parseDouble(four.get(0)));
        assertTrue(number("2.2", 1) != null);
        // By now the 4 is fully opaque. After 14 more ticks it has faded to 5B. After 3 more it
        // has lived 1+1+5+14+3 = 24 ticks, the default lifespan, and is gone, while the 2.2, one
        // tick younger, remains.
        tick(5);
        assertEquals("FF", number("4", 0).get(1));
        tick(14);
        assertEquals("5B", number("4", 1).get(1));
        tick(3);
        assertEquals(List.of(List.of("2.2")), numbers(1).stream().map(number -> number.subList(0, 1)).toList());

        husk.health = 18;
        tick(1);
        // Going from 13.75 to 18 heals 4.25, which is drawn in green as +4.2.
        assertEquals("00FF00", number("+4.2", 1).get(2));
        ClientConfig.HEALING_ENABLED.set(false);
        // With ALWAYS_RENDER on, the next number is see-through, as its fourth field shows.
        ClientConfig.ALWAYS_RENDER.set(true);
        husk.health = 20;
        tick(1);
        assertEquals(null, number("+2", 1));
        husk.health = 10;
        tick(1);
        assertEquals("true", number("10", 1).get(3));
    }

    @Test
    void aHitOnTheTargetWhileFallingIsCritical() {
        fresh();
        join();
        LivingEntity husk = oldMob(2);
        // A fall distance above zero while off the ground, then an attack with the husk under the
        // crosshair within 3 blocks, makes the next hit critical.
        GAME.f_91074_.f_19789_ = 1.5F;
        GAME.f_91074_.onGround = false;
        GAME.attack();
        tick(1);
        husk.health = 14;
        tick(1);
        // The 6 (20 down to 14) keeps the damage colour, and a separate Critical! text comes with
        // it.
        assertEquals("FFAA00", number("6", 1).get(2));
        assertEquals("FFF066", number("Critical!", 1).get(2));
        GAME.f_91074_.sprinting = true;
        husk.health = 10;
        tick(1);
        // The drop to 10 adds only a 4, so with the 6 and Critical! there are three, and no second
        // Critical!.
        assertEquals(3, numbers(1).size());
    }

    @Test
    void noNumbersForThePlayerFarMobsNewMobsOrWithNumbersOff() {
        fresh();
        join();
        // Looking along +x puts none of these mobs under the crosshair.
        GAME.f_91074_.look = new Vec3(1, 0, 0);
        // 31 lies past the range of 30 that StartTest sees the config fall back to.
        LivingEntity far = oldMob(31);
        LivingEntity near = oldMob(3);
        far.health = 10;
        GAME.f_91074_.health = 10;
        // Damaged after a single tick of life, so it counts as new.
        LivingEntity fresh = mob("monster", "Newborn", 20, 4);
        tick(1);
        fresh.health = 10;
        tick(1);
        assertEquals(List.of(), numbers(1));
        ClientConfig.POPOFFS_ENABLED.set(false);
        near.health = 10;
        tick(1);
        // Turning numbers back on before the frame brings nothing back, because the change made
        // while they were off was never recorded.
        ClientConfig.POPOFFS_ENABLED.set(true);
        assertEquals(List.of(), numbers(1));
    }
}
