// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class Villager extends LivingEntity {
    public Villager(String name, UUID uuid, float maxHealth) {
        super(name, uuid, maxHealth);
    }
}
