// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.core;

public interface HolderLookup {
    /**
     * Passed to saved data and item stacks when they are read or written; the stand-in's items
     * need nothing from it.
     */
    interface Provider {
    }
}
