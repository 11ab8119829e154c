/*
 * Turns changes in the health of nearby living entities into floating damage and healing numbers,
 * and draws them in the world after particles. Each end-of-tick pass first handles key presses for
 * the two screens. With no world or player it resets all shared state; otherwise it applies the
 * player's stored HUD position, updates the target tracker, advances and expires indicators, then
 * compares each entity's health with the value recorded on the previous tick. The critical label
 * uses the attack strength recorded by onAttack, and the vanilla boss bar is hidden while the HUD
 * has a target.
 */
package fr.prinoro.client;

import fr.prinoro.Prinoro;
import fr.prinoro.client.render.DamageIndicatorRenderer;
import fr.prinoro.client.screen.IndicatorConfigScreen;
import fr.prinoro.client.screen.RepositionScreen;
import fr.prinoro.config.ClientConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Prinoro.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Health per entity id from the previous scan; ids not seen in the current scan are pruned, so
     * an entity that comes back starts again without producing a number.
     */
    private static final Map<Integer, Float> LAST_HEALTH = new HashMap<>();
    /**
     * Shared between the tick handler, which advances and removes entries, and the level renderer,
     * which draws them.
     */
    private static final List<DamageIndicator> INDICATORS = new ArrayList<>();
    private static final Random RANDOM = new Random();
    /**
     * Formats with at most one decimal place, so 3.0 prints as "3" and 2.5 as "2.5".
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("0.#");
    /** The player's attack strength at the last swing; the swing resets it before the hit's health drop arrives. */
    private static float swingStrength;

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; handling only END runs this logic once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Each loop drains every pending press of the mapping, and each new screen receives the
        // screen currently open as its parent.
        while (KeyMappings.OPEN_CONFIG.m_90859_()) {
            minecraft.m_91152_(new IndicatorConfigScreen(minecraft.f_91080_));
        }
        while (KeyMappings.REPOSITION_HUD.m_90859_()) {
            minecraft.m_91152_(new RepositionScreen(minecraft.f_91080_));
        }

        // Leaving the world drops all ids and health values, so entity ids from an old level can
        // never be compared against a new one.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            HudPositionStorage.sync(null);
            LAST_HEALTH.clear();
            INDICATORS.clear();
            TargetTracker.clear();
            return;
        }

        HudPositionStorage.sync(minecraft.f_91074_);

        // The tracker runs before the health scan so that isCurrentTarget reflects this tick's
        // target when deciding on criticals.
        TargetTracker.tick(minecraft);
        tickIndicators();
        trackEntityHealth(minecraft);
    }

    private static void tickIndicators() {
        double gravity = ClientConfig.GRAVITY.get();
        INDICATORS.forEach(indicator -> indicator.tick(gravity));
        INDICATORS.removeIf(DamageIndicator::expired);
    }

    private static void trackEntityHealth(Minecraft minecraft) {
        Set<Integer> seen = new HashSet<>();
        // Squared so it can be compared with squared distances; a range of 16 gives 256.
        double maxDistanceSqr = Math.pow(ClientConfig.INDICATOR_RANGE.get(), 2);

        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            // Skips non-living entities, the local player and removed entities, which therefore
            // also drop out of LAST_HEALTH.
            if (!(entity instanceof LivingEntity living) || living == minecraft.f_91074_ || living.m_213877_()) {
                continue;
            }

            int id = living.m_19879_();
            seen.add(id);
            float health = living.m_21223_();
            // put records the new health and returns the old one in one step; a null result also
            // covers entities seen for the first time.
            Float previous = LAST_HEALTH.put(id, health);
            // Ignore the first few ticks so freshly spawned entities don't produce numbers
            if (previous == null || living.f_19797_ < 3) {
                continue;
            }

            float difference = health - previous;
            // Changes under 0.01 are treated as float noise. Out-of-range entities have already
            // had their health recorded, so walking back into range does not produce one large
            // stale number.
            if (Math.abs(difference) < 0.01F || minecraft.f_91074_.m_20280_(living) > maxDistanceSqr) {
                continue;
            }

            // A negative difference is damage: health going from 20 to 14.5 gives -5.5, and the
            // number shown is "5.5". Healing needs both toggles and is shown with a leading "+".
            if (difference < 0 && ClientConfig.POPOFFS_ENABLED.get()) {
                // Only hits on the tracked target can be labelled critical, because the recorded
                // swing strength belongs to the player's own attack.
                boolean critical = TargetTracker.isCurrentTarget(living) && isLikelyCritical(minecraft.f_91074_);
                spawnNumber(living, -difference, false, critical);
            } else if (difference > 0 && ClientConfig.POPOFFS_ENABLED.get() && ClientConfig.HEALING_ENABLED.get()) {
                spawnNumber(living, difference, true, false);
            }
        }

        // Drops health values for entities that were absent from this scan.
        LAST_HEALTH.keySet().removeIf(id -> !seen.contains(id));
    }

    private static void spawnNumber(LivingEntity entity, float amount, boolean healing, boolean critical) {
        // The spread is at least 0.12, otherwise 18% of the entity's width: width 0.6 gives 0.108,
        // so 0.12 is used, while width 1.4 gives 0.252.
        double spread = Math.max(0.12D, entity.m_20205_() * 0.18D);
        // Spawns within half the spread of the entity's centre horizontally and at 72% of its
        // height.
        Vec3 position = new Vec3(
                entity.m_20185_() + (RANDOM.nextDouble() - 0.5D) * spread,
                entity.m_20186_() + entity.m_20206_() * 0.72D,
                entity.m_20189_() + (RANDOM.nextDouble() - 0.5D) * spread
        );

        double strength = ClientConfig.BOUNCE_STRENGTH.get();
        // The upward speed is between 0.055 and 0.073 and the sideways drift is within ±0.009; all
        // are scaled by the configured bounce strength.
        Vec3 velocity = new Vec3(
                (RANDOM.nextDouble() - 0.5D) * 0.018D * strength,
                (0.055D + RANDOM.nextDouble() * 0.018D) * strength,
                (RANDOM.nextDouble() - 0.5D) * 0.018D * strength
        );

        String text = (healing ? "+" : "") + NUMBER_FORMAT.format(amount);
        int color = healing ? ClientConfig.HEAL_COLOR.get() : ClientConfig.DAMAGE_COLOR.get();
        int lifespan = ClientConfig.INDICATOR_LIFESPAN.get();
        INDICATORS.add(new DamageIndicator(position, velocity, text, color, lifespan));
        // The "Critical!" label starts 0.28 higher, moves at 78% of the number's velocity and
        // lives 3 ticks less but at least 8: a lifespan of 20 gives 17, and 10 gives 8.
        if (critical && ClientConfig.SHOW_CRITICALS.get()) {
            INDICATORS.add(new DamageIndicator(
                    position.m_82520_(0.0D, 0.28D, 0.0D),
                    velocity.m_82490_(0.78D),
                    "Critical!",
                    ClientConfig.CRITICAL_COLOR.get(),
                    Math.max(8, lifespan - 3)
            ));
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity() instanceof LocalPlayer player) {
            // Stored here and read by isLikelyCritical when the health drop shows up on a later
            // tick.
            swingStrength = player.m_36403_(0.5F);
        }
    }

    // Client-side approximation of the conditions for a critical hit
    private static boolean isLikelyCritical(LocalPlayer player) {
        // Requires a swing above 90% strength plus every player-state condition below; it is
        // inferred only from client state, so it can disagree with what the server applied.
        return swingStrength > 0.9F
                && player.f_19789_ > 0.0F
                && !player.m_20096_()
                && !player.m_6147_()
                && !player.m_20069_()
                && !player.m_21023_(MobEffects.f_19610_)
                && !player.m_20159_()
                && !player.m_20142_();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Indicators still tick while popoffs are disabled; this check only stops them from being
        // drawn.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES && ClientConfig.POPOFFS_ENABLED.get()) {
            DamageIndicatorRenderer.render(event.getPoseStack(), event.getPartialTick(), INDICATORS);
        }
    }

    @SubscribeEvent
    public static void onOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // The boss bar is cancelled only when suppression and the HUD are both enabled and the
        // tracker currently resolves a target.
        if (ClientConfig.SUPPRESS_BOSS_BAR.get()
                && ClientConfig.HUD_ENABLED.get()
                && TargetTracker.getTarget(Minecraft.m_91087_()) != null
                && event.getOverlay() == VanillaGuiOverlay.BOSS_EVENT_PROGRESS.type()) {
            event.setCanceled(true);
        }
    }
}
