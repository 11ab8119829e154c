/*
 * Models one floating number that moves by its velocity each tick, loses 4% of its horizontal
 * speed per tick and has gravity subtracted from its vertical speed. It keeps the previous
 * position for smooth frame interpolation and fades in, then out, over its lifetime.
 */
package fr.prinoro.client;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class DamageIndicator {
    /**
     * At spawn this equals the position, so the first frame is drawn in place with no interpolated
     * jump.
     */
    private Vec3 previousPosition;
    private Vec3 position;
    private Vec3 velocity;
    private final String text;
    private final int color;
    private final int lifetime;
    private int age;

    public DamageIndicator(Vec3 position, Vec3 velocity, String text, int color, int lifetime) {
        this.previousPosition = position;
        this.position = position;
        this.velocity = velocity;
        this.text = text;
        this.color = color;
        this.lifetime = lifetime;
    }

    public void tick(double gravity) {
        previousPosition = position;
        position = position.m_82549_(velocity);
        // With gravity 0.004, a vertical speed of 0.06 becomes 0.056, and a horizontal speed of
        // 0.01 becomes 0.0096.
        velocity = new Vec3(velocity.f_82479_ * 0.96D, velocity.f_82480_ - gravity, velocity.f_82481_ * 0.96D);
        age++;
    }

    public boolean expired() {
        return age >= lifetime;
    }

    public Vec3 interpolatedPosition(float partialTick) {
        return new Vec3(
                Mth.m_14139_(partialTick, previousPosition.f_82479_, position.f_82479_),
                Mth.m_14139_(partialTick, previousPosition.f_82480_, position.f_82480_),
                Mth.m_14139_(partialTick, previousPosition.f_82481_, position.f_82481_)
        );
    }

    public float alpha(float partialTick) {
        // Fades in over the first 15% of life. The fade-out formula reaches 1 only at progress
        // 0.65, so the number is fully opaque between 15% and 65%: with lifetime 20 and age 17,
        // progress is 0.85 and alpha is about 0.43.
        float progress = (age + partialTick) / lifetime;
        if (progress < 0.15F) {
            return Mth.m_14036_(progress / 0.15F, 0.0F, 1.0F);
        }
        return Mth.m_14036_((1.0F - progress) / 0.35F, 0.0F, 1.0F);
    }

    public String text() {
        return text;
    }

    public int color() {
        return color;
    }
}
