// Stand-in for Minecraft's InventoryScreen: records the entity drawn standing with its feet at x, y.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        // The mouse position is ignored here, while Minecraft turns the entity toward it.
        float width = entity.m_20205_() * scale;
        float height = entity.m_20206_() * scale;
        graphics.draw("entity \"" + entity.m_5446_().getString() + "\"", x - width / 2, y - height, width, height, " scale " + scale);
    }
}
