// Stand-in for the host's NBT: tags and gzipped binary NBT files, written from the mod's calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzipped binary NBT files: a root compound named "", big-endian numbers, strings in Java's
 * modified UTF-8, lists as element id and length, arrays as length then elements.
 */
public final class NbtIo {
    private NbtIo() {
    }

    /**
     * The accounter is ignored in this stub, so reads have no size or nesting limit, whereas
     * Minecraft's unlimited accounter still caps how deeply tags may nest.
     */
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (InputStream raw = Files.newInputStream(file);
             DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw)))) {
            if (in.readByte() != Tag.TAG_COMPOUND) {
                throw new IOException("Root tag must be a named compound tag");
            }
            in.readUTF();
            return (CompoundTag) readPayload(in, Tag.TAG_COMPOUND);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (OutputStream raw = Files.newOutputStream(file);
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(raw)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            writePayload(out, tag);
        }
    }

    private static Tag readPayload(DataInput in, int id) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE:
                return new ValueTag(id, in.readByte());
            case Tag.TAG_SHORT:
                return new ValueTag(id, in.readShort());
            case Tag.TAG_INT:
                return new ValueTag(id, in.readInt());
            case Tag.TAG_LONG:
                return new ValueTag(id, in.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] array = new byte[readLength(in)];
                in.readFully(array);
                return new ValueTag(id, array);
            }
            case Tag.TAG_STRING:
                return new ValueTag(id, in.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int length = readLength(in);
                ListTag list = new ListTag();
                for (int i = 0; i < length; i++) {
                    list.add(readPayload(in, elementType));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                byte childId;
                while ((childId = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(in, childId));
                }
                return compound;
            }
            case Tag.TAG_INT_ARRAY: {
                int[] array = new int[readLength(in)];
                for (int i = 0; i < array.length; i++) {
                    array[i] = in.readInt();
                }
                return new ValueTag(id, array);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] array = new long[readLength(in)];
                for (int i = 0; i < array.length; i++) {
                    array[i] = in.readLong();
                }
                return new ValueTag(id, array);
            }
            default:
                throw new IOException("Invalid tag id " + id);
        }
    }

    private static int readLength(DataInput in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Negative length " + length);
        }
        return length;
    }

    private static void writePayload(DataOutput out, Tag tag) throws IOException {
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.getAllKeys()) {
                Tag child = compound.get(key);
                out.writeByte(child.getId());
                out.writeUTF(key);
                writePayload(out, child);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag instanceof ListTag list) {
            byte elementType = list.getElementType();
            out.writeByte(elementType);
            out.writeInt(list.size());
            for (Tag element : list) {
                if (element.getId() != elementType) {
                    throw new IOException("List mixes tag ids " + elementType + " and " + element.getId());
                }
                writePayload(out, element);
            }
        } else if (tag instanceof ValueTag valueTag) {
            writeValue(out, valueTag.value);
        } else {
            throw new IOException("Cannot write tag " + tag.getClass().getName());
        }
    }

    private static void writeValue(DataOutput out, Object value) throws IOException {
        if (value instanceof Byte b) {
            out.writeByte(b);
        } else if (value instanceof Short s) {
            out.writeShort(s);
        } else if (value instanceof Integer i) {
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeLong(l);
        } else if (value instanceof Float f) {
            out.writeFloat(f);
        } else if (value instanceof Double d) {
            out.writeDouble(d);
        } else if (value instanceof String s) {
            out.writeUTF(s);
        } else if (value instanceof byte[] array) {
            out.writeInt(array.length);
            out.write(array);
        } else if (value instanceof int[] array) {
            out.writeInt(array.length);
            for (int element : array) {
                out.writeInt(element);
            }
        } else if (value instanceof long[] array) {
            out.writeInt(array.length);
            for (long element : array) {
                out.writeLong(element);
            }
        }
    }
}
