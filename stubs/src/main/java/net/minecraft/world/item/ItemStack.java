// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

/**
 * A count of one item with its components; saved as {id, count, components}.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /**
     * Always 64 here, so addItem merges up to 64 of anything; in Minecraft this comes from the
     * item's max stack size component, for example 16 or 1.
     */
    public int getMaxStackSize() {
        return 64;
    }

    public void grow(int amount) {
        count += amount;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Takes up to amount off this stack and returns it as a new stack.
     */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copy();
        if (taken > 0) {
            part.count = taken;
            count -= taken;
        }
        return taken > 0 ? part : EMPTY;
    }

    public boolean isSameItemSameComponents(ItemStack other) {
        return item == other.item && components.equals(other.components);
    }

    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        CompoundTag tag = (CompoundTag) prefix;
        tag.putString("id", item.toString());
        tag.putInt("count", count);
        // Only the custom name is saved among the components, unlike Minecraft, which writes every
        // component the stack carries.
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name != null) {
            CompoundTag componentsTag = new CompoundTag();
            componentsTag.putString(DataComponents.CUSTOM_NAME.toString(), name.getString());
            tag.put("components", componentsTag);
        }
        return tag;
    }

    /**
     * An unknown id or a missing tag gives EMPTY.
     */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = Items.byId(tag.getString("id"));
        if (item == null) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
        CompoundTag componentsTag = tag.getCompound("components");
        if (componentsTag.contains(DataComponents.CUSTOM_NAME.toString())) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(componentsTag.getString(DataComponents.CUSTOM_NAME.toString())));
        }
        return stack;
    }

    @Override
    public String toString() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return getItem() + " x" + getCount() + (name != null ? " \"" + name.getString() + "\"" : "");
    }
}
