// Stand-in for Minecraft's MobEffectInstance: an effect with its ticks left (-1 lasts) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** Counts one tick down; true once the effect has ended. */
    public boolean tick() {
        if (duration > 0) {
            duration--;
        }
        return duration == 0;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }
}
