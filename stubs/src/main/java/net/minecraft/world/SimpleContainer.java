// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A fixed row of slots. Saved as a list of item tags, each with its index as Slot.
 */
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final int storageSlots;

    /**
     * addItem only fills the first storageSlots slots.
     */
    protected SimpleContainer(int size, int storageSlots) {
        this.items = new ItemStack[size];
        this.storageSlots = storageSlots;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public boolean isEmpty() {
        return Arrays.stream(items).allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = items[slot].split(amount);
        if (items[slot].isEmpty()) {
            items[slot] = ItemStack.EMPTY;
        }
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items[slot];
        items[slot] = ItemStack.EMPTY;
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Merges the stack into matching stacks, then into empty slots; returns what did not fit.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int slot = 0; slot < storageSlots && !rest.isEmpty(); slot++) {
            if (!items[slot].isEmpty() && items[slot].isSameItemSameComponents(rest)) {
                items[slot].grow(rest.split(items[slot].getMaxStackSize() - items[slot].getCount()).getCount());
            }
        }
        for (int slot = 0; slot < storageSlots && !rest.isEmpty(); slot++) {
            if (items[slot].isEmpty()) {
                items[slot] = rest.split(rest.getMaxStackSize());
            }
        }
        return rest;
    }

    /**
     * The Slot number a slot is saved under, and the slot a saved Slot number loads into (-1 for none).
     */
    protected int savedSlot(int slot) {
        return slot;
    }

    protected int slotOf(int savedSlot) {
        return savedSlot;
    }

    public ListTag createTag(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.length; slot++) {
            if (!items[slot].isEmpty()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.putByte("Slot", (byte) savedSlot(slot));
                list.add(items[slot].save(registries, itemTag));
            }
        }
        return list;
    }

    public void fromTag(ListTag list, HolderLookup.Provider registries) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.getCompound(i);
            int slot = slotOf(itemTag.getByte("Slot") & 255);
            if (slot >= 0 && slot < items.length) {
                items[slot] = ItemStack.parseOptional(registries, itemTag);
            }
        }
    }
}
