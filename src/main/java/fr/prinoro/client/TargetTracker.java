/*
 * Keeps a single target entity id: the living entity under the crosshair, or else the first one
 * along the player's look ray within TARGET_RANGE. After the player looks away, the target is kept
 * for TARGET_LIFETIME ticks and then dropped. It is cleared at once when the entity is missing,
 * not alive or removed. ClientEvents uses it to gate critical labels and boss-bar suppression.
 */
package fr.prinoro.client;

import fr.prinoro.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class TargetTracker {
    /**
     * -1 means no target; getTarget treats any negative id as none.
     */
    private static int targetId = -1;
    /**
     * Ticks left before a target that is no longer looked at is dropped.
     */
    private static int remainingTicks;

    private TargetTracker() {
    }

    public static void tick(Minecraft minecraft) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            clear();
            return;
        }

        LivingEntity lookedAt = findLookedAt(minecraft);
        if (lookedAt != null) {
            targetId = lookedAt.m_19879_();
            remainingTicks = ClientConfig.TARGET_LIFETIME.get();
        } else if (remainingTicks > 0) {
            remainingTicks--;
        } else {
            targetId = -1;
        }

        LivingEntity current = getTarget(minecraft);
        // A null result covers both an id of -1 and an id no longer present in the level.
        if (current == null || !current.m_6084_() || current.m_213877_()) {
            clear();
        }
    }

    @Nullable
    private static LivingEntity findLookedAt(Minecraft minecraft) {
        double range = ClientConfig.TARGET_RANGE.get();
        double rangeSqr = range * range;
        Vec3 start = minecraft.f_91074_.m_20299_(1.0F);

        // The game's own crosshair hit is tried first. It is accepted only if the entity is alive,
        // is not the player, and the hit point is within range of the eye position.
        if (minecraft.f_91077_ instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living) {
            if (living.m_6084_() && living != minecraft.f_91074_ && start.m_82557_(entityHit.m_82450_()) <= rangeSqr) {
                return living;
            }
        }

        // Otherwise a ray of length range is cast from the eye along the look direction.
        Vec3 look = minecraft.f_91074_.m_20252_(1.0F);
        Vec3 end = start.m_82549_(look.m_82490_(range));
        double maxDistanceSqr = rangeSqr;

        // Don't pick entities behind the block the crosshair is on
        if (minecraft.f_91077_ != null && minecraft.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            double blockDistanceSqr = start.m_82557_(minecraft.f_91077_.m_82450_());
            if (blockDistanceSqr < maxDistanceSqr) {
                // The ray now ends at the block hit point, and the distance limit shrinks to
                // match, so only entities in front of the block qualify.
                end = minecraft.f_91077_.m_82450_();
                maxDistanceSqr = blockDistanceSqr;
            }
        }

        // The candidate box is built from the player's bounding box and the look vector scaled to
        // the range, padded by 1.0, so it covers the whole ray.
        AABB searchBox = minecraft.f_91074_.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.0D);
        EntityHitResult hit = ProjectileUtil.m_37287_(
                minecraft.f_91074_,
                start,
                end,
                searchBox,
                entity -> entity instanceof LivingEntity candidate
                        && candidate != minecraft.f_91074_
                        && candidate.m_6084_()
                        && !entity.m_5833_()
                        && entity.m_6087_(),
                maxDistanceSqr
        );

        // Only a non-miss hit on a living entity becomes the looked-at target.
        if (hit != null && hit.m_6662_() != HitResult.Type.MISS && hit.m_82443_() instanceof LivingEntity hitLiving) {
            return hitLiving;
        }
        return null;
    }

    @Nullable
    public static LivingEntity getTarget(Minecraft minecraft) {
        if (minecraft.f_91073_ == null || targetId < 0) {
            return null;
        }
        // The entity is looked up by id on every call, so the result becomes null as soon as it
        // leaves the level.
        Entity entity = minecraft.f_91073_.m_6815_(targetId);
        return entity instanceof LivingEntity living ? living : null;
    }

    public static boolean isCurrentTarget(Entity entity) {
        return entity != null && entity.m_19879_() == targetId;
    }

    public static void clear() {
        targetId = -1;
        remainingTicks = 0;
    }
}
