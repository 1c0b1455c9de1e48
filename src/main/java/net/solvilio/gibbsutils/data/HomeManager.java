/*
 * Keeps each player's named homes and the time of their last teleport, and writes both into one
 * world-level saved-data entry. get fetches the instance from the overworld's data storage, which
 * builds it with load from the stored tag or creates an empty one. The mutators mark it dirty so
 * save writes it back as a Players list, where each entry holds a UUID, a Homes list and an
 * optional LastTeleport. Because LastTeleport lives inside that entry, only players present in
 * playerHomes are written, which is why setLastTeleport adds an empty home map.
 */
package net.solvilio.gibbsutils.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class HomeManager extends SavedData {
    private static final String DATA_NAME = "gibbsutils_homes";

    // Map PlayerUUID -> Map<HomeName, Home>
    private final Map<UUID, Map<String, Home>> playerHomes = new HashMap<>();
    // Cooldowns: PlayerUUID -> LastTeleportTimestamp
    private final Map<UUID, Long> teleportCooldowns = new HashMap<>();

    public static HomeManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(HomeManager::new, HomeManager::load, null), DATA_NAME
        );
    }

    // Called when loading saved data
    public static HomeManager load(CompoundTag tag, HolderLookup.Provider provider) {
        HomeManager manager = new HomeManager();

        ListTag playersList = tag.getList("Players", Tag.TAG_COMPOUND);
        for (int i = 0; i < playersList.size(); i++) {
            CompoundTag playerTag = playersList.getCompound(i);
            UUID uuid = playerTag.getUUID("UUID");

            // Each stored player gets a map even when its Homes list is empty or absent, since
            // getList yields an empty list then; a repeated home name keeps the last one read.
            Map<String, Home> homes = new HashMap<>();
            ListTag homesList = playerTag.getList("Homes", Tag.TAG_COMPOUND);
            for (int j = 0; j < homesList.size(); j++) {
                CompoundTag homeTag = homesList.getCompound(j);
                String name = homeTag.getString("Name");
                double x = homeTag.getDouble("X");
                double y = homeTag.getDouble("Y");
                double z = homeTag.getDouble("Z");
                float yRot = homeTag.getFloat("YRot");
                float xRot = homeTag.getFloat("XRot");
                String dim = homeTag.getString("Dimension");
                homes.put(name, new Home(x, y, z, yRot, xRot, dim));
            }
            manager.playerHomes.put(uuid, homes);

            // An absent LastTeleport leaves no cooldown entry, so getLastTeleport falls back to 0
            // for that player.
            if (playerTag.contains("LastTeleport")) {
                manager.teleportCooldowns.put(uuid, playerTag.getLong("LastTeleport"));
            }
        }
        return manager;
    }

    // Called when saving data
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag playersList = new ListTag();
        for (Map.Entry<UUID, Map<String, Home>> entry : playerHomes.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            UUID uuid = entry.getKey();
            playerTag.putUUID("UUID", uuid);

            ListTag homesList = new ListTag();
            for (Map.Entry<String, Home> homeEntry : entry.getValue().entrySet()) {
                CompoundTag homeTag = new CompoundTag();
                homeTag.putString("Name", homeEntry.getKey());
                Home h = homeEntry.getValue();
                homeTag.putDouble("X", h.x);
                homeTag.putDouble("Y", h.y);
                homeTag.putDouble("Z", h.z);
                homeTag.putFloat("YRot", h.yRot);
                homeTag.putFloat("XRot", h.xRot);
                homeTag.putString("Dimension", h.dimension);
                homesList.add(homeTag);
            }
            playerTag.put("Homes", homesList);

            if (teleportCooldowns.containsKey(uuid)) {
                playerTag.putLong("LastTeleport", teleportCooldowns.get(uuid));
            }
            playersList.add(playerTag);
        }
        tag.put("Players", playersList);
        return tag;
    }

    /**
     * Reusing a name overwrites that home, and the player's map is created on first use.
     */
    public void setHome(UUID player, String name, Home home) {
        playerHomes.computeIfAbsent(player, k -> new HashMap<>()).put(name, home);
        setDirty(); // Mark for saving
    }

    public Home getHome(UUID player, String name) {
        Map<String, Home> homes = playerHomes.get(player);
        if (homes != null) return homes.get(name);
        return null;
    }

    /**
     * Returns true only if a home of that name existed; a player with no map or no such home
     * leaves the data unchanged and not marked dirty.
     */
    public boolean removeHome(UUID player, String name) {
        Map<String, Home> homes = playerHomes.get(player);
        if (homes != null) {
            boolean removed = homes.remove(name) != null;
            if (removed) setDirty();
            return removed;
        }
        return false;
    }

    /**
     * Returns the key set view of the player's own map, which reflects later changes to that
     * player's homes, or an immutable empty set for a player with no map.
     */
    public Set<String> getHomeNames(UUID player) {
        Map<String, Home> homes = playerHomes.get(player);
        return homes != null ? homes.keySet() : Collections.emptySet();
    }

    /**
     * Returns 0 for a player with no recorded teleport, so any elapsed time measured from it
     * equals the full current timestamp.
     */
    public long getLastTeleport(UUID player) {
        return teleportCooldowns.getOrDefault(player, 0L);
    }

    public void setLastTeleport(UUID player, long timestamp) {
        teleportCooldowns.put(player, timestamp);
        // LastTeleport is saved inside the player's entry, so a player without homes gets one.
        playerHomes.computeIfAbsent(player, k -> new HashMap<>());
        setDirty();
    }
}
