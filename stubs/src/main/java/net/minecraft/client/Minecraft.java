// Stand-in for Minecraft 26.1.2's client: joins the one world, runs the client tick (keys, attack, use) and draws frames for `look`.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Gui gui = new Gui();
    private final ModelManager modelManager = new ModelManager();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    public final List<Gizmos.Properties> tickGizmos = new ArrayList<>();
    public final Map<String, List<double[]>> geometry = new HashMap<>();
    public GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
    public float fov;
    public Component overlayMessage;
    public MinecraftServer server;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult aim;
    public HitResult hitResult;
    private ClientPacketListener connection;
    private int rightClickDelay;
    private BlockPos destroyPos;
    private float destroyProgress;

    public static Minecraft getInstance() { return INSTANCE; }
    public ClientPacketListener getConnection() { return connection; }
    public Gizmos.TemporaryCollection collectPerTickGizmos() { return Gizmos.withCollector(tickGizmos); }
    public ModelManager getModelManager() { return modelManager; }
    public DeltaTracker getDeltaTracker() { return deltaTracker; }

    public void joinWorld() {
        KeyMapping.ALL.values().forEach(KeyMapping::reset);
        server = new MinecraftServer();
        level = new ClientLevel(server.level);
        player = new LocalPlayer(level, server.player);
        connection = new ClientPacketListener(server);
        aim = BlockHitResult.miss(new Vec3(0, 0, 0), Direction.UP, new BlockPos(0, 0, 0));
        screen = null;
        overlayMessage = null;
    }

    public void leaveWorld() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(server.connection, server);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        connection = null;
        player = null;
        level = null;
        hitResult = null;
    }

    public void pick() {
        // The target is the preset aim rather than a camera ray cast as in the game; an aimed
        // block turned to air or an aimed entity removed becomes a miss there.
        boolean gone = aim instanceof BlockHitResult hit && level.getBlockState(hit.getBlockPos()).isAir() || aim instanceof EntityHitResult target && target.getEntity().isRemoved();
        hitResult = gone ? BlockHitResult.miss(aim.getLocation(), Direction.UP, BlockPos.containing(aim.getLocation().x, aim.getLocation().y, aim.getLocation().z)) : aim;
    }

    public void tick() {
        tickGizmos.clear();
        if (player != null) {
            pick();
            player.tickCount++;
            // Sneak is copied straight onto the client and server players, where the game sends it
            // to the server in packets.
            player.setShiftKeyDown(options.keyShift.isDown());
            server.player.setShiftKeyDown(options.keyShift.isDown());
            if (screen == null) handleKeybinds();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleKeybinds() {
        int attacks = 0;
        while (options.keyAttack.consumeClick()) attacks++;
        if ((attacks > 0 || options.keyAttack.isDown()) && !ClientPreAttackCallback.EVENT.invoker().onClientPlayerPreAttack(this, player, attacks)) continueAttack();
        else destroyPos = null;
        if (rightClickDelay > 0) rightClickDelay--;
        while (options.keyUse.consumeClick()) startUseItem();
        if (options.keyUse.isDown() && rightClickDelay == 0) startUseItem();
    }

    private void continueAttack() {
        if (!(hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return;
        if (!hit.getBlockPos().equals(destroyPos)) { destroyPos = hit.getBlockPos(); destroyProgress = 0.0F; }
        destroyProgress += player.isCreative() ? 1.0F : level.getBlockState(destroyPos).getDestroyProgress(player, level, destroyPos);
        player.swing(InteractionHand.MAIN_HAND);
        // The server player's game mode breaks the block directly, where the game reports digging
        // to the server in packets.
        if (destroyProgress >= 1.0F) { server.player.gameMode.destroyBlock(destroyPos); destroyPos = null; }
    }

    private void startUseItem() {
        rightClickDelay = 4;
        if (!(hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return;
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
            // A PASS from the callbacks goes straight to the server's game mode, with no
            // client-side use or packet as in the game.
            if (result == InteractionResult.PASS) result = server.player.gameMode.useItemOn(server.player, server.level, server.player.getItemInHand(hand), hand, hit);
            if (result.consumesAction()) player.swing(hand);
            if (result != InteractionResult.PASS) return;
        }
    }

    public void renderFrame() {
        geometry.clear();
        fov = gameRenderer.getMainCamera().calculateFov(deltaTracker.getGameTimeDeltaPartialTick(false));
        graphics = new GuiGraphicsExtractor();
        // Only the mod render events and the HUD run here; the game also draws the world.
        if (level == null) return;
        MultiBufferSource buffers = new MultiBufferSource(geometry, gameRenderer.getMainCamera().position());
        LevelRenderContext context = new LevelRenderContext(new PoseStack(), buffers, new SubmitNodeCollector(buffers));
        LevelRenderEvents.COLLECT_SUBMITS.invoker().onRender(context);
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.invoker().onRender(context);
        if (!options.hideGui) gui.render(graphics, deltaTracker);
    }
}
