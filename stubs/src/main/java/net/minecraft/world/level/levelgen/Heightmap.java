// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /**
     * The stand-in's terrain has no leaves, so its one kind counts solid and water blocks.
     */
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
