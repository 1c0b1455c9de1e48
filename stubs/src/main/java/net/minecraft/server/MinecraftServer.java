// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ConsoleText;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/**
 * A server with three generated levels, its players and its commands, kept in a run folder:
 * world/ for levels, saved data and player files, usercache.json for the names that joined.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final RegistryAccess registryAccess = new RegistryAccess() { };
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameProfileCache profileCache;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    public MinecraftServer(Path runDir) {
        this.worldDir = runDir.resolve("world");
        this.profileCache = new GameProfileCache(runDir.resolve("usercache.json"));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 320, 64, 63, worldDir.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256, 40, 31, worldDir.resolve("DIM-1/data")));
        levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256, 50, Integer.MIN_VALUE, worldDir.resolve("DIM1/data")));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /**
     * Null for any id other than the three levels.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameProfileCache getProfileCache() {
        return profileCache;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.getId());
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * The console: permission level 4 and no player.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[Server] " + ConsoleText.of(message));
    }

    /**
     * Writes every online player's file and every level's dirty saved data.
     */
    public void saveEverything() {
        playerList.saveAll();
        levels.values().forEach(level -> level.getDataStorage().save());
    }
}
