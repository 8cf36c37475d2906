/*
 * Holding a key (V by default) zooms the camera. While it is held with a player present and no
 * screen open, the field of view is replaced by a zoom value that resets to the configured
 * telephoto FOV on each new press and that the mouse wheel moves within the configured range. The
 * end-of-tick handler detects new presses. The mixins call handleMouseScroll and resolveFov, which
 * read the static config, so onInitializeClient must run before either is called.
 */
package fr.ixrerix.view;

import com.mojang.blaze3d.platform.InputConstants;

import fr.ixrerix.view.config.ViewConfig;

import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class ViewClient implements ClientModInitializer {
    public static final String MOD_ID = "view";

    /**
     * Registered in the static initializer, so the binding is registered once when the class
     * loads, however many instances are created.
     */
    private static final KeyMapping VIEW_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.view.activate",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            KeyMapping.Category.MISC
    ));

    private static ViewConfig config;
    /**
     * Current zoom FOV, kept between ticks while the key stays held and overwritten with
     * telephotoFov on each fresh press.
     */
    private static double activeFov;
    /**
     * Held state from the previous tick, compared with the current one to find the moment the key
     * goes down.
     */
    private static boolean wasViewHeld;

    @Override
    public void onInitializeClient() {
        config = ViewConfig.load();
        activeFov = config.telephotoFov();
        ClientTickEvents.END_CLIENT_TICK.register(ViewClient::onEndClientTick);
    }

    private static void onEndClientTick(Minecraft client) {
        boolean isViewHeld = isViewActive(client);
        // Only a new press resets the zoom, so scroll changes survive for as long as the key stays
        // down.
        if (isViewHeld && !wasViewHeld) {
            activeFov = config.telephotoFov();
            showCurrentFov(client);
        }
        wasViewHeld = isViewHeld;
    }

    public static boolean handleMouseScroll(double vertical) {
        Minecraft client = Minecraft.getInstance();
        // Returning false lets the game handle the scroll itself; a zero vertical delta is never
        // consumed.
        if (!isViewActive(client) || vertical == 0.0D) {
            return false;
        }

        double direction = Math.signum(vertical);
        if (config.invertScroll()) {
            direction = -direction;
        }

        // The magnitude is rounded with a floor of one notch: 0.3 gives 1 and 2.6 gives 3, so with
        // step 5 and zoom 10, a scroll of 2.6 gives 10 + 15 = 25 before clamping.
        int notches = Math.max(1, (int) Math.round(Math.abs(vertical)));
        activeFov = config.clamp(activeFov + direction * config.scrollStep() * notches);
        showCurrentFov(client);
        return true;
    }

    public static float resolveFov(float originalFov) {
        Minecraft client = Minecraft.getInstance();
        if (!isViewActive(client)) {
            return originalFov;
        }

        return (float) config.clamp(activeFov);
    }

    /**
     * All four must hold, so the zoom does nothing in menus or chat even while the key is down.
     */
    private static boolean isViewActive(Minecraft client) {
        return client != null
                && client.player != null
                && client.screen == null
                && VIEW_KEY.isDown();
    }

    private static void showCurrentFov(Minecraft client) {
        if (client == null || client.player == null || !config.showActionBarValue()) {
            return;
        }

        // Locale.ROOT keeps a dot as the decimal separator, e.g. 25.0, whatever the system locale.
        client.player.sendOverlayMessage(Component.translatable(
                "message.view.fov",
                String.format(Locale.ROOT, "%.1f", activeFov)
        ));
    }
}
