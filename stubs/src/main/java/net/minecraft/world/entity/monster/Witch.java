// Stand-in for Minecraft's Witch.
package net.minecraft.world.entity.monster;

import java.util.UUID;

public class Witch extends Monster {
    public Witch(String name, UUID uuid, float maxHealth) {
        super(name, uuid, maxHealth);
    }
}
