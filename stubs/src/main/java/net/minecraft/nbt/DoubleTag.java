// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

public final class DoubleTag extends ValueTag {
    private DoubleTag(double value) {
        super(TAG_DOUBLE, value);
    }

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }
}
