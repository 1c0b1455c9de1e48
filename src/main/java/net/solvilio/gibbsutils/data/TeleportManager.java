/*
 * Holds all per-player teleport state (named homes, last teleport time, a stack of earlier
 * locations and a flag for refusing teleport requests) together with server-wide named warps, and
 * persists them as one world-level saved-data entry. get returns the instance in the overworld's
 * data storage, built by load from the stored tag or created empty. Every mutator that changes
 * stored data calls setDirty so save later writes a Players list and a Warps list. The back list
 * and warp map hold plain Location values, while homes hold the Home subtype.
 */
package net.solvilio.gibbsutils.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.solvilio.gibbsutils.Config;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class TeleportManager extends SavedData {
    private static final String DATA_NAME = "gibbsutils_teleport_data";

    // Player Data
    private final Map<UUID, Map<String, Home>> playerHomes = new HashMap<>();
    private final Map<UUID, Long> teleportCooldowns = new HashMap<>();
    private final Map<UUID, LinkedList<Location>> backLocations = new HashMap<>();
    private final Set<UUID> tpaToggleDenied = new HashSet<>();

    // Global Data
    private final Map<String, Location> warps = new HashMap<>();

    public static TeleportManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(TeleportManager::new, TeleportManager::load, null),
                DATA_NAME
        );
    }

    public static TeleportManager load(CompoundTag tag, HolderLookup.Provider provider) {
        TeleportManager manager = new TeleportManager();

        // --- Load Players ---
        ListTag playersList = tag.getList("Players", Tag.TAG_COMPOUND);
        for(int i = 0; i < playersList.size(); i++) {
            CompoundTag playerTag = playersList.getCompound(i);
            UUID uuid = playerTag.getUUID("UUID");

            // Homes
            Map<String, Home> homes = new HashMap<>();
            // getList returns an empty list when Homes is absent, so every loaded player gets a
            // homes map, possibly empty; duplicate names keep the last one read.
            ListTag homesList = playerTag.getList("Homes", Tag.TAG_COMPOUND);
            for(int j = 0; j < homesList.size(); j++) {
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

            // Cooldowns & Back & Toggle
            if(playerTag.contains("LastTeleport")) manager.teleportCooldowns.put(uuid, playerTag.getLong("LastTeleport"));

            // Backs were saved newest first and add appends, so index 0 stays the most recent
            // location and popBackLocation returns it first.
            LinkedList<Location> backList = new LinkedList<>();
            ListTag backsTag = playerTag.getList("Backs", Tag.TAG_COMPOUND);
            for (int j=0; j < backsTag.size(); j++) {
                CompoundTag locTag = backsTag.getCompound(j);
                double x = locTag.getDouble("X");
                double y = locTag.getDouble("Y");
                double z = locTag.getDouble("Z");
                float yRot = locTag.getFloat("YRot");
                float xRot = locTag.getFloat("XRot");
                String dim = locTag.getString("Dimension");
                backList.add(new Location(x, y, z, yRot, xRot, dim));
            }
            manager.backLocations.put(uuid, backList);

            // getBoolean reads a missing flag as false, so only players saved with the flag set to
            // true go back into the denied set.
            if (playerTag.getBoolean("TpaToggleDenied")) manager.tpaToggleDenied.add(uuid);
        }

        // --- Load Global Warps ---
        ListTag warpsList = tag.getList("Warps", Tag.TAG_COMPOUND);
        // Warps are global and keyed by name alone; a repeated name keeps the last entry read.
        for (int i = 0; i < warpsList.size(); i++) {
            CompoundTag warpTag = warpsList.getCompound(i);
            String name = warpTag.getString("Name");
            double x = warpTag.getDouble("X");
            double y = warpTag.getDouble("Y");
            double z = warpTag.getDouble("Z");
            float yRot = warpTag.getFloat("YRot");
            float xRot = warpTag.getFloat("XRot");
            String dim = warpTag.getString("Dimension");
            manager.warps.put(name, new Location(x, y, z, yRot, xRot, dim));
        }

        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // --- Save Players ---
        ListTag playersList = new ListTag();
        // The union of every per-player collection gives an entry to a player who has only a
        // cooldown, back locations or the deny flag; the set keeps each UUID once.
        Set<UUID> allPlayers = new HashSet<>();
        allPlayers.addAll(playerHomes.keySet());
        allPlayers.addAll(teleportCooldowns.keySet());
        allPlayers.addAll(backLocations.keySet());
        allPlayers.addAll(tpaToggleDenied);

        for(UUID uuid : allPlayers) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.putUUID("UUID", uuid);

            // Homes and Backs are always written, as empty lists when the player has none, so load
            // can read them without checks.
            Map<String, Home> homes = playerHomes.getOrDefault(uuid, Collections.emptyMap());
            ListTag homesList = new ListTag();
            for(Map.Entry<String, Home> homeEntry : homes.entrySet()) {
                CompoundTag homeTag = new CompoundTag();
                homeTag.putString("Name", homeEntry.getKey());
                Home h = homeEntry.getValue();
                homeTag.putDouble("X", h.x); homeTag.putDouble("Y", h.y); homeTag.putDouble("Z", h.z);
                homeTag.putFloat("YRot", h.yRot); homeTag.putFloat("XRot", h.xRot);
                homeTag.putString("Dimension", h.dimension);
                homesList.add(homeTag);
            }
            playerTag.put("Homes", homesList);

            if(teleportCooldowns.containsKey(uuid)) playerTag.putLong("LastTeleport", teleportCooldowns.get(uuid));

            List<Location> backs = backLocations.getOrDefault(uuid, new LinkedList<>());
            ListTag backsTag = new ListTag();
            for (Location loc : backs) {
                CompoundTag locTag = new CompoundTag();
                locTag.putDouble("X", loc.x); locTag.putDouble("Y", loc.y); locTag.putDouble("Z", loc.z);
                locTag.putFloat("YRot", loc.yRot); locTag.putFloat("XRot", loc.xRot);
                locTag.putString("Dimension", loc.dimension);
                backsTag.add(locTag);
            }
            playerTag.put("Backs", backsTag);

            // The flag is written only when true, matching load, which treats its absence as
            // false.
            if (tpaToggleDenied.contains(uuid)) playerTag.putBoolean("TpaToggleDenied", true);

            playersList.add(playerTag);
        }
        tag.put("Players", playersList);

        // --- Save Global Warps ---
        ListTag warpsList = new ListTag();
        for(Map.Entry<String, Location> warpEntry : warps.entrySet()) {
            CompoundTag warpTag = new CompoundTag();
            warpTag.putString("Name", warpEntry.getKey());
            Location loc = warpEntry.getValue();
            warpTag.putDouble("X", loc.x); warpTag.putDouble("Y", loc.y); warpTag.putDouble("Z", loc.z);
            warpTag.putFloat("YRot", loc.yRot); warpTag.putFloat("XRot", loc.xRot);
            warpTag.putString("Dimension", loc.dimension);
            warpsList.add(warpTag);
        }
        tag.put("Warps", warpsList);

        return tag;
    }

    // --- Home Methods ---
    public void setHome(UUID player, String name, Home home) { playerHomes.computeIfAbsent(player, k -> new HashMap<>()).put(name, home); setDirty(); }
    /**
     * Returns null when the player has no homes map or no home of that name.
     */
    public Home getHome(UUID player, String name) { Map<String, Home> homes = playerHomes.get(player); return homes != null ? homes.get(name) : null; }
    /**
     * Returns true and marks dirty only when a home was actually removed.
     */
    public boolean removeHome(UUID player, String name) { Map<String, Home> homes = playerHomes.get(player); if(homes != null) { boolean removed = homes.remove(name) != null; if(removed) setDirty(); return removed; } return false; }
    /**
     * Gives the key set view of the player's map rather than a copy, or an immutable empty set.
     */
    public Set<String> getHomeNames(UUID player) { Map<String, Home> homes = playerHomes.get(player); return homes != null ? homes.keySet() : Collections.emptySet(); }
    public long getLastTeleport(UUID player) { return teleportCooldowns.getOrDefault(player, 0L); }
    /**
     * No home map is needed here, because save also collects cooldown keys into the player set.
     */
    public void setLastTeleport(UUID player, long timestamp) { teleportCooldowns.put(player, timestamp); setDirty(); }

    // --- Back Methods ---
    public void pushBackLocation(UUID player, Location location) {
        LinkedList<Location> backs = backLocations.computeIfAbsent(player, k -> new LinkedList<>());
        // New locations go to the front, so the list works as a stack with the newest first.
        backs.addFirst(location);
        int max = Config.MAX_BACK_LOCATIONS.get();
        // Trims the oldest entries from the end down to the configured maximum: with a maximum of
        // 3, pushing D onto [C, B, A] gives [D, C, B, A] and then [D, C, B]. A maximum of 0 or
        // below leaves the list empty.
        while (backs.size() > max) { backs.removeLast(); }
        setDirty();
    }
    /**
     * Removes and returns the newest location, so repeated calls walk back through earlier ones;
     * returns null and leaves the data unmarked when the list is missing or empty.
     */
    public Location popBackLocation(UUID player) { LinkedList<Location> backs = backLocations.get(player); if (backs != null && !backs.isEmpty()) { Location loc = backs.removeFirst(); setDirty(); return loc; } return null; }

    // --- Warp Methods (Global) ---
    public void setWarp(String name, Location location) { warps.put(name, location); setDirty(); }
    public Location getWarp(String name) { return warps.get(name); }
    /**
     * True only when a warp of that name existed and was removed.
     */
    public boolean removeWarp(String name) { if (warps.remove(name) != null) { setDirty(); return true; } return false; }
    /**
     * A key set view of the warp map, not a copy.
     */
    public Set<String> getWarpNames() { return warps.keySet(); }

    // --- Toggle Methods ---
    public boolean isTpaDenied(UUID player) { return tpaToggleDenied.contains(player); }
    /**
     * Set add and remove report whether membership changed, so setDirty runs only when the flag
     * actually flips; repeating the same value does nothing.
     */
    public void setTpaDenied(UUID player, boolean denied) { if (denied) { if (tpaToggleDenied.add(player)) setDirty(); } else { if (tpaToggleDenied.remove(player)) setDirty(); } }
}
