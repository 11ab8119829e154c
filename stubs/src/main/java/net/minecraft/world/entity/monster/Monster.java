// Stand-in for Minecraft's Monster: a hostile mob.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class Monster extends LivingEntity implements Enemy {
    public Monster(String name, UUID uuid, float maxHealth) {
        super(name, uuid, maxHealth);
    }
}
