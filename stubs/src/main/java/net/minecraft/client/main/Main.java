// Stand-in for Minecraft 26.1.2's start: loads the mods, joins the one world and reads typed commands in place of keyboard and mouse.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's entry point, which reads launch options and opens a window, this boots Fabric
 * mods once, joins one world and drives the client from standard input. main passes each line
 * through execute and prints the reply until input ends or a quit line arrives, then leaves the
 * world and exits.
 */
public final class Main {
    private static boolean booted;

    public static void main(String[] args) throws Exception {
        boot();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Text after # is a comment, so a line such as quit # done still ends the loop.
        for (String line = input.readLine(); line != null && !line.replaceAll("#.*", "").trim().equals("quit"); line = input.readLine()) System.out.print(execute(line));
        Minecraft.getInstance().leaveWorld();
        System.exit(0);
    }

    public static synchronized void boot() throws Exception {
        if (booted) return;
        booted = true;
        FabricLoaderImpl.startMods();
        Minecraft.getInstance().joinWorld();
    }

    public static String execute(String line) {
        String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
        Minecraft mc = Minecraft.getInstance();
        try {
            switch (w[0]) {
                case "" -> { return ""; }
                case "block" -> fill(Blocks.BY_ID.get(w[1]), pos(w, 2), pos(w, 2));
                case "fill" -> fill(Blocks.BY_ID.get(w[1]), pos(w, 2), pos(w, 5));
                case "blocks" -> { return "blocks: " + count(pos(w, 1), pos(w, 4)) + "\n"; }
                case "pos" -> { for (Player p : new Player[] {mc.player, mc.server.player}) p.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])); }
                case "hold" -> mc.player.setItemInHand(InteractionHand.MAIN_HAND, w[1].equals("empty") ? ItemStack.EMPTY : new ItemStack(Blocks.BY_ID.containsKey(w[1]) ? new BlockItem(Blocks.BY_ID.get(w[1])) : new Item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
                case "mode" -> mc.server.player.setCreative(w[1].equals("creative"));
                case "mob" -> { LivingEntity mob = new LivingEntity(EntityType.ZOMBIE, mc.server.level, Float.parseFloat(w[4]), Float.parseFloat(w[5])); mob.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])); mc.server.level.addFreshEntity(mob); }
                case "aim" -> { mc.aim = aim(w, mc); mc.pick(); }
                // tap sets the key down and then up in one command, with no tick between.
                case "press", "release", "tap" -> { KeyMapping key = KeyMapping.ALL.get(w[1]); if (key == null) return "error: no key " + w[1] + "\n"; if (!w[0].equals("release")) key.setDown(true); if (!w[0].equals("press")) key.setDown(false); }
                case "scroll" -> mc.mouseHandler.onScroll(0L, w.length > 2 ? Double.parseDouble(w[2]) : 0.0, Double.parseDouble(w[1]));
                case "screen" -> mc.screen = w[1].equals("open") ? new Screen() : null;
                // Each step ticks the client, then the server, then renders a frame, so tick 3
                // runs that sequence three times.
                case "tick" -> { for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) { mc.tick(); mc.server.tick(); mc.renderFrame(); } }
                case "look" -> { return look(mc); }
                case "quit" -> mc.leaveWorld();
                default -> { return "error: unknown command " + w[0] + "\n"; }
            }
            return "";
        } catch (RuntimeException e) {
            return "error: " + e + "\n";
        }
    }

    private static BlockPos pos(String[] w, int i) { return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2])); }

    private static void fill(Block block, BlockPos from, BlockPos to) {
        for (BlockPos p : box(from, to)) Minecraft.getInstance().server.level.setBlock(p, block.defaultBlockState(), 3);
    }

    private static List<BlockPos> box(BlockPos a, BlockPos b) {
        List<BlockPos> box = new ArrayList<>();
        for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++)
            for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++)
                for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++) box.add(new BlockPos(x, y, z));
        return box;
    }

    private static String count(BlockPos from, BlockPos to) { return tally(box(from, to).stream().map(p -> Minecraft.getInstance().server.level.getBlockState(p).toString()).toList()); }

    private static String tally(List<String> things) {
        Map<String, Long> counts = things.stream().collect(Collectors.groupingBy(Function.identity(), TreeMap::new, Collectors.counting()));
        return counts.isEmpty() ? "none" : counts.entrySet().stream().map(e -> e.getValue() + " " + e.getKey()).collect(Collectors.joining(", "));
    }

    private static net.minecraft.world.phys.HitResult aim(String[] w, Minecraft mc) {
        // Picks the living non-player nearest by squared distance; with none, orElseThrow's
        // exception is caught in execute and printed as an error.
        if (w[1].equals("mob")) return mc.server.level.entities.stream().filter(e -> e instanceof LivingEntity && !(e instanceof Player))
                .min((a, b) -> Double.compare(distance(a, mc), distance(b, mc))).map(e -> (net.minecraft.world.phys.HitResult) new EntityHitResult(e)).orElseThrow();
        if (w[1].equals("none")) return BlockHitResult.miss(mc.player.position(), Direction.UP, BlockPos.containing(mc.player.getX(), mc.player.getY(), mc.player.getZ()));
        BlockPos pos = pos(w, 1);
        Direction face = Direction.valueOf(w[4].toUpperCase(Locale.ROOT));
        Vec3 offset = w.length > 7 ? new Vec3(Double.parseDouble(w[5]), Double.parseDouble(w[6]), Double.parseDouble(w[7]))
                : new Vec3(0.5 + face.getStepX() * 0.5, 0.5 + face.getStepY() * 0.5, 0.5 + face.getStepZ() * 0.5);
        return new BlockHitResult(Vec3.atLowerCornerOf(pos).add(offset), face, pos, false);
    }

    private static double distance(Entity e, Minecraft mc) { Vec3 d = e.position().subtract(mc.player.position()); return d.x * d.x + d.y * d.y + d.z * d.z; }

    private static String look(Minecraft mc) {
        StringBuilder out = new StringBuilder();
        out.append("fov: ").append(String.format(Locale.ROOT, "%.1f", mc.fov)).append('\n');
        out.append("overlay: ").append(mc.overlayMessage == null ? "none" : mc.overlayMessage.getString()).append('\n');
        out.append("crosshair: ").append(mc.graphics.crosshair ? "shown" : "hidden").append('\n');
        out.append("hud: ").append(mc.graphics.texts.isEmpty() ? "none" : String.join("; ", mc.graphics.texts)).append('\n');
        out.append("gizmos: ").append(mc.tickGizmos.size()).append(" lines, ").append(mc.tickGizmos.stream().filter(g -> g.alwaysOnTop).count()).append(" on top\n");
        if (mc.geometry.isEmpty()) out.append("geometry: none\n");
        new TreeMap<>(mc.geometry).forEach((type, quads) -> out.append("geometry: ").append(type).append(": ").append(quads.size()).append(" quads in ")
                .append(quads.stream().map(q -> Math.round(q[1] * 10000)).distinct().count()).append(" rows around ")
                .append(new Vec3(quads.stream().mapToDouble(q -> q[0]).average().orElse(0), quads.stream().mapToDouble(q -> q[1]).average().orElse(0), quads.stream().mapToDouble(q -> q[2]).average().orElse(0)))
                .append(" colour ").append(quads.stream().map(q -> String.format("#%08X", (int) q[3])).distinct().collect(Collectors.joining(" "))).append('\n'));
        out.append("cracks: ").append(tally(mc.server.level.crackStages.values().stream().map(s -> "at stage " + s).toList())).append('\n');
        out.append("sounds: ").append(tally(mc.server.level.sounds)).append('\n');
        out.append("particles: ").append(tally(mc.server.level.particles)).append('\n');
        out.append("swings: ").append(mc.player.swings).append(", wheel left to the game: ").append(mc.mouseHandler.gameScrolls).append('\n');
        out.append("riding: ").append(mc.player.getVehicle() == null ? "nothing" : BuiltInRegistries.ENTITY_TYPE.getKey(mc.player.getVehicle().getType())).append('\n');
        out.append("entities: ").append(tally(mc.server.level.entities.stream().map(e -> String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()))).toList())).append('\n');
        out.append("held: ").append(mc.player.getMainHandItem()).append('\n');
        // Sounds, particles, swings and wheel count are cleared once reported, so the next look
        // shows only what happened since.
        mc.server.level.sounds.clear();
        mc.server.level.particles.clear();
        mc.player.swings = 0;
        mc.mouseHandler.gameScrolls = 0;
        return out.toString();
    }
}
