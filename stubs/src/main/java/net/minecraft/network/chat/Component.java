// Stand-in for Minecraft 26.1.2's Component: literal or translated text, resolved from the loaded lang files when shown.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) { this.text = text; this.args = args; }
    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public String getString() { return args == null ? text : String.format(Language.get(text), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()); }
}
