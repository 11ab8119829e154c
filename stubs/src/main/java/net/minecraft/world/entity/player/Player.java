// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public float attackStrength = 1.0F;

    public Player(String name, UUID uuid, float maxHealth) {
        super(name, uuid, maxHealth);
    }

    public float m_36403_(float partialTick) {
        return attackStrength;
    }

    /** The attack strength comes back in 5 ticks, as with an empty hand. */
    @Override
    public void tick() {
        super.tick();
        attackStrength = Math.min(1.0F, attackStrength + 0.2F);
    }
}
