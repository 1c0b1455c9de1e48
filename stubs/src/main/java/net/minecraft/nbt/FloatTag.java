// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

public final class FloatTag extends ValueTag {
    private FloatTag(float value) {
        super(TAG_FLOAT, value);
    }

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }
}
