// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

/**
 * A number, string or array tag. The value is a Byte, Short, Integer, Long, Float, Double,
 * String, byte[], int[] or long[], matching the id.
 */
class ValueTag implements Tag {
    private final byte id;
    final Object value;

    ValueTag(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        // Numbers and strings never change, so only the arrays need a fresh copy.
        if (value instanceof byte[] array) return new ValueTag(id, array.clone());
        if (value instanceof int[] array) return new ValueTag(id, array.clone());
        if (value instanceof long[] array) return new ValueTag(id, array.clone());
        return this;
    }
}
