// Stand-in for Minecraft's IronGolem.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class IronGolem extends LivingEntity {
    public IronGolem(String name, UUID uuid, float maxHealth) {
        super(name, uuid, maxHealth);
    }
}
