/*
 * Draws floating damage numbers in the world for each DamageIndicator in the list. Each one is
 * placed at its interpolated position offset by the camera position and faded by its own alpha
 * times the configured opacity. Its text is queued into the client's shared buffer source, which
 * is ended once after the loop so all indicators go out together.
 */
package fr.prinoro.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.prinoro.client.DamageIndicator;
import fr.prinoro.config.ClientConfig;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class DamageIndicatorRenderer {

    private DamageIndicatorRenderer() {
    }

    public static void render(PoseStack poseStack, float partialTick, List<DamageIndicator> indicators) {
        // An empty list returns before any client state or config value is read.
        if (indicators.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Camera camera = minecraft.f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();
        Font font = minecraft.f_91062_;
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        float opacity = ClientConfig.OPACITY.get().floatValue();
        // The base factor keeps the configured scale in readable units: INDICATOR_SCALE 2.0 gives
        // 0.05 per text unit.
        float scale = 0.025F * ClientConfig.INDICATOR_SCALE.get().floatValue();
        Font.DisplayMode displayMode = ClientConfig.ALWAYS_RENDER.get()
                ? Font.DisplayMode.SEE_THROUGH
                : Font.DisplayMode.NORMAL;

        for (DamageIndicator indicator : indicators) {
            Vec3 worldPos = indicator.interpolatedPosition(partialTick).m_82546_(cameraPos);
            float alpha = indicator.alpha(partialTick) * opacity;
            // Nearly invisible indicators are skipped, which avoids an alpha byte under 4 that the
            // font draws as fully opaque.
            if (alpha * 255.0F < 4.0F) {
                continue;
            }

            poseStack.m_85836_();
            poseStack.m_85837_(worldPos.f_82479_, worldPos.f_82480_, worldPos.f_82481_);
            poseStack.m_252781_(minecraft.m_91290_().m_253208_());
            // The two negated factors flip the first two axes, while the third keeps its sign.
            poseStack.m_85841_(-scale, -scale, scale);

            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            // Half the measured text width, negated, centres the text on the indicator's point.
            float x = -font.m_92895_(indicator.text()) / 2.0F;
            // Packs the faded alpha into the top byte over the indicator's RGB: alpha 0.5 gives
            // (int) 127.5 = 0x7F, so colour 0xFF5555 becomes 0x7FFF5555.
            int color = ((int) (alpha * 255.0F) << 24) | (indicator.color() & 0x00FFFFFF);

            font.m_271703_(indicator.text(), x, 0.0F, color, ClientConfig.DROP_SHADOW.get(), matrix,
                    bufferSource, displayMode, 0, 0xF000F0);
            poseStack.m_85849_();
        }

        bufferSource.m_109911_();
    }
}
