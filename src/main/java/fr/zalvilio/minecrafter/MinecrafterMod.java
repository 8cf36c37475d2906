/*
 * Common initializer that registers the seat entity type and the sit handling, then runs the
 * builder and miner initializers in turn and logs when done. id builds identifiers in the
 * "minecrafter" namespace.
 */
package fr.zalvilio.minecrafter;

import fr.ixrerix.builder.BuilderMod;
import fr.ixrerix.miner.MinerMod;
import fr.zalvilio.minecrafter.registry.MinecrafterEntityTypes;
import fr.zalvilio.minecrafter.sit.SitManager;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecrafterMod implements ModInitializer {
    public static final String MOD_ID = "minecrafter";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Calling this static method loads MinecrafterEntityTypes, whose static initializer
        // registers the seat type.
        MinecrafterEntityTypes.register();
        SitManager.register();
        new BuilderMod().onInitialize();
        new MinerMod().onInitialize();
        LOGGER.info("Minecrafter charge pour Minecraft 26.1.2.");
    }
}
