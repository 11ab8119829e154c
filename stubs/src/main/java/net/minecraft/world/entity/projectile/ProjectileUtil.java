// Stand-in for Minecraft's ProjectileUtil: finds the entity a segment meets.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter,
                                           double maxDistanceSqr) {
        EntityHitResult nearest = null;
        double nearestSqr = maxDistanceSqr;
        // Entities come from the client level here, not the shooter's own, and their boxes are not
        // grown by a pick radius as Minecraft does.
        for (Entity entity : Minecraft.m_91087_().f_91073_.m_104735_()) {
            if (entity == shooter || !entity.m_20191_().intersects(box) || !filter.test(entity)) {
                continue;
            }
            Vec3 at = entity.m_20191_().clip(start, end);
            if (at != null && start.m_82557_(at) < nearestSqr) {
                nearestSqr = start.m_82557_(at);
                nearest = new EntityHitResult(entity, at);
            }
        }
        return nearest;
    }
}
