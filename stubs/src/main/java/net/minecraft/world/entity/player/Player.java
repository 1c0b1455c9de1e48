// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.entity.player;

import net.minecraft.world.phys.Vec3;

/**
 * The common type of players; the stand-in keeps everything in ServerPlayer.
 */
public abstract class Player {
    public abstract boolean isRemoved();

    public abstract Vec3 position();
}
