/*
 * Entry point of the mod. On initialisation it registers the networking, disconnect and tick
 * handlers through BuilderPlacementManager, then logs the configured power limits. id builds
 * identifiers in the mod's namespace, which the payload type uses.
 */
package fr.ixrerix.builder;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuilderMod implements ModInitializer {
    public static final String MOD_ID = "builder";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        BuilderPlacementManager.register();
        LOGGER.info(
                "Builder ready. defaultBuildPower={}, maxBuildPower={}, maxDiameter={}",
                BuilderConfig.DEFAULT_BUILD_POWER,
                BuilderConfig.MAX_BUILD_POWER,
                BuilderConfig.MAX_BUILD_DIAMETER
        );
    }
}
