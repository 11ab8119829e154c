// Stand-in for Minecraft's GuiGraphics: draws no pixels, records one readable line a drawing, placed by the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> lines;

    public GuiGraphics(List<String> lines) {
        this.lines = lines;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** Records WHAT with the on-screen rectangle that x, y, width and height take after the pose. */
    public void draw(String what, float x, float y, float width, float height, String details) {
        Vector3f from = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0.0F));
        Vector3f to = pose.m_85850_().m_252922_().transformPosition(new Vector3f(x + width, y + height, 0.0F));
        lines.add(what + " at " + number(from.x) + "," + number(from.y)
                + " size " + number(to.x - from.x) + "x" + number(to.y - from.y) + details);
    }

    private static String number(float value) {
        float rounded = Math.round(value * 10.0F) / 10.0F;
        return rounded == Math.round(rounded) ? Integer.toString(Math.round(rounded)) : Float.toString(rounded);
    }

    private static String colour(int argb) {
        return String.format(Locale.ROOT, " #%08X", argb);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        float[] tint = RenderSystem.SHADER_COLOR;
        draw("blit " + texture, x, y, width, height, " uv " + number(u) + "," + number(v) + " " + uWidth + "x" + vHeight
                + " of " + textureWidth + "x" + textureHeight
                + (Arrays.equals(tint, new float[] {1.0F, 1.0F, 1.0F, 1.0F}) ? "" : String.format(Locale.ROOT,
                " tint %.2f,%.2f,%.2f,%.2f", tint[0], tint[1], tint[2], tint[3]))
                + (texture.exists() ? "" : " (texture not found)"));
    }

    /**
     * Corners given in reverse order give a negative size here, whereas Minecraft's fill swaps
     * them first.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        draw("fill", x1, y1, x2 - x1, y2 - y1, colour(argb));
    }

    public void m_280637_(int x, int y, int width, int height, int argb) {
        draw("outline", x, y, width, height, colour(argb));
    }

    /**
     * Returns nothing, whereas Minecraft's version returns the x position just past the text.
     */
    public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        draw("text \"" + text + "\"", x, y, font.m_92895_(text), 9, colour(argb) + (shadow ? " shadow" : ""));
    }

    public void m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int argb) {
        String string = text.getString();
        m_280056_(font, string, centerX - font.m_92895_(string) / 2, y, argb, true);
    }
}
