// Stand-in for Minecraft 26.1.2's ServerPlayer: the player on the server, who stands up when sneak is held while riding.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level) { super(level); }
    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    @Override public void tick() { super.tick(); if (isShiftKeyDown() && isPassenger()) stopRiding(); }

    public boolean canInteractWithBlock(BlockPos pos, double margin) {
        double eyeY = getY() + 1.62;
        double dx = Math.max(0, Math.max(pos.getX() - getX(), getX() - pos.getX() - 1));
        double dy = Math.max(0, Math.max(pos.getY() - eyeY, eyeY - pos.getY() - 1));
        double dz = Math.max(0, Math.max(pos.getZ() - getZ(), getZ() - pos.getZ() - 1));
        // The reach is fixed at 4.5 here; Minecraft takes it from the player's block interaction
        // range attribute.
        return dx * dx + dy * dy + dz * dz < (4.5 + margin) * (4.5 + margin);
    }
}
