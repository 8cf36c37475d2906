/*
 * Registers the key-mapping category that the builder's client key bindings are grouped under.
 */
package fr.ixrerix.builder.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class BuilderClientKeys {
    public static final KeyMapping.Category BUILDER_CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("builder", "builder"));

    private BuilderClientKeys() {
    }
}
