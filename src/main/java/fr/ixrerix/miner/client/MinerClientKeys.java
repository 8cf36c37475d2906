/*
 * Registers a key-mapping category, namespace and path both miner, that the vein-mode binding is
 * placed in.
 */
package fr.ixrerix.miner.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class MinerClientKeys {
    public static final KeyMapping.Category MINER_CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("miner", "miner"));

    private MinerClientKeys() {
    }
}
