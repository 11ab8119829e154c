/*
 * A configuration screen: each button edits a ClientConfig value the moment it is clicked and
 * relabels itself from the value it just set. The three hex colour boxes are only read when the
 * screen closes, which also calls ClientConfig.save() and then shows the parent screen again.
 * Boolean options use toggle, decimal options use valueButton and whole-number options use
 * intValueButton. All three builders share the same shape: a getter supplies the starting label,
 * and a click computes a new value, hands it to the setter and rebuilds the label.
 */
package fr.prinoro.client.screen;

import fr.prinoro.config.ClientConfig;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Screen de configuration in-game : modifie les valeurs live, sauvegarde en disque. */
public final class IndicatorConfigScreen extends Screen {

    /**
     * Screen shown again when this one closes.
     */
    private final Screen parent;

    /**
     * Colour boxes are kept as fields because applyColors reads their text on close rather than
     * through responders.
     */
    private EditBox damageColor;
    private EditBox healColor;
    private EditBox criticalColor;

    public IndicatorConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.prinoro.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Two 150-wide columns with a 10 px gap, centred on the screen: for a width of 400,
        // centerX is 200, leftX is 45 and rightX is 205.
        int centerX = this.f_96543_ / 2;
        int leftX = centerX - 155;
        int rightX = centerX + 5;
        int y = 40;
        final int row = 22;

        this.m_142416_(toggle(leftX, y, "option.prinoro.hud",
                ClientConfig.HUD_ENABLED::get, ClientConfig.HUD_ENABLED::set));
        this.m_142416_(toggle(rightX, y, "option.prinoro.popoffs",
                ClientConfig.POPOFFS_ENABLED::get, ClientConfig.POPOFFS_ENABLED::set));
        y += row;

        this.m_142416_(toggle(leftX, y, "option.prinoro.portrait",
                ClientConfig.PORTRAIT_ENABLED::get, ClientConfig.PORTRAIT_ENABLED::set));
        this.m_142416_(toggle(rightX, y, "option.prinoro.potions",
                ClientConfig.POTION_EFFECTS_ENABLED::get, ClientConfig.POTION_EFFECTS_ENABLED::set));
        y += row;

        this.m_142416_(toggle(leftX, y, "option.prinoro.healing",
                ClientConfig.HEALING_ENABLED::get, ClientConfig.HEALING_ENABLED::set));
        this.m_142416_(toggle(rightX, y, "option.prinoro.critical",
                ClientConfig.SHOW_CRITICALS::get, ClientConfig.SHOW_CRITICALS::set));
        y += row;

        this.m_142416_(toggle(leftX, y, "option.prinoro.always_visible",
                ClientConfig.ALWAYS_RENDER::get, ClientConfig.ALWAYS_RENDER::set));
        this.m_142416_(toggle(rightX, y, "option.prinoro.shadow",
                ClientConfig.DROP_SHADOW::get, ClientConfig.DROP_SHADOW::set));
        y += row;

        this.m_142416_(Button.m_253074_(skinLabel(), button -> {
            // Cycles default → minimal → wowlike → default, and any unrecognised stored skin
            // restarts at "default".
            String next = switch (ClientConfig.skin()) {
                case "default" -> "minimal";
                case "minimal" -> "wowlike";
                default -> "default";
            };
            ClientConfig.SKIN.set(next);
            button.m_93666_(skinLabel());
        }).m_252987_(leftX, y, 150, 20).m_253136_());
        this.m_142416_(toggle(rightX, y, "option.prinoro.suppress_boss",
                ClientConfig.SUPPRESS_BOSS_BAR::get, ClientConfig.SUPPRESS_BOSS_BAR::set));
        y += row;

        // Steps are ±0.1 (negative with Shift), clamped to 0.25–3.0 for the HUD and 0.25–5.0 for
        // numbers.
        this.m_142416_(valueButton(leftX, y, "option.prinoro.hud_scale",
                ClientConfig.HUD_SCALE::get, -0.1, 0.1, 0.25, 3.0, ClientConfig.HUD_SCALE::set));
        this.m_142416_(valueButton(rightX, y, "option.prinoro.number_scale",
                ClientConfig.INDICATOR_SCALE::get, -0.1, 0.1, 0.25, 5.0, ClientConfig.INDICATOR_SCALE::set));
        y += row;

        // Integer steps of ±5 within 3–128 for the range and ±2 within 4–200 for the lifespan.
        this.m_142416_(intValueButton(leftX, y, "option.prinoro.target_range",
                ClientConfig.TARGET_RANGE::get, -5, 5, 3, 128, ClientConfig.TARGET_RANGE::set));
        this.m_142416_(intValueButton(rightX, y, "option.prinoro.lifespan",
                ClientConfig.INDICATOR_LIFESPAN::get, -2, 2, 4, 200, ClientConfig.INDICATOR_LIFESPAN::set));
        // The extra 4 px and later 8 px separate the colour boxes from the button grid; after six
        // rows y is 172, so the colour rows sit at 198 and 228.
        y += row + 4;

        // Champs de couleur (hex RGB)
        damageColor = colorBox(leftX, y, "option.prinoro.damage_color", ClientConfig.DAMAGE_COLOR.get());
        healColor = colorBox(rightX, y, "option.prinoro.heal_color", ClientConfig.HEAL_COLOR.get());
        this.m_142416_(damageColor);
        this.m_142416_(healColor);
        y += row + 8;
        criticalColor = colorBox(leftX, y, "option.prinoro.critical_color", ClientConfig.CRITICAL_COLOR.get());
        this.m_142416_(criticalColor);

