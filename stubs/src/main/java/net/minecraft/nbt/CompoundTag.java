// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Named tags in insertion order. A getter whose key is missing, or holds another kind, returns
 * 0, false, "", an empty compound or an empty list; numeric getters convert between number kinds.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** Stores the tag under key and returns the tag it replaced, or null. */
    public Tag put(String key, Tag tag) {
        return tags.put(key, Objects.requireNonNull(tag, "tag"));
    }

    public void putString(String key, String value) {
        put(key, new ValueTag(TAG_STRING, Objects.requireNonNull(value, "value")));
    }

    public void putDouble(String key, double value) {
        put(key, DoubleTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        put(key, FloatTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, new ValueTag(TAG_LONG, value));
    }

    public void putInt(String key, int value) {
        put(key, new ValueTag(TAG_INT, value));
    }

    public void putByte(String key, byte value) {
        put(key, new ValueTag(TAG_BYTE, value));
    }

    public void putBoolean(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    /** Stored as an int array of four ints, most significant first. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        put(key, new ValueTag(TAG_INT_ARRAY, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public String getString(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value instanceof String s ? s : "";
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** The list under key if its elements are of elementType (or it is empty), else an empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    /** Throws if the key is missing or does not hold four ints. */
    public UUID getUUID(String key) {
        if (tags.get(key) instanceof ValueTag tag && tag.value instanceof int[] a && a.length == 4) {
            long most = ((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL);
            long least = ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL);
            return new UUID(most, least);
        }
        throw new IllegalArgumentException("No UUID stored under '" + key + "'");
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** The tag under key, or null. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag tag && tag.value instanceof Number n ? n : 0;
    }
}
