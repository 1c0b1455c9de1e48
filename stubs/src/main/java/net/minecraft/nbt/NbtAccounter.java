// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

/**
 * A size limit for reads. Only the unlimited one exists here, so it carries no state.
 */
public final class NbtAccounter {
    private NbtAccounter() {
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
