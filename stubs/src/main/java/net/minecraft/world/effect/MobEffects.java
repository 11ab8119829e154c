// Stand-in for Minecraft's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect("effect.minecraft.blindness", 0x1F1F23);

    private MobEffects() {
    }
}
