/*
 * Client initializer that registers the sit key handling and then calls the client initializers of
 * the builder, miner, previewer, view and heart overlay code in turn before logging.
 */
package fr.zalvilio.minecrafter.client;

import com.ixrerix.heartoverlay.HeartOverlayClient;

import dev.ixrerix.previewer.PreviewerClient;

import fr.ixrerix.builder.client.BuilderClientMod;
import fr.ixrerix.miner.client.MinerClientMod;
import fr.ixrerix.view.ViewClient;
import fr.zalvilio.minecrafter.MinecrafterMod;
import fr.zalvilio.minecrafter.client.sit.SitClient;

import net.fabricmc.api.ClientModInitializer;

public class MinecrafterClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SitClient.register();
        new BuilderClientMod().onInitializeClient();
        new MinerClientMod().onInitializeClient();
        new PreviewerClient().onInitializeClient();
        // ViewClient keeps all of its state in static fields, so a throwaway instance is enough to
        // load its config and register its tick handler.
        new ViewClient().onInitializeClient();
        new HeartOverlayClient().onInitializeClient();
        MinecrafterMod.LOGGER.info("Minecrafter client initialise.");
    }
}
