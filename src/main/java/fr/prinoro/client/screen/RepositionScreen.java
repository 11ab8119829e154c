/*
 * A screen for placing the target HUD, either by dragging a preview outline with the left mouse
 * button or by typing X/Y into two fields. Every move goes through
 * HudPositionStorage.applyPosition, and the screen then reads the result back from
 * ClientConfig.HUD_X/HUD_Y. It saves when a drag ends, on Enter, on reset and on close. While the
 * screen rewrites the coordinate fields itself, the syncingFields flag stops the field responders
 * from feeding that text back in as user input.
 */
package fr.prinoro.client.screen;

import fr.prinoro.client.HudPositionStorage;
import fr.prinoro.client.render.TargetHudOverlay;
import fr.prinoro.config.ClientConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import org.lwjgl.glfw.GLFW;

public final class RepositionScreen extends Screen {

    private final Screen parent;
    private EditBox xField;
    private EditBox yField;
    /**
     * True only while syncCoordinateFields is writing the fields, so applyFieldValue ignores those
     * changes.
     */
    private boolean syncingFields;
    private boolean dragging;
    /**
     * Distance from the HUD anchor to the cursor at press time, so dragging keeps the grab point
     * under the mouse.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    public RepositionScreen(Screen parent) {
        super(Component.m_237115_("screen.prinoro.reposition"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The stored position is synced for the current player before anything reads HUD_X/HUD_Y.
        HudPositionStorage.sync(this.f_96541_.f_91074_);
        int centerX = this.f_96543_ / 2;

        this.xField = coordinateField(centerX - 118, 36, "screen.prinoro.x");
        this.yField = coordinateField(centerX + 28, 36, "screen.prinoro.y");
        this.m_142416_(xField);
        this.m_142416_(yField);
        // The fields are filled before the responders are attached, so the initial text is not
        // applied back as an edit.
        syncCoordinateFields();

        xField.m_94151_(value -> applyFieldValue(value, true));
        yField.m_94151_(value -> applyFieldValue(value, false));

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.prinoro.reset_position"), button -> {
            setPosition(ClientConfig.DEFAULT_HUD_X, ClientConfig.DEFAULT_HUD_Y);
            HudPositionStorage.saveCurrentPosition();
        }).m_252987_(centerX - 155, this.f_96544_ - 28, 150, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.prinoro.save_position"), button -> this.m_7379_())
                .m_252987_(centerX + 5, this.f_96544_ - 28, 150, 20).m_253136_());
    }

    private EditBox coordinateField(int x, int y, String translationKey) {
        EditBox field = new EditBox(this.f_96547_, x, y, 90, 20, Component.m_237115_(translationKey));
        field.m_94199_(6);
        // The filter accepts an optional leading minus followed by digits; it lets "" and "-"
        // through as partial input, which applyFieldValue skips.
        field.m_94153_(value -> value.matches("-?\\d*"));
        return field;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so clicking a field or button never starts a drag.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        if (button == 0 && insideHud(mouseX, mouseY)) {
            dragging = true;
            // Example: HUD at (100, 50) clicked at (110, 60) gives an offset of (10, 10); dragging
            // to (200, 120) then places the HUD at (190, 110).
            dragOffsetX = mouseX - ClientConfig.HUD_X.get();
            dragOffsetY = mouseY - ClientConfig.HUD_Y.get();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging && button == 0) {
            int x = (int) Math.round(mouseX - dragOffsetX);
            int y = (int) Math.round(mouseY - dragOffsetY);
            // The bounds keep at least 8 px of the HUD box on screen. At minX the box's right edge
            // is at 8, and at maxX its left edge is at screen width minus 8.
            int minX = -TargetHudOverlay.scaledMinX() - TargetHudOverlay.scaledWidth() + 8;
            int maxX = this.f_96543_ - TargetHudOverlay.scaledMinX() - 8;
            int minY = -TargetHudOverlay.scaledMinY() - TargetHudOverlay.scaledHeight() + 8;
            int maxY = this.f_96544_ - TargetHudOverlay.scaledMinY() - 8;
            setPosition(Math.max(minX, Math.min(maxX, x)), Math.max(minY, Math.min(maxY, y)));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        boolean wasDragging = dragging;
        if (button == 0) {
            dragging = false;
        }
        // Saving happens once per drag, on release, rather than on every drag step.
        if (wasDragging) {
            HudPositionStorage.saveCurrentPosition();
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter and keypad Enter both commit the typed fields and save.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            applyTypedCoordinates();
            HudPositionStorage.saveCurrentPosition();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private boolean insideHud(double mouseX, double mouseY) {
        int x = ClientConfig.HUD_X.get();
        int y = ClientConfig.HUD_Y.get();
        int left = x + TargetHudOverlay.scaledMinX();
        int top = y + TargetHudOverlay.scaledMinY();
        return mouseX >= left
                && mouseX <= left + TargetHudOverlay.scaledWidth()
                && mouseY >= top
                && mouseY <= top + TargetHudOverlay.scaledHeight();
    }

    /**
     * Applies typed text live while the other axis stays as stored; the field is not rewritten, so
     * the user's text is left as typed.
     */
    private void applyFieldValue(String value, boolean xCoordinate) {
        if (syncingFields || value.isBlank() || "-".equals(value)) {
            return;
        }
        try {
            // Six characters cap the value well inside int range, so parseInt failures here come
            // only from filtered-out edge cases, which leave the position unchanged.
            int coordinate = HudPositionStorage.clampCoordinate(Integer.parseInt(value));
            if (xCoordinate) {
                HudPositionStorage.applyPosition(coordinate, ClientConfig.HUD_Y.get());
            } else {
                HudPositionStorage.applyPosition(ClientConfig.HUD_X.get(), coordinate);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    private void applyTypedCoordinates() {
        // A blank, lone "-" or unparsable field falls back to that axis's current stored value.
        int x = parseCoordinate(xField.m_94155_(), ClientConfig.HUD_X.get());
        int y = parseCoordinate(yField.m_94155_(), ClientConfig.HUD_Y.get());
        setPosition(x, y);
    }

    private static int parseCoordinate(String value, int fallback) {
        if (value == null || value.isBlank() || "-".equals(value)) {
            return fallback;
        }
        try {
            return HudPositionStorage.clampCoordinate(Integer.parseInt(value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private void setPosition(int x, int y) {
        // The fields are resynced after applying, so they show the stored coordinates, including
        // any clamping.
        HudPositionStorage.applyPosition(x, y);
        syncCoordinateFields();
    }

    private void syncCoordinateFields() {
        // Null before the fields are built in the init method.
        if (xField == null || yField == null) {
            return;
        }
        syncingFields = true;
        xField.m_94144_(Integer.toString(ClientConfig.HUD_X.get()));
        yField.m_94144_(Integer.toString(ClientConfig.HUD_Y.get()));
        syncingFields = false;
    }

    @Override
    public void m_7379_() {
        // Any pending typed values are committed and saved before the parent screen is shown
        // again.
        applyTypedCoordinates();
        HudPositionStorage.saveCurrentPosition();
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        LivingEntity preview = this.f_96541_.f_91074_;
        // The preview and its outline are drawn only when a player exists; the outline is the
        // scaled HUD box padded 2 px on every side.
        if (preview != null) {
            int x = ClientConfig.HUD_X.get();
            int y = ClientConfig.HUD_Y.get();
            TargetHudOverlay.renderPreview(graphics, preview, x, y);
            graphics.m_280637_(
                    x + TargetHudOverlay.scaledMinX() - 2,
                    y + TargetHudOverlay.scaledMinY() - 2,
                    TargetHudOverlay.scaledWidth() + 4,
                    TargetHudOverlay.scaledHeight() + 4,
                    0xFFFFFFFF
            );
        }
        // A dark panel spanning 340 px behind the title, the coordinate labels and the hints,
        // drawn before the text so the text stays readable.
        graphics.m_280509_(this.f_96543_ / 2 - 170, 5, this.f_96543_ / 2 + 170, 83, 0xCC101010);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFFFF);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.prinoro.x"),
                this.f_96543_ / 2 - 134, 42, 0xFFFFFFFF, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.prinoro.y"),
                this.f_96543_ / 2 + 12, 42, 0xFFFFFFFF, false);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.prinoro.drag_hint"), this.f_96543_ / 2, 62, 0xFFB0B0B0);
        graphics.m_280653_(this.f_96547_,
                Component.m_237110_("screen.prinoro.uuid", HudPositionStorage.currentUuidText()),
                this.f_96543_ / 2, 72, 0xFF8A8A8A);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
