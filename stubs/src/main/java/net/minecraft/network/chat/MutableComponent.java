// Stand-in for Minecraft's MutableComponent: a translation key with arguments, then appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<Object> siblings = new ArrayList<>();

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130946_(String text) {
        siblings.add(text);
        return this;
    }

    public MutableComponent m_7220_(Component component) {
        siblings.add(component);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder();
        if (key != null) {
            String template = LANGUAGE.getOrDefault(key, key);
            // String.format throws on a bad template, whereas Minecraft's translation shows the
            // raw template and accepts only %s forms.
            text.append(args == null ? template : String.format(template, Arrays.stream(args)
                    .map(arg -> arg instanceof Component component ? component.getString() : arg).toArray()));
        }
        siblings.forEach(part -> text.append(part instanceof Component component ? component.getString() : part));
        return text.toString();
    }
}
