// Stand-in for Minecraft's Component (stubs/, not the game's code): literal or translatable text
// with a style; translatable text resolves through the loaded language files.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final Object[] args;
    private final Style style;

    private Component(String text, Object[] args, Style style) {
        this.text = text;
        this.args = args;
        this.style = style;
    }

    public static Component literal(String text) { return new Component(text, null, Style.EMPTY); }
    public static Component translatable(String key, Object... args) { return new Component(key, args, Style.EMPTY); }
    public Component withStyle(Style style) { return new Component(text, args, style); }
    public Style getStyle() { return style; }

    public String getString() {
        if (args == null) return text;
        String pattern = Language.getInstance().getOrDefault(text);
        try {
            return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray());
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /**
     * Here toString gives the resolved text, while the game's components print their structure
     * instead.
     */
    @Override public String toString() { return getString(); }
}
