// Stand-in for Minecraft's LivingEntity: health, absorption and effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity extends Entity {
    private final float maxHealth;
    public float health;
    public float absorption;
    public MobType mobType = MobType.UNDEFINED;
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(String name, UUID uuid, float maxHealth) {
        super(name, uuid);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    @Override
    public void tick() {
        super.tick();
        // Effects here only count down and drop out when they end, while Minecraft's also act on
        // the entity on their ticks.
        effects.values().removeIf(MobEffectInstance::tick);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public float m_6103_() {
        return absorption;
    }

    public boolean m_6084_() {
        return !removed && health > 0.0F;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobType m_6336_() {
        return mobType;
    }

    public boolean m_6147_() {
        return false;
    }
}
