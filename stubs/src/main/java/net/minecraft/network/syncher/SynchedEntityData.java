// Stand-in for Minecraft 26.1.2's SynchedEntityData; nothing is synced in the stand-in.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {}
}
