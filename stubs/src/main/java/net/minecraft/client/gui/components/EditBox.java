// Stand-in for Minecraft's EditBox: a text field with a filter, a max length, a responder and a hint.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int length) {
        this.maxLength = length;
    }

    public void m_94144_(String text) {
        if (!filter.test(text)) {
            return;
        }
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public String m_94155_() {
        return value;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return inside(mouseX, mouseY);
    }

    /** Backspace (GLFW 259) deletes the last character. */
    @Override
    public boolean keyPressed(int keyCode) {
        // Only backspace works here, whereas Minecraft's box also handles delete, arrows, home,
        // end and clipboard keys.
        if (keyCode != 259) {
            return false;
        }
        if (!value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
        }
        return true;
    }

    @Override
    public boolean charTyped(char character) {
        // Appends any character at the end, whereas Minecraft's box inserts at the cursor,
        // replaces a selection and drops characters chat does not allow.
        if (value.length() < maxLength) {
            m_94144_(value + character);
        }
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, boolean focused) {
        String shown = value.isEmpty() && hint != null ? "hint \"" + hint.getString() + "\"" : "\"" + value + "\"";
        graphics.draw("edit box " + shown, x, y, width, height, focused ? " focused" : "");
    }
}
