/*
 * Registers the operator-only /inv command, which opens a chest screen onto another player's
 * inventory or ender chest. An online target is shown live: PlayerInventoryWrapper forwards each
 * slot to the player's own inventory, and the ender chest container is opened directly. Otherwise
 * the name is resolved to a UUID through the profile cache and the player's compressed .dat file
 * is read. OfflineInventoryWrapper then copies the chosen item list into an array and writes the
 * whole player tag back to that file after every change.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.solvilio.gibbsutils.Config;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.LevelResource;

public class InvCommand {

    /**
     * Used only for tab completion; the type argument accepts any word, and the switches below
     * reject anything else after lowercasing, so "EnderChest" also works.
     */
    private static final List<String> INV_TYPES = List.of("inventory", "enderchest");

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The two config toggles and permission level 2 are all checked on the root node, so
        // anyone failing one of them can neither see nor run the command.
        dispatcher.register(Commands.literal("inv")
                .requires(source -> Config.ENABLE_ADMIN_MODULE.get() && Config.ENABLE_INV_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("type", StringArgumentType.word())
                        .suggests(InvCommand::suggestInvTypes)
                        .then(Commands.argument("player", StringArgumentType.word())
                                .executes(InvCommand::executeInv))));
    }

    private static CompletableFuture<Suggestions> suggestInvTypes(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggest(INV_TYPES, builder);
    }

    private static int executeInv(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer executor = context.getSource().getPlayerOrException();
            String type = StringArgumentType.getString(context, "type").toLowerCase();
            String targetName = StringArgumentType.getString(context, "player");

            // The offline path below is reached only when this lookup returns null.
            ServerPlayer targetPlayer = context.getSource().getServer().getPlayerList().getPlayerByName(targetName);

            if (targetPlayer != null) {
                switch (type) {
                    case "inventory":
                        // sixRows gives 54 slots, matching PlayerInventoryWrapper's fixed size, so
                        // the player's real slots fill the top of the grid and the rest show
                        // barriers.
                        executor.openMenu(new SimpleMenuProvider(
                                (id, playerInventory, player) -> ChestMenu.sixRows(id, playerInventory, new PlayerInventoryWrapper(targetPlayer)),
                                Component.literal(targetPlayer.getName().getString() + "'s Inventory")
                        ));
                        return 1;
                    case "enderchest":
                        // The live ender chest container is opened as is in a three-row (27-slot)
                        // menu, so edits apply straight to the online player.
                        PlayerEnderChestContainer enderChest = targetPlayer.getEnderChestInventory();
                        executor.openMenu(new SimpleMenuProvider(
                                (id, playerInventory, player) -> ChestMenu.threeRows(id, playerInventory, enderChest),
                                Component.literal(targetPlayer.getName().getString() + "'s Ender Chest")
                        ));
                        return 1;
                    // With an online target an unknown type is rejected here; for an offline
                    // target the same check waits until after the file has been read.
                    default:
                        executor.sendSystemMessage(Component.literal("Invalid inventory type. Use 'inventory' or 'enderchest'.").withStyle(ChatFormatting.RED));
                        return 0;
                }
            }

            // The cache maps the typed name to a profile whose UUID, followed by .dat, names the
            // file in the world's player data directory.
            Optional<GameProfile> profileOpt = context.getSource().getServer().getProfileCache().get(targetName);
            if (profileOpt.isEmpty()) {
                context.getSource().sendFailure(Component.literal("Player '" + targetName + "' does not exist or has never joined the server."));
                return 0;
            }

            GameProfile profile = profileOpt.get();
            File playerDataDir = context.getSource().getServer().getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();
            File playerFile = new File(playerDataDir, profile.getId().toString() + ".dat");

            if (!playerFile.exists()) {
                context.getSource().sendFailure(Component.literal("Player data file not found for '" + targetName + "'."));
                return 0;
            }

            CompoundTag playerTag;
            try {
                // Read compressed
                playerTag = NbtIo.readCompressed(playerFile.toPath(), NbtAccounter.unlimitedHeap());
            } catch (IOException e) {
                context.getSource().sendFailure(Component.literal("Failed to read player data for '" + targetName + "': " + e.getMessage()));
                return 0;
            }

            if (playerTag == null) {
                context.getSource().sendFailure(Component.literal("Could not load data for offline player '" + targetName + "'."));
                return 0;
            }

            // The registry access is needed to decode item stacks from NBT and to encode them back
            // when saving.
            RegistryAccess registries = context.getSource().getServer().registryAccess();

            switch (type) {
                case "inventory":
                    ListTag inventoryTag = playerTag.getList("Inventory", Tag.TAG_COMPOUND);
                    executor.openMenu(new SimpleMenuProvider(
                            (id, playerInventory, player) -> ChestMenu.sixRows(id, playerInventory, new OfflineInventoryWrapper(inventoryTag, playerTag, playerFile, targetName, 41, registries)),
                            Component.literal(targetName + "'s Inventory (Offline)")
                    ));
                    return 1;
                case "enderchest":
                    ListTag enderChestTag = playerTag.getList("EnderItems", Tag.TAG_COMPOUND);
                    executor.openMenu(new SimpleMenuProvider(
                            (id, playerInventory, player) -> ChestMenu.threeRows(id, playerInventory, new OfflineInventoryWrapper(enderChestTag, playerTag, playerFile, targetName, 27, registries)),
                            Component.literal(targetName + "'s Ender Chest (Offline)")
                    ));
                    return 1;
                default:
                    executor.sendSystemMessage(Component.literal("Invalid inventory type. Use 'inventory' or 'enderchest'.").withStyle(ChatFormatting.RED));
                    return 0;
            }

        } catch (CommandSyntaxException e) {
            context.getSource().sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Presents a live player's inventory as a 54-slot container. Indices below the inventory's own
     * size pass straight through to it. Higher ones read as barrier copies: removing from them
     * returns nothing, setItem ignores them and canPlaceItem refuses them.
     */
    private static class PlayerInventoryWrapper implements Container {
        private final ServerPlayer target;
        /**
         * Template for the filler slots; getItem returns a fresh copy on each call, so nothing
         * done to a shown barrier reaches this instance.
         */
        private final ItemStack barrier;

        public PlayerInventoryWrapper(ServerPlayer target) {
            this.target = target;
            this.barrier = new ItemStack(Items.BARRIER);
            barrier.set(DataComponents.CUSTOM_NAME, Component.literal("Empty Slot").withStyle(ChatFormatting.RED));
        }

        @Override
        public int getContainerSize() {
            return 54; // Cap at 54 for double chest
        }

        @Override
        public boolean isEmpty() {
            return target.getInventory().isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            if (slot < target.getInventory().getContainerSize()) {
                // The player's actual stack is returned, so changes the menu makes to it land in
                // the live inventory.
                return target.getInventory().getItem(slot);
            }
            return barrier.copy();
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            if (slot < target.getInventory().getContainerSize()) {
                return target.getInventory().removeItem(slot, amount);
            }
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            if (slot < target.getInventory().getContainerSize()) {
                return target.getInventory().removeItemNoUpdate(slot);
            }
            return ItemStack.EMPTY;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (slot < target.getInventory().getContainerSize()) {
                target.getInventory().setItem(slot, stack);
            }
        }

        @Override
        public void setChanged() {
            target.getInventory().setChanged();
        }

        /**
         * The viewer may stand anywhere; the view stays open while the target is online.
         */
        @Override
        public boolean stillValid(Player player) {
            return !target.isRemoved();
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            if (slot < target.getInventory().getContainerSize()) {
                return target.getInventory().canPlaceItem(slot, stack);
            }
            return false;
        }

        @Override
        public void clearContent() {
            target.getInventory().clearContent();
        }
    }

    /**
     * Edits an offline player's item list held in memory. The constructor parses the NBT entries
     * into a realSize array, reads and writes go to that array, and each change rebuilds the list
     * into playerTag and saves the file. realSize 27 selects ender chest mode; any other value
     * uses the player-inventory layout with armour and offhand remapping.
     */
    private static class OfflineInventoryWrapper implements Container {
        private final ListTag itemsTag;
        private final CompoundTag playerTag;
        private final File playerFile;
        private final String targetName;
        /**
         * One entry per real slot, never null after the constructor, with ItemStack.EMPTY marking
         * empty slots.
         */
        private final ItemStack[] items;
        private final int realSize;
        private final ItemStack barrier;
        private final RegistryAccess registryAccess;

        public OfflineInventoryWrapper(ListTag itemsTag, CompoundTag playerTag, File playerFile, String targetName, int realSize, RegistryAccess registryAccess) {
            this.itemsTag = itemsTag;
            this.playerTag = playerTag;
            this.playerFile = playerFile;
            this.targetName = targetName;
            this.realSize = realSize;
            this.registryAccess = registryAccess;
            this.items = new ItemStack[realSize];
            this.barrier = new ItemStack(Items.BARRIER);
            barrier.set(DataComponents.CUSTOM_NAME, Component.literal("Empty Slot").withStyle(ChatFormatting.RED));

            // A new Java array holds nulls, so filling it with EMPTY first lets isEmpty, getItem
            // and setChanged call methods on every entry.
            for (int i = 0; i < realSize; i++) {
                items[i] = ItemStack.EMPTY;
            }

            for (int i = 0; i < itemsTag.size(); i++) {
                CompoundTag itemTag = itemsTag.getCompound(i);
                // The mask reads the byte as unsigned, so a stored -1 becomes 255. The inventory saves
                // armour as Slot 100-103 and the offhand as 150 (stored -106), shown in slots 36-40.
                // Entries outside 0..realSize-1 are not loaded.
                int slot = itemTag.getByte("Slot") & 255;
                // Slot 102 becomes 102 - 64 = 38 and Slot 150 becomes 40. Values 36-99, 104-149
                // and 151-255 become -1 and are dropped. In ender chest mode nothing is remapped,
                // and entries from 27 up fail the range check.
                if (realSize != 27 && slot >= 36) slot = slot >= 100 && slot < 104 ? slot - 64 : slot == 150 ? 40 : -1;
                if (slot >= 0 && slot < realSize) {
                    items[slot] = ItemStack.parseOptional(registryAccess, itemTag);
                }
            }
        }

        @Override
        public int getContainerSize() {
            // With realSize 41 the 54-slot grid shows slots 41-53 as barriers, while 27 fills a
            // three-row grid exactly.
            return realSize == 27 ? 27 : 54; // Cap 3-row or 6-row
        }

        @Override
        public boolean isEmpty() {
            for (ItemStack item : items) {
                if (!item.isEmpty()) return false;
            }
            return true;
        }

        @Override
        public ItemStack getItem(int slot) {
            if (slot < realSize) {
                // Returns the stored stack itself, so edits the menu makes to it reach disk only
                // on the next setChanged.
                return items[slot];
            }
            return barrier.copy();
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            if (slot >= realSize) return ItemStack.EMPTY;
            ItemStack stack = items[slot];
            if (!stack.isEmpty()) {
                // split takes up to amount from the stored stack in place: a stack of 10 with
                // amount 64 returns all 10, leaving it empty, and the slot is then reset to EMPTY.
                ItemStack removed = stack.split(amount);
                if (stack.isEmpty()) {
                    items[slot] = ItemStack.EMPTY;
                }
                setChanged();
                return removed;
            }
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            if (slot >= realSize) return ItemStack.EMPTY;
            ItemStack stack = items[slot];
            // This variant also saves through setChanged.
            items[slot] = ItemStack.EMPTY;
            setChanged();
            return stack;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (slot < realSize) {
                // Stores the given stack itself; slots at or above realSize ignore the call and
                // nothing is saved.
                items[slot] = stack;
                setChanged();
            }
        }

        @Override
        public void setChanged() {
            // The list is rebuilt from the items array each time. Empty slots are left out and
            // each entry keeps its index as Slot, except the inventory's armour slots 36-39 and
            // offhand slot 40, saved as 100-103 and 150 as the game loads them.
            ListTag newItemsTag = new ListTag();
            for (int i = 0; i < realSize; i++) {
                if (!items[i].isEmpty()) {
                    CompoundTag itemTag = new CompoundTag();
                    // In inventory mode index 5 stays 5, index 37 becomes 101 and index 40 becomes
                    // 150, which the byte cast stores as -106. In ender chest mode every index is
                    // written unchanged.
                    itemTag.putByte("Slot", (byte) (realSize == 27 || i < 36 ? i : i < 40 ? i + 64 : 150));
                    // save adds the item's own fields to the tag that already holds Slot and
                    // returns it for the list.
                    newItemsTag.add(items[i].save(registryAccess, itemTag));
                }
            }

            // Only the list under the key it was read from is replaced; the rest of playerTag is
            // written back as loaded.
            if (realSize == 27) {
                playerTag.put("EnderItems", newItemsTag);
            } else {
                playerTag.put("Inventory", newItemsTag);
            }

            // Write to a temp file first, then replace the original
            try {
                // The temp file is the player file's name plus ".tmp" in the same directory, so
                // the move below stays within one directory.
                File playerFileTmp = new File(playerFile.getParentFile(), playerFile.getName() + ".tmp");
                NbtIo.writeCompressed(playerTag, playerFileTmp.toPath());
                // move replaces the original in one step, and throws instead of losing it.
                Files.move(playerFileTmp.toPath(), playerFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // On failure only the trace is printed, and the in-memory items keep the edit, so
                // the view and the file can differ until a later save succeeds.
                e.printStackTrace();
            }
        }

        @Override
        public boolean stillValid(Player player) {
            return true; // Always valid since the player is offline
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            return slot < realSize;
        }

        @Override
        public void clearContent() {
            // Every real slot is cleared first, so the file is saved once rather than once per
            // slot.
            for (int i = 0; i < realSize; i++) {
                items[i] = ItemStack.EMPTY;
            }
            setChanged();
        }
    }
}
