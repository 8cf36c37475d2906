// Stand-in for Minecraft 26.1.2's Player: hands, game mode and swings.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private boolean creative;
    public int swings;

    protected Player(Level level) { super(EntityType.PLAYER, level, 20.0F, 20.0F); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    /**
     * Always false here, where Minecraft checks the player's game mode.
     */
    public boolean isSpectator() { return false; }
    public void swing(InteractionHand hand) { swings++; }
}
