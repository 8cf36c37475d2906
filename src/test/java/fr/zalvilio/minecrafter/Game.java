package fr.zalvilio.minecrafter;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Drives the stand-in game with its typed commands, as a player at the keyboard would.
 */
public final class Game {
    private Game() {
    }

    public static String run(String... commands) {
        try {
            Main.boot();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
        StringBuilder output = new StringBuilder();
        for (String command : commands) {
            output.append(Main.execute(command));
        }
        return output.toString();
    }

    /**
     * Leaves the world and joins a new, empty one with every key released.
     */
    public static void fresh() {
        run("quit");
        Minecraft.getInstance().joinWorld();
    }

    /**
     * Holds the mode key and sets a power that outlives a world: down to the bottom of its range
     * with enough notches, then up one notch a step.
     */
    public static void power(String modeKey, int notchesToBottom, int power) {
        run("press " + modeKey);
        for (int i = 0; i < notchesToBottom; i++) {
            run("scroll -1");
        }
        for (int i = 1; i < power; i++) {
            run("scroll 1");
        }
    }

    /**
     * The value of one labelled line of `look`, e.g. "riding".
     */
    public static String look(String label) {
        return Arrays.stream(run("look").split("\n"))
                .filter(line -> line.startsWith(label + ": "))
                .map(line -> line.substring(label.length() + 2))
                .findFirst()
                .orElseThrow();
    }
}
