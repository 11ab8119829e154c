// Stand-in for Minecraft's Camera: at the player's eyes.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * Eyes at partial tick 1; Minecraft's returns its own set-up position.
     */
    public Vec3 m_90583_() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91074_ == null ? new Vec3(0.0D, 0.0D, 0.0D) : minecraft.f_91074_.m_20299_(1.0F);
    }
}
