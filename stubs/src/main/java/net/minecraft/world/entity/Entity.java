// Stand-in for Minecraft's Entity: 0.6 wide and 1.8 tall, standing still where it is put.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public int id;
    private final UUID uuid;
    private final String name;
    public int f_19797_;
    public float f_19789_;
    public double x;
    public double y;
    public double z;
    public Vec3 look = new Vec3(0.0D, 0.0D, 1.0D);
    public boolean onGround = true;
    public boolean sprinting;
    public boolean removed;

    public Entity(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public void tick() {
        f_19797_++;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_213877_() {
        return removed;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Every entity here is 0.6 wide and 1.8 tall, while Minecraft takes these from each entity
     * type's dimensions, so boxes built from them differ by type there.
     */
    public float m_20205_() {
        return 0.6F;
    }

    public float m_20206_() {
        return 1.8F;
    }

    public AABB m_20191_() {
        return new AABB(x - m_20205_() / 2, y, z - m_20205_() / 2, x + m_20205_() / 2, y + m_20206_(), z + m_20205_() / 2);
    }

    /**
     * partialTick is ignored here, unlike Minecraft, which interpolates from the last tick's
     * position.
     */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, y + m_20206_() * 0.9D, z);
    }

    public Vec3 m_20252_(float partialTick) {
        return look;
    }

    public double m_20280_(Entity other) {
        return new Vec3(x, y, z).m_82557_(new Vec3(other.x, other.y, other.z));
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6087_() {
        return !removed;
    }

    public Component m_5446_() {
        return Component.literal(name);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20069_() {
        return false;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_20142_() {
        return sprinting;
    }
}
