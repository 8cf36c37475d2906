// Stand-in for Minecraft 26.1.2's KeyMapping: a key's held state and the presses not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) { this.name = name; }
    public String getName() { return name; }
    public boolean isDown() { return down; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
    /**
     * Here a press from up counts a click; the game's setDown only sets the held state.
     */
    public void setDown(boolean pressed) { if (pressed && !down) clickCount++; down = pressed; }
    public void reset() { down = false; clickCount = 0; }

    public record Category(Identifier id) {
        public static final Category MISC = new Category(Identifier.fromNamespaceAndPath("minecraft", "misc"));

        public static Category register(Identifier id) { return new Category(id); }
    }
}
