// Stand-in for Minecraft's MobEffect: an effect's name key and colour.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;
    private final int color;

    public MobEffect(String descriptionId, int color) {
        this.descriptionId = descriptionId;
        this.color = color;
    }

    public String m_19481_() {
        return descriptionId;
    }

    public int m_19484_() {
        return color;
    }
}
