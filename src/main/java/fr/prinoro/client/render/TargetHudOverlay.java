/*
 * Draws a target panel for the entity returned by TargetTracker. The panel has a skin-specific
 * frame, an optional background and portrait, a name plate with centred name, a health bar with an
 * absorption strip and numeric text, a hostility-tinted type icon and up to three effect rows. All
 * geometry comes from the Layout constant picked from the configured skin on every call, so a skin
 * change applies on the next frame. Both the HUD overlay and renderPreview translate to a
 * position, apply HUD_SCALE and then draw at origin 0,0. The scaled* methods report the same
 * layout's bounding box in scaled pixels.
 */
package fr.prinoro.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import fr.prinoro.Prinoro;
import fr.prinoro.client.TargetTracker;
import fr.prinoro.config.ClientConfig;

import java.util.Collection;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Prinoro.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TargetHudOverlay {

    public static final IGuiOverlay OVERLAY = TargetHudOverlay::renderOverlay;

    private TargetHudOverlay() {
    }

    @SubscribeEvent
    public static void registerOverlay(RegisterGuiOverlaysEvent event) {
        // Registered above every other overlay, so the panel is drawn on top of the vanilla HUD
        // elements.
        event.registerAboveAll("target_hud", OVERLAY);
    }

    private static void renderOverlay(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Any of these conditions, including a disabled HUD or a non-null f_91080_, suppresses the
        // panel for this frame before the target is even looked up.
        if (!ClientConfig.HUD_ENABLED.get()
                || minecraft.f_91074_ == null
                || minecraft.f_91066_.f_92062_
                || minecraft.f_91080_ != null) {
            return;
        }

        LivingEntity target = TargetTracker.getTarget(minecraft);
        if (target == null) {
            return;
        }

        float scale = ClientConfig.HUD_SCALE.get().floatValue();
        int x = ClientConfig.HUD_X.get();
        int y = ClientConfig.HUD_Y.get();

        // The translate and scale stay between this call and the matching one after drawing, so
        // HUD_X and HUD_Y are in unscaled screen pixels while the layout offsets are multiplied by
        // HUD_SCALE.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        renderTarget(graphics, target, partialTick, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Same transform as the overlay but with a caller-chosen position, and partialTick fixed at
     * 1.0 because no frame interpolation is available here.
     */
    public static void renderPreview(GuiGraphics graphics, LivingEntity target, int x, int y) {
        float scale = ClientConfig.HUD_SCALE.get().floatValue();
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        renderTarget(graphics, target, 1.0F, 0, 0);
        graphics.m_280168_().m_85849_();
    }

    public static int scaledMinX() {
        Layout layout = Layout.current();
        // Zero is included so the box always contains the draw origin. For DEFAULT, min(0, -15,
        // -13, -4) = -15 because the frame sticks out left of the origin.
        int minX = Math.min(0, Math.min(layout.frameX, Math.min(layout.typeX, layout.backgroundX)));
        return Math.round(minX * ClientConfig.HUD_SCALE.get().floatValue());
    }

    public static int scaledMinY() {
        Layout layout = Layout.current();
        // For DEFAULT this is min(0, -5, 39, 0, -4) = -5, coming from the frame offset.
        int minY = Math.min(0, Math.min(layout.frameY, Math.min(layout.typeY, Math.min(layout.nameY, layout.backgroundY))));
        return Math.round(minY * ClientConfig.HUD_SCALE.get().floatValue());
    }

    public static int scaledWidth() {
        Layout layout = Layout.current();
        int minX = Math.min(0, Math.min(layout.frameX, Math.min(layout.typeX, layout.backgroundX)));
        // The right edge is the furthest of the frame, type icon, background and effect rows. For
        // DEFAULT, max(178, 163, 5, 45, 161) = 178, so the width is 178 - (-15) = 193, or 290 at
        // HUD_SCALE 1.5 after rounding 289.5.
        int maxX = Math.max(layout.width, Math.max(layout.frameX + layout.width,
                Math.max(layout.typeX + layout.typeWidth,
                        Math.max(layout.backgroundX + layout.backgroundWidth,
                                layout.effectsX + layout.effectsWidth))));
        return Math.round((maxX - minX) * ClientConfig.HUD_SCALE.get().floatValue());
    }

    public static int scaledHeight() {
        Layout layout = Layout.current();
        int minY = Math.min(0, Math.min(layout.frameY,
                Math.min(layout.typeY, Math.min(layout.nameY, layout.backgroundY))));
        int maxY = Math.max(layout.height, Math.max(layout.frameY + layout.height,
                Math.max(layout.typeY + layout.typeHeight, layout.backgroundY + layout.backgroundHeight)));
        // Effect rows only extend the height when they are drawn: three rows at an 11-pixel pitch,
        // matching renderEffects. For DEFAULT the bottom moves from 64 to 32 + 33 = 65, giving a
        // height of 65 - (-5) = 70.
        if (ClientConfig.POTION_EFFECTS_ENABLED.get()) {
            maxY = Math.max(maxY, layout.effectsY + 3 * 11);
        }
        return Math.round((maxY - minY) * ClientConfig.HUD_SCALE.get().floatValue());
    }

    private static void renderTarget(GuiGraphics graphics, LivingEntity target, float partialTick, int originX, int originY) {
        Minecraft minecraft = Minecraft.m_91087_();
        Font font = minecraft.f_91062_;
        Layout layout = Layout.current();
        // Max health is floored at 1 so the division below cannot divide by zero. The ratio is
        // clamped to 0..1 so overheal or negative health cannot overdraw the bar.
        float maxHealth = Math.max(1.0F, target.m_21233_());
        float health = target.m_21223_();
        float healthPercent = Mth.m_14036_(health / maxHealth, 0.0F, 1.0F);

        // Order sets the stacking: the frame goes over the portrait, name plate and bar, and the
        // type icon and all text go over the frame.
        drawBackground(graphics, layout, originX, originY);
        drawPortrait(graphics, layout, target, originX, originY);
        drawNamePlate(graphics, layout, originX, originY);
        drawHealthBar(graphics, layout, target, healthPercent, maxHealth, originX, originY);
        drawFrame(graphics, layout, originX, originY);
        drawTypeIcon(graphics, layout, target, originX, originY);

        // 9 is the font's line height
        String name = font.m_92834_(target.m_5446_().getString(), layout.nameWidth);
        // Text narrower than the plate is centred. Wider text starts at the plate's left edge,
        // since the offset is floored at 0. Example: plate 112 and text 40 give an offset of 36.
        int nameX = originX + layout.nameX + Math.max(0, (layout.nameWidth - font.m_92895_(name)) / 2);
        int nameY = originY + layout.nameY + Math.max(0, (layout.nameHeight - 9) / 2);
        graphics.m_280056_(font, name, nameX, nameY, layout.nameColor, true);

        // Prints current over maximum health using formatHealth, for example "14 / 20" or "7.5 /
        // 20".
        String healthText = formatHealth(health) + " / " + formatHealth(maxHealth);
        int healthX = originX + layout.barX + Math.max(0, (layout.barWidth - font.m_92895_(healthText)) / 2);
        int healthY = originY + layout.barY + Math.max(0, (layout.barHeight - 9) / 2);
        graphics.m_280056_(font, healthText, healthX, healthY, 0xFFFFFFFF, true);

        if (ClientConfig.POTION_EFFECTS_ENABLED.get()) {
            renderEffects(graphics, target.m_21220_(), originX + layout.effectsX, originY + layout.effectsY, layout.effectsWidth);
        }
    }

    private static void drawBackground(GuiGraphics graphics, Layout layout, int originX, int originY) {
        // A skin with a zero-sized background, such as MINIMAL with 0 by 0, draws none.
        if (layout.backgroundWidth <= 0 || layout.backgroundHeight <= 0) {
            return;
        }
        graphics.m_280411_(layout.background, originX + layout.backgroundX, originY + layout.backgroundY,
                layout.backgroundWidth, layout.backgroundHeight, 0.0F, 0.0F,
                layout.backgroundTextureWidth, layout.backgroundTextureHeight,
                layout.backgroundTextureWidth, layout.backgroundTextureHeight);
    }

    private static void drawPortrait(GuiGraphics graphics, Layout layout, LivingEntity target, int originX, int originY) {
        if (!ClientConfig.PORTRAIT_ENABLED.get() || !layout.portraitSupported) {
            return;
        }

        // The footprint is the larger of the target's two dimensions, floored at 0.6 so tiny mobs
        // are not blown up without limit.
        float footprint = Math.max(0.6F, Math.max(target.m_20205_(), target.m_20206_()));
        // The scale is clamped to 8..portraitSize. For DEFAULT (size 45), a footprint of 1.95
        // gives (int) (38.25 / 1.95) = 19. A footprint of 0.6 gives 63, clamped to 45. A footprint
        // of 12 gives 3, raised to 8.
        int scale = Mth.m_14045_((int) ((layout.portraitSize * 0.85F) / footprint), 8, layout.portraitSize);
        InventoryScreen.m_274545_(graphics,
                originX + layout.portraitCenterX, originY + layout.portraitBottomY,
                scale, 0.0F, 0.0F, target);
    }

    private static void drawNamePlate(GuiGraphics graphics, Layout layout, int originX, int originY) {
        graphics.m_280411_(layout.namePlate, originX + layout.nameX, originY + layout.nameY,
                layout.nameWidth, layout.nameHeight, 0.0F, 0.0F,
                layout.nameTextureWidth, layout.nameTextureHeight,
                layout.nameTextureWidth, layout.nameTextureHeight);
    }

    private static void drawHealthBar(GuiGraphics graphics, Layout layout, LivingEntity target, float healthPercent,
                                      float maxHealth, int originX, int originY) {
        int barX = originX + layout.barX;
        int barY = originY + layout.barY;

        // The damage texture is stretched across the full bar as the underlay that shows through
        // where health is missing.
        graphics.m_280411_(layout.damageBar, barX, barY, layout.barWidth, layout.barHeight,
                0.0F, 0.0F, layout.damageTextureWidth, layout.damageTextureHeight,
                layout.damageTextureWidth, layout.damageTextureHeight);

        // The health texture is cropped rather than squeezed: the drawn width and the source width
        // shrink by the same fraction. At 50% on DEFAULT, 56 of 112 pixels are drawn from 32 of 64
        // texture columns. A zero width skips the draw, and the source width is floored at 1.
        int healthWidth = Math.round(layout.barWidth * healthPercent);
        if (healthWidth > 0) {
            int sourceWidth = Math.max(1, Math.round(layout.healthTextureWidth * healthPercent));
            graphics.m_280411_(layout.healthBar, barX, barY, healthWidth, layout.barHeight,
                    0.0F, 0.0F, sourceWidth, layout.healthTextureHeight,
                    layout.healthTextureWidth, layout.healthTextureHeight);
        }

        float absorption = target.m_6103_();
        if (absorption > 0.0F) {
            // Absorption is measured against max health and capped at the bar width. With 4
            // absorption and 20 max on a 112-pixel bar, round(22.4) = 22 pixels. The strip is at
            // most 3 pixels tall along the bar's top.
            int absorptionWidth = Math.min(layout.barWidth, Math.round(layout.barWidth * absorption / maxHealth));
            graphics.m_280509_(barX, barY, barX + absorptionWidth, barY + Math.min(3, layout.barHeight), 0xFFFFD447);
        }
    }

    private static void drawFrame(GuiGraphics graphics, Layout layout, int originX, int originY) {
        graphics.m_280411_(layout.frame, originX + layout.frameX, originY + layout.frameY,
                layout.width, layout.height, 0.0F, 0.0F,
                layout.frameTextureWidth, layout.frameTextureHeight,
                layout.frameTextureWidth, layout.frameTextureHeight);
    }

    private static void drawTypeIcon(GuiGraphics graphics, Layout layout, LivingEntity target, int originX, int originY) {
        int iconIndex = typeIconIndex(target);
        // The icon sheet holds five equal columns, and the last one takes any remainder. With a
        // 256-wide sheet each column is 51 wide, and index 4 starts at u = 204 with width 52.
        int sourceWidth = layout.typeTextureWidth / 5;
        int u = iconIndex * sourceWidth;
        int width = iconIndex == 4 ? layout.typeTextureWidth - u : sourceWidth;

        // Tint is red for anything implementing Enemy and green otherwise, independent of which
        // icon is chosen.
        if (target instanceof Enemy) {
            RenderSystem.setShaderColor(1.0F, 0.35F, 0.35F, 1.0F);
        } else {
            RenderSystem.setShaderColor(0.45F, 1.0F, 0.45F, 1.0F);
        }

        graphics.m_280411_(layout.typeIcons, originX + layout.typeX, originY + layout.typeY,
                layout.typeWidth, layout.typeHeight, u, 0.0F, width, layout.typeTextureHeight,
                layout.typeTextureWidth, layout.typeTextureHeight);

        // The shader colour is global render state, so it is reset to white or every later draw
        // would keep the tint.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static int typeIconIndex(LivingEntity target) {
        // The MobType checks run first, so an entity matching one of them gets icon 0 or 3 even if
        // it is also one of the classes listed below.
        if (target.m_6336_() == MobType.f_21641_) {
            return 0;
        }
        if (target.m_6336_() == MobType.f_21642_) {
            return 3;
        }
        if (target instanceof Player || target instanceof Villager || target instanceof Witch || target instanceof IronGolem) {
            return 2;
        }
        // Entities matching none of the earlier cases get 1 or 4 depending on m_6087_.
        return target.m_6087_() ? 1 : 4;
    }

    private static void renderEffects(GuiGraphics graphics, Collection<MobEffectInstance> effects,
                                       int x, int y, int width) {
        Font font = Minecraft.m_91087_().f_91062_;
        int index = 0;
        for (MobEffectInstance effect : effects) {
            // Only the first three effects in the collection's iteration order are shown; the rest
            // are dropped.
            if (index >= 3) {
                break;
            }

            String name = Component.m_237115_(effect.m_19544_().m_19481_()).getString();
            // A non-zero amplifier is shown one higher, so amplifier 1 appends "2"; amplifier 0
            // appends nothing.
            if (effect.m_19564_() > 0) {
                name += " " + (effect.m_19564_() + 1);
            }
            name += " " + formatDuration(effect.m_19557_());
            // Ten pixels are reserved for the colour swatch and padding on the left of each row.
            name = font.m_92834_(name, width - 10);

            // The effect colour gets a forced opaque alpha byte so the swatch is never invisible.
            int color = 0xFF000000 | effect.m_19544_().m_19484_();
            // Rows are 10 pixels tall with a 1-pixel gap, which gives the 11-pixel pitch that
            // scaledHeight assumes.
            int rowY = y + index * 11;
            graphics.m_280509_(x, rowY, x + width, rowY + 10, 0x99000000);
            graphics.m_280509_(x + 1, rowY + 2, x + 6, rowY + 7, color);
            graphics.m_280056_(font, name, x + 9, rowY + 1, 0xFFE7E7E7, true);
            index++;
        }
    }

    private static String formatDuration(int ticks) {
        // Negative durations and anything over 118800 ticks (99 minutes) show the infinity sign,
        // so the minutes field never exceeds 99.
        if (ticks < 0 || ticks > 118800) {
            return "\u221e";
        }
        int seconds = Math.max(0, ticks / 20);
        // Ticks are turned into whole seconds at 20 per second. For example, 1250 ticks give 62
        // seconds, shown as "1:02".
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    private static String formatHealth(float value) {
        // Values within 0.05 of a whole number print without decimals, so 19.97 shows as "20";
        // otherwise one decimal is kept, as in "7.5".
        if (Math.abs(value - Math.round(value)) < 0.05F) {
            return Integer.toString(Math.round(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Each constant fixes one skin's geometry in unscaled panel pixels relative to the draw
     * origin. It also holds each texture's full pixel size, which the blit calls need to map UVs.
     */
    private enum Layout {
        DEFAULT("default", 178, 64, 350, 128, -15, -5, 49, 51, 64, 64,
                -4, -4, 112, 17, 49, 13, 64, 32, 2, 32, 112, 12, 49, 0, 1, 1,
                true, 20, 47, 45, 18, 18, -13, 39, 256, 64, 49, 32, 112, 0xFFFFFFFF),
        MINIMAL("minimal", 178, 45, 272, 71, -15, -5, 0, 0, 1, 1,
                -4, -4, 148, 19, 14, 18, 64, 32, 2, 32, 148, 19, 14, -2, 1, 1,
                false, 0, 0, 0, 18, 18, -10, 8, 256, 64, 14, 47, 148, 0xFFFFFFFF),
        WOWLIKE("wowlike", 173, 81, 274, 128, -15, -5, 50, 50, 61, 61,
                5, 5, 98, 9, 58, 28, 117, 10, 117, 10, 98, 16, 58, 13, 119, 20,
                true, 30, 55, 42, 14, 14, 8, 41, 256, 64, 66, 46, 104, 0xFFFFFFFF);

        private final ResourceLocation frame;
        private final ResourceLocation background;
        private final ResourceLocation healthBar;
        private final ResourceLocation damageBar;
        private final ResourceLocation namePlate;
        private final ResourceLocation typeIcons;
        private final int width;
        private final int height;
        private final int frameTextureWidth;
        private final int frameTextureHeight;
        private final int frameX;
        private final int frameY;
        private final int backgroundWidth;
        private final int backgroundHeight;
        private final int backgroundTextureWidth;
        private final int backgroundTextureHeight;
        private final int backgroundX;
        private final int backgroundY;
        private final int barWidth;
        private final int barHeight;
        private final int barX;
        private final int barY;
        private final int healthTextureWidth;
        private final int healthTextureHeight;
        private final int damageTextureWidth;
        private final int damageTextureHeight;
        private final int nameWidth;
        private final int nameHeight;
        private final int nameX;
        private final int nameY;
        private final int nameTextureWidth;
        private final int nameTextureHeight;
        private final boolean portraitSupported;
        private final int portraitCenterX;
        private final int portraitBottomY;
        private final int portraitSize;
        private final int typeWidth;
        private final int typeHeight;
        private final int typeX;
        private final int typeY;
        private final int typeTextureWidth;
        private final int typeTextureHeight;
        private final int effectsX;
        private final int effectsY;
        private final int effectsWidth;
        private final int nameColor;

        Layout(String skin, int width, int height, int frameTextureWidth, int frameTextureHeight,
               int frameX, int frameY, int backgroundWidth, int backgroundHeight,
               int backgroundTextureWidth, int backgroundTextureHeight, int backgroundX, int backgroundY,
               int barWidth, int barHeight, int barX, int barY,
               int healthTextureWidth, int healthTextureHeight, int damageTextureWidth, int damageTextureHeight,
               int nameWidth, int nameHeight, int nameX, int nameY, int nameTextureWidth, int nameTextureHeight,
               boolean portraitSupported, int portraitCenterX, int portraitBottomY, int portraitSize,
               int typeWidth, int typeHeight, int typeX, int typeY,
               int typeTextureWidth, int typeTextureHeight, int effectsX, int effectsY, int effectsWidth,
               int nameColor) {
            // Every skin must ship six textures named as below under its own folder.
            String base = "textures/skins/" + skin + "/";
            this.frame = new ResourceLocation(Prinoro.MODID, base + "frame.png");
            this.background = new ResourceLocation(Prinoro.MODID, base + "background.png");
            this.healthBar = new ResourceLocation(Prinoro.MODID, base + "health.png");
            this.damageBar = new ResourceLocation(Prinoro.MODID, base + "damage.png");
            this.namePlate = new ResourceLocation(Prinoro.MODID, base + "nameplate.png");
            this.typeIcons = new ResourceLocation(Prinoro.MODID, base + "type_icons.png");
            this.width = width;
            this.height = height;
            this.frameTextureWidth = frameTextureWidth;
            this.frameTextureHeight = frameTextureHeight;
            this.frameX = frameX;
            this.frameY = frameY;
            this.backgroundWidth = backgroundWidth;
            this.backgroundHeight = backgroundHeight;
            this.backgroundTextureWidth = backgroundTextureWidth;
            this.backgroundTextureHeight = backgroundTextureHeight;
            this.backgroundX = backgroundX;
            this.backgroundY = backgroundY;
            this.barWidth = barWidth;
            this.barHeight = barHeight;
            this.barX = barX;
            this.barY = barY;
            this.healthTextureWidth = healthTextureWidth;
            this.healthTextureHeight = healthTextureHeight;
            this.damageTextureWidth = damageTextureWidth;
            this.damageTextureHeight = damageTextureHeight;
            this.nameWidth = nameWidth;
            this.nameHeight = nameHeight;
            this.nameX = nameX;
            this.nameY = nameY;
            this.nameTextureWidth = nameTextureWidth;
            this.nameTextureHeight = nameTextureHeight;
            this.portraitSupported = portraitSupported;
            this.portraitCenterX = portraitCenterX;
            this.portraitBottomY = portraitBottomY;
            this.portraitSize = portraitSize;
            this.typeWidth = typeWidth;
            this.typeHeight = typeHeight;
            this.typeX = typeX;
            this.typeY = typeY;
            this.typeTextureWidth = typeTextureWidth;
            this.typeTextureHeight = typeTextureHeight;
            this.effectsX = effectsX;
            this.effectsY = effectsY;
            this.effectsWidth = effectsWidth;
            this.nameColor = nameColor;
        }

        /**
         * The switch runs on each call, and any unrecognised skin name falls back to DEFAULT.
         */
        private static Layout current() {
            return switch (ClientConfig.skin()) {
                case "minimal" -> MINIMAL;
                case "wowlike" -> WOWLIKE;
                default -> DEFAULT;
            };
        }
    }
}
