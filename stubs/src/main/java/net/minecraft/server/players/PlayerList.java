// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * The online players, the ops, and the player files in world/playerdata.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void broadcastSystemMessage(Component message, boolean actionBar) {
        server.sendSystemMessage(message);
        for (ServerPlayer player : players) {
            player.displayClientMessage(message, actionBar);
        }
    }

    public boolean isOp(ServerPlayer player) {
        return ops.contains(player.getUUID());
    }

    public void op(ServerPlayer player) {
        // Ops are kept only in memory for this run, unlike Minecraft, which stores them with a
        // permission level in ops.json.
        ops.add(player.getUUID());
    }

    /**
     * Connects a player under the offline-mode UUID of the name, from their file when there is
     * one, else at the overworld's spawn.
     */
    public ServerPlayer placeNewPlayer(String name) throws IOException {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.getProfileCache().add(profile);
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(server, overworld, profile);
        Path file = playerFile(profile.getId());
        if (Files.exists(file)) {
            player.load(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()));
        } else {
            BlockPos spawn = overworld.getSharedSpawnPos();
            // A new player is always put at the block centre of the shared spawn, whereas
            // Minecraft spreads new players over the spawn radius.
            player.teleportTo(overworld, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, Set.of(), overworld.getSharedSpawnAngle(), 0.0F);
        }
        players.add(player);
        broadcastSystemMessage(Component.empty().append(player.getDisplayName()).append(" joined the game").withStyle(ChatFormatting.YELLOW), false);
        return player;
    }

    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
        player.setRemoved();
        broadcastSystemMessage(Component.empty().append(player.getDisplayName()).append(" left the game").withStyle(ChatFormatting.YELLOW), false);
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    private void save(ServerPlayer player) {
        try {
            Files.createDirectories(server.getWorldPath(LevelResource.PLAYER_DATA_DIR));
            // Writes straight over the player file, while Minecraft writes a temporary file first
            // and keeps the previous one as a .dat_old backup.
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), playerFile(player.getUUID()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path playerFile(UUID uuid) {
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(uuid + ".dat");
    }
}
