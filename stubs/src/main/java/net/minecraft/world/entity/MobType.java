// Stand-in for Minecraft's MobType: a creature's kind.
package net.minecraft.world.entity;

public final class MobType {
    public static final MobType UNDEFINED = new MobType();
    public static final MobType f_21641_ = new MobType();
    public static final MobType f_21642_ = new MobType();

    private MobType() {
    }
}
