// Stand-in for Minecraft's EntityRenderDispatcher: the camera's orientation, turned to the player's look.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Quaternionf m_253208_() {
        Vec3 look = Minecraft.m_91087_().f_91074_.m_20252_(1.0F);
        return new Quaternionf().rotateTo(0.0F, 0.0F, 1.0F, (float) look.f_82479_, (float) look.f_82480_, (float) look.f_82481_);
    }
}
