// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * A list of tags, all of one kind when written to a file.
 */
public class ListTag extends ArrayList<Tag> implements Tag {

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The kind of the elements, or TAG_END for an empty list. */
    public byte getElementType() {
        return isEmpty() ? TAG_END : get(0).getId();
    }

    /** The compound at index, or an empty compound if the index is out of range or holds another kind. */
    public CompoundTag getCompound(int index) {
        if (index >= 0 && index < size() && get(index) instanceof CompoundTag compound) {
            return compound;
        }
        return new CompoundTag();
    }

    public double getDouble(int index) {
        return number(index).doubleValue();
    }

    public float getFloat(int index) {
        return number(index).floatValue();
    }

    private Number number(int index) {
        if (index >= 0 && index < size() && get(index) instanceof ValueTag tag && tag.value instanceof Number n) {
            return n;
        }
        return 0;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag element : this) {
            copy.add(element.copy());
        }
        return copy;
    }
}
