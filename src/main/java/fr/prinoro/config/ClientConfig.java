/*
 * Defines the client settings as a Forge config spec with two sections, target_hud and
 * floating_numbers, all built once in the static initializer. Each public field is a typed handle
 * belonging to SPEC, and its get() returns the current loaded value. Skin names are checked
 * case-insensitively against a fixed list, both when the value is stored and when it is read back
 * through skin(). save() writes the current values through the same spec.
 */
package fr.prinoro.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {
    /**
     * Defaults for the x and y entries in target_hud, which place the HUD 15 scaled GUI pixels
     * from the origin on each axis.
     */
    public static final int DEFAULT_HUD_X = 15;
    public static final int DEFAULT_HUD_Y = 15;
    /**
     * Inclusive bounds that defineInRange applies to both x and y, so the spec treats a stored x
     * of 5000 as out of range.
     */
    public static final int MIN_HUD_COORDINATE = -4096;
    public static final int MAX_HUD_COORDINATE = 4096;
    /**
     * Assigned last in the static block, after every value has been defined on the builder, so it
     * covers every handle below.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue HUD_ENABLED;
    public static final ForgeConfigSpec.BooleanValue PORTRAIT_ENABLED;
    public static final ForgeConfigSpec.BooleanValue POTION_EFFECTS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue POPOFFS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue HEALING_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SHOW_CRITICALS;
    public static final ForgeConfigSpec.BooleanValue ALWAYS_RENDER;
    public static final ForgeConfigSpec.BooleanValue DROP_SHADOW;
    public static final ForgeConfigSpec.BooleanValue SUPPRESS_BOSS_BAR;
    public static final ForgeConfigSpec.IntValue TARGET_RANGE;
    public static final ForgeConfigSpec.IntValue TARGET_LIFETIME;
    public static final ForgeConfigSpec.IntValue HUD_X;
    public static final ForgeConfigSpec.IntValue HUD_Y;
    public static final ForgeConfigSpec.DoubleValue HUD_SCALE;
    public static final ForgeConfigSpec.IntValue INDICATOR_RANGE;
    public static final ForgeConfigSpec.IntValue INDICATOR_LIFESPAN;
    public static final ForgeConfigSpec.DoubleValue INDICATOR_SCALE;
    public static final ForgeConfigSpec.DoubleValue GRAVITY;
    public static final ForgeConfigSpec.DoubleValue BOUNCE_STRENGTH;
    public static final ForgeConfigSpec.DoubleValue OPACITY;
    public static final ForgeConfigSpec.IntValue DAMAGE_COLOR;
    public static final ForgeConfigSpec.IntValue HEAL_COLOR;
    public static final ForgeConfigSpec.IntValue CRITICAL_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> SKIN;
    /**
     * Entries are lowercase because both validSkin and skin() lowercase the input before calling
     * contains.
     */
    private static final List<String> SKINS = List.of("default", "minimal", "wowlike");

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Several keys (enabled, range, scale) appear in both sections, so the push/pop pairs keep
        // them apart: target_hud.range and floating_numbers.range are separate entries with their
        // own values.
        builder.push("target_hud");
        HUD_ENABLED = builder.comment("Display the target HUD.").define("enabled", true);
        PORTRAIT_ENABLED = builder.comment("Render the targeted entity inside the portrait.").define("portrait", true);
        POTION_EFFECTS_ENABLED = builder.comment("Display active effects under the target HUD.").define("potionEffects", true);
        TARGET_RANGE = builder.comment("Maximum target acquisition distance.").defineInRange("range", 30, 3, 128);
        TARGET_LIFETIME = builder.comment("Ticks the last target remains visible after leaving the crosshair.").defineInRange("lifetime", 160, 0, 1200);
        HUD_X = builder.comment("Horizontal HUD position in scaled GUI pixels.").defineInRange("x", DEFAULT_HUD_X, MIN_HUD_COORDINATE, MAX_HUD_COORDINATE);
        HUD_Y = builder.comment("Vertical HUD position in scaled GUI pixels.").defineInRange("y", DEFAULT_HUD_Y, MIN_HUD_COORDINATE, MAX_HUD_COORDINATE);
        HUD_SCALE = builder.comment("HUD scale.").defineInRange("scale", 0.76, 0.25, 3.0);
        // The validator accepts mixed case, so "Minimal" passes, while any non-string value is
        // rejected.
        SKIN = builder.comment("Available skins: default, minimal, wowlike.").define("skin", "default", ClientConfig::validSkin);
        SUPPRESS_BOSS_BAR = builder.comment("Hide the vanilla boss bar while the target HUD is active.").define("suppressBossBar", false);
        // Each push must be matched by a pop before the next section opens; otherwise the
        // floating_numbers keys would nest inside target_hud.
        builder.pop();

        builder.push("floating_numbers");
        POPOFFS_ENABLED = builder.comment("Display floating damage numbers.").define("enabled", true);
        HEALING_ENABLED = builder.comment("Display floating healing numbers.").define("showHealing", true);
        SHOW_CRITICALS = builder.comment("Display a Critical! label for likely vanilla critical hits.").define("showCriticalHits", true);
        ALWAYS_RENDER = builder.comment("Render floating numbers through walls.").define("alwaysVisible", false);
        DROP_SHADOW = builder.comment("Draw text shadows.").define("dropShadow", true);
        INDICATOR_RANGE = builder.comment("Maximum distance at which health changes create indicators.").defineInRange("range", 30, 3, 128);
        INDICATOR_LIFESPAN = builder.comment("Floating number lifetime in ticks.").defineInRange("lifespan", 24, 4, 200);
        INDICATOR_SCALE = builder.comment("Floating number scale.").defineInRange("scale", 1.0, 0.25, 5.0);
        GRAVITY = builder.comment("Downward acceleration applied each tick.").defineInRange("gravity", 0.015, 0.0, 0.2);
        BOUNCE_STRENGTH = builder.comment("Initial upward velocity multiplier.").defineInRange("bounceStrength", 1.5, 0.0, 5.0);
        OPACITY = builder.comment("Maximum floating text opacity.").defineInRange("opacity", 1.0, 0.05, 1.0);
        // Colours are plain 24-bit RGB with no alpha channel; for example 0xFFAA00 is red 255,
        // green 170, blue 0. Opacity is configured separately through OPACITY.
        DAMAGE_COLOR = builder.comment("Damage text color as 0xRRGGBB.").defineInRange("damageColor", 0xFFAA00, 0, 0xFFFFFF);
        HEAL_COLOR = builder.comment("Healing text color as 0xRRGGBB.").defineInRange("healColor", 0x00FF00, 0, 0xFFFFFF);
        CRITICAL_COLOR = builder.comment("Critical label color as 0xRRGGBB.").defineInRange("criticalColor", 0xFFF066, 0, 0xFFFFFF);
        builder.pop();

        // Runs after both sections are closed, and every static final field has been assigned
        // exactly once above, as Java requires.
        SPEC = builder.build();
    }

    private ClientConfig() {
    }

    /**
     * instanceof is false for null, so a null value is rejected without reaching toLowerCase.
     */
    private static boolean validSkin(Object value) {
        return value instanceof String string && SKINS.contains(string.toLowerCase());
    }

    /**
     * Lowercases the stored value before matching, so "WoWLike" returns "wowlike", and any value
     * not in SKINS returns "default". Callers can therefore compare the result against lowercase
     * names.
     */
    public static String skin() {
        String value = SKIN.get().toLowerCase();
        return SKINS.contains(value) ? value : "default";
    }

    /**
     * Writes the current values of every handle defined above through the built spec.
     */
    public static void save() {
        SPEC.save();
    }
}
