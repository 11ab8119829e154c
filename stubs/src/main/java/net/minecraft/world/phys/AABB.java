// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    private final double[] min;
    private final double[] max;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.min = new double[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        this.max = new double[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    public AABB m_82369_(Vec3 vector) {
        double[] by = {vector.f_82479_, vector.f_82480_, vector.f_82481_};
        double[] low = min.clone();
        double[] high = max.clone();
        for (int i = 0; i < 3; i++) {
            if (by[i] < 0) {
                low[i] += by[i];
            } else {
                high[i] += by[i];
            }
        }
        return new AABB(low[0], low[1], low[2], high[0], high[1], high[2]);
    }

    public AABB m_82400_(double amount) {
        return new AABB(min[0] - amount, min[1] - amount, min[2] - amount,
                max[0] + amount, max[1] + amount, max[2] + amount);
    }

    public boolean intersects(AABB other) {
        for (int i = 0; i < 3; i++) {
            // Boxes that only touch count as meeting here, while Minecraft compares strictly, so
            // touching boxes do not intersect there.
            if (other.max[i] < min[i] || other.min[i] > max[i]) {
                return false;
            }
        }
        return true;
    }

    /** Where the segment from-to first enters this box (from itself when it starts inside), or null. */
    public Vec3 clip(Vec3 from, Vec3 to) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2]};
        double enter = 0.0D;
        double leave = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (delta[i] == 0.0D) {
                if (start[i] < min[i] || start[i] > max[i]) {
                    return null;
                }
                continue;
            }
            double a = (min[i] - start[i]) / delta[i];
            double b = (max[i] - start[i]) / delta[i];
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
        }
        // Minecraft's clip gives an Optional and finds nothing for a segment that starts inside
        // the box.
        return enter <= leave ? to.m_82546_(from).m_82490_(enter).m_82549_(from) : null;
    }
}