        // Clamp at bottom so Done stays on screen.
        int bottomY = Math.min(this.f_96544_ - 28, y + 34);
        // Pressed, this runs the same close path as leaving the screen, so colours are applied and
        // saved either way.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> this.m_7379_())
                .m_252987_(centerX - 75, bottomY, 150, 20).m_253136_());
    }

    /**
     * The click reads the current value through the getter instead of a captured copy, so it flips
     * whatever is stored even if something else changed it since the screen opened.
     */
    private Button toggle(int x, int y, String key, BooleanSupplier getter, Consumer<Boolean> setter) {
        return Button.m_253074_(toggleLabel(key, getter.getAsBoolean()), button -> {
            boolean value = !getter.getAsBoolean();
            setter.accept(value);
            button.m_93666_(toggleLabel(key, value));
        }).m_252987_(x, y, 150, 20).m_253136_();
    }

    /**
     * With Shift held the shift step is used, otherwise the plain step; the sum is clamped to
     * [min, max] before rounding.
     */
    private Button valueButton(int x,
                               int y,
                               String key,
                               DoubleSupplier getter,
                               double shiftStepValue,
                               double plainStepValue,
                               double min,
                               double max,
                               Consumer<Double> setter) {
        return Button.m_253074_(valueLabel(key, getter.get()), button -> {
            // Shift held picks the negative step.
            double step = this.m_96638_() ? shiftStepValue : plainStepValue;
            // Example: HUD scale 2.95 plus 0.1 gives 3.05, which is clamped to 3.0, while 0.25
            // with Shift gives 0.15, which rises back to 0.25.
            double value = Math.max(min, Math.min(max, getter.get() + step));
            // Rounding to two decimals after clamping keeps stored values and the %.2f labels free
            // of binary drift.
            value = Math.round(value * 100.0) / 100.0; // avoid 0.15000000000000002
            setter.accept(value);
            button.m_93666_(valueLabel(key, value));
        }).m_252987_(x, y, 150, 20).m_253136_();
    }

    private Button intValueButton(int x,
                                  int y,
                                  String key,
                                  IntSupplier getter,
                                  int shiftStepValue,
                                  int plainStepValue,
                                  int min,
                                  int max,
                                  Consumer<Integer> setter) {
        return Button.m_253074_(intValueLabel(key, getter.get()), button -> {
            int step = this.m_96638_() ? shiftStepValue : plainStepValue;
            // Example: target range 125 plus 5 is 130, clamped to 128; no rounding is needed for
            // integers.
            int value = Math.max(min, Math.min(max, getter.get() + step));
            setter.accept(value);
            button.m_93666_(intValueLabel(key, value));
        }).m_252987_(x, y, 150, 20).m_253136_();
    }

    private EditBox colorBox(int x, int y, String key, int color) {
        EditBox box = new EditBox(this.f_96547_, x, y, 150, 20, Component.m_237115_(key));
        // Six characters is exactly one RGB value without a '#', which parseColor would strip
        // anyway.
        box.m_94199_(6);
        // Masks off alpha and pads to six uppercase digits, so 0xFFFF0000 shows as "FF0000" and
        // 0x00FF shows as "0000FF".
        box.m_94144_(String.format(Locale.ROOT, "%06X", color & 0xFFFFFF));
        box.m_257771_(Component.m_237115_(key));
        return box;
    }

    private Component toggleLabel(String key, boolean value) {
        return Component.m_237115_(key).m_130946_(": ")
                .m_7220_(Component.m_237115_(value ? "options.on" : "options.off"));
    }

    private Component skinLabel() {
        return Component.m_237115_("option.prinoro.skin").m_130946_(": ")
                .m_7220_(Component.m_237115_("skin.prinoro." + ClientConfig.skin()));
    }

    private Component valueLabel(String key, double value) {
        return Component.m_237115_(key).m_130946_(": " + String.format(Locale.ROOT, "%.2f", value));
    }

    private Component intValueLabel(String key, int value) {
        return Component.m_237115_(key).m_130946_(": " + value);
    }

    /**
     * ClientConfig.save() is called nowhere else in this screen, so toggle and value edits are
     * written to disk together with the colours on close.
     */
    private void applyColors() {
        ClientConfig.DAMAGE_COLOR.set(parseColor(damageColor.m_94155_(), ClientConfig.DAMAGE_COLOR.get()));
        ClientConfig.HEAL_COLOR.set(parseColor(healColor.m_94155_(), ClientConfig.HEAL_COLOR.get()));
        ClientConfig.CRITICAL_COLOR.set(parseColor(criticalColor.m_94155_(), ClientConfig.CRITICAL_COLOR.get()));
        ClientConfig.save();
    }

    /**
     * Empty or non-hex text such as "ZZ" makes parseInt throw, and the current stored colour is
     * kept; valid input is masked to 24 bits.
     */
    private int parseColor(String text, int fallback) {
        try {
            return Integer.parseInt(text.replace("#", ""), 16) & 0xFFFFFF;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    @Override
    public void m_7379_() {
        applyColors();
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // Title at y 15 and the grey Shift hint at y 28 sit above the first button row at y 40;
        // the background is drawn first and super last, so widgets are painted on top.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFFFF);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.prinoro.shift_hint"), this.f_96543_ / 2, 28, 0xFF9A9A9A);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @FunctionalInterface
    private interface DoubleSupplier {
        double get();
    }

    @FunctionalInterface
    private interface IntSupplier {
        int get();
    }
}
