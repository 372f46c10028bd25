// Stand-in for Minecraft's chat Component: literal or translatable text, resolved through the lang files.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final String key;
    private final Object[] args;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component empty() {
        return literal("");
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    /** The text as shown: a translatable component is looked up in the loaded lang files; a missing key shows as itself. */
    public String getString() {
        if (key == null) {
            return text;
        }
        String format = Language.getInstance().getOrDefault(key);
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return shown.length == 0 ? format : String.format(format, shown);
    }

    /**
     * Returns a new literal and leaves this one unchanged; Minecraft's MutableComponent appends in
     * place.
     */
    public Component append(String more) {
        return literal(getString() + more);
    }

    @Override
    public String toString() {
        return getString();
    }
}
