package net.solvilio.gibbsutils.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-server chat data kept in the overworld's saved data under DATA_NAME. Nicknames and name
 * colors are written to disk; last message senders live only in memory.
 */
public class ChatManager extends SavedData {
    private static final String DATA_NAME = "gibbsutils_chat_data";

    // Store nicknames: PlayerUUID -> Nickname
    private final Map<UUID, String> nicknames = new HashMap<>();

    // Store name colors: PlayerUUID -> ChatFormatting color
    private final Map<UUID, ChatFormatting> nameColors = new HashMap<>();

    /**
     * Keyed by receiver, holding whoever last messaged them. save never writes this map, so it
     * starts empty after every load.
     */
    private final Map<UUID, UUID> lastMessageSenders = new HashMap<>();

    public static ChatManager get(MinecraftServer server) {
        // Returns the stored instance, running load on first access if saved data exists,
        // otherwise a new empty one. The null argument means no data fixer is applied on load.
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(ChatManager::new, ChatManager::load, null), DATA_NAME
        );
    }

    public static ChatManager load(CompoundTag tag, HolderLookup.Provider provider) {
        ChatManager manager = new ChatManager();

        ListTag playersList = tag.getList("Players", Tag.TAG_COMPOUND);
        for (int i = 0; i < playersList.size(); i++) {
            CompoundTag playerTag = playersList.getCompound(i);
            UUID uuid = playerTag.getUUID("UUID");

            if (playerTag.contains("Nickname")) {
                manager.nicknames.put(uuid, playerTag.getString("Nickname"));
            }
            if (playerTag.contains("NameColor")) {
                String colorName = playerTag.getString("NameColor");
                // getByName returns null for an unrecognised name, so that entry is dropped and
                // getNameColor falls back to WHITE.
                ChatFormatting format = ChatFormatting.getByName(colorName);
                if (format != null) {
                    manager.nameColors.put(uuid, format);
                }
            }
        }
        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag playersList = new ListTag();

        // Collect all players who have either a nickname or a name color set
        // Nicknames are saved as strings, name colors as their ChatFormatting name
        for (UUID uuid : nicknames.keySet()) { // Process all that have nicknames
            CompoundTag playerTag = new CompoundTag();
            playerTag.putUUID("UUID", uuid);
            playerTag.putString("Nickname", nicknames.get(uuid));
            if (nameColors.containsKey(uuid)) { // If this user also has a color set
                playerTag.putString("NameColor", nameColors.get(uuid).getName());
            }
            playersList.add(playerTag);
        }

        // Now add players who only have a name color but no nickname
        for (UUID uuid : nameColors.keySet()) {
            if (!nicknames.containsKey(uuid)) { // Only add if not already added from nicknames list
                CompoundTag playerTag = new CompoundTag();
                playerTag.putUUID("UUID", uuid);
                playerTag.putString("NameColor", nameColors.get(uuid).getName());
                playersList.add(playerTag);
            }
        }

        tag.put("Players", playersList);
        return tag;
    }

    // --- Nickname Management ---
    public void setNickname(UUID player, String nickname) {
        nicknames.put(player, nickname);
        setDirty();
    }

    public String getNickname(UUID player) {
        return nicknames.get(player);
    }

    public void removeNickname(UUID player) {
        if (nicknames.remove(player) != null) {
            setDirty();
        }
    }

    public Map<UUID, String> getAllNicknames() {
        // Read-only view, so it still reflects later changes made through setNickname and
        // removeNickname.
        return Collections.unmodifiableMap(nicknames);
    }

    // --- Name Color Management ---
    public void setNameColor(UUID player, ChatFormatting color) {
        nameColors.put(player, color);
        setDirty();
    }

    public ChatFormatting getNameColor(UUID player) {
        // Callers cannot tell an unset color from an explicit WHITE.
        return nameColors.getOrDefault(player, ChatFormatting.WHITE); // Default to WHITE if not set
    }

    public void removeNameColor(UUID player) {
        if (nameColors.remove(player) != null) {
            setDirty();
        }
    }

    // --- Message Reply Management ---
    public void setLastMessageSender(UUID receiver, UUID sender) {
        // No setDirty here, because this map is never saved.
        lastMessageSenders.put(receiver, sender);
        // Not persisted; only affects the current session
    }

    public UUID getLastMessageSender(UUID receiver) {
        return lastMessageSenders.get(receiver);
    }
}
