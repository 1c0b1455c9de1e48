// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.entity.player;

/**
 * The common type of players; the stand-in keeps everything in ServerPlayer.
 */
public abstract class Player {
    public abstract boolean isRemoved();
}
