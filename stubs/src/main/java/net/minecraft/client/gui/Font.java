// Stand-in for Minecraft's Font: every character 6 pixels wide, lines 9 high; world text is queued as a readable line.
package net.minecraft.client.gui;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Widths ignore each glyph's own width, unlike Minecraft's Font, which adds up the width of every
 * glyph.
 */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public String m_92834_(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / 6)));
    }

    /**
     * Returns nothing, unlike Minecraft's Font, whose version returns the x position just past the
     * drawn text.
     */
    public void m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                          MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0.0F));
        ((MultiBufferSource.BufferSource) buffers).queued.add(String.format(Locale.ROOT,
                "world text \"%s\" at %.2f %.2f %.2f #%08X%s%s", text, at.x, at.y, at.z, color,
                shadow ? " shadow" : "", mode == DisplayMode.SEE_THROUGH ? " see-through" : ""));
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH
    }
}
