/*
 * Mod entry point: it exposes the `miner` namespace helper used for packet ids, wires up
 * networking and tick handling at startup, and logs the active limits.
 */
package fr.ixrerix.miner;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MinerMod implements ModInitializer {
    public static final String MOD_ID = "miner";
    public static final Logger LOGGER = LoggerFactory.getLogger("miner");

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Networking, disconnect and tick hooks must be registered here so that mining packets are
        // decoded and sessions advance.
        VeinMiningManager.register();
        LOGGER.info(
            "Miner ready. Radius={}, defaultVeinPower={}, maxVeinPower={}",
            MinerConfig.SEARCH_RADIUS,
            MinerConfig.DEFAULT_VEIN_POWER,
            MinerConfig.MAX_VEIN_POWER
        );
    }
}
