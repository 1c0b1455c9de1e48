// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A generated level: stone up to a surface whose height rolls with x and z, and water filling the
 * columns whose surface lies below the sea level.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private final int baseHeight;
    private final int seaLevel;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight, int baseHeight, int seaLevel, Path dataDir) {
        super(dimension);
        this.server = server;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
        this.baseHeight = baseHeight;
        this.seaLevel = seaLevel;
        this.dataStorage = new DimensionDataStorage(dataDir, server.registryAccess());
    }

    private int surfaceHeight(int x, int z) {
        return baseHeight + (int) Math.floor(6 * Math.sin(x / 23.0) + 6 * Math.cos(z / 31.0));
    }

    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < minBuildHeight || pos.getY() >= maxBuildHeight) {
            return BlockState.AIR;
        }
        if (pos.getY() <= surfaceHeight(pos.getX(), pos.getZ())) {
            return BlockState.STONE;
        }
        return pos.getY() <= seaLevel ? BlockState.WATER : BlockState.AIR;
    }

    /**
     * The block just above the highest solid or water block of the column.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = Math.max(surfaceHeight(pos.getX(), pos.getZ()), seaLevel);
        return new BlockPos(pos.getX(), top + 1, pos.getZ());
    }

    /**
     * Terrain is computed on demand, so there is nothing to load.
     */
    public void getChunk(int chunkX, int chunkZ) {
    }

    /**
     * The world has one spawn, on the overworld's surface at 0, 0; every level reports it.
     */
    public BlockPos getSharedSpawnPos() {
        return server.overworld().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0));
    }

    public float getSharedSpawnAngle() {
        return 0.0f;
    }

    public int getMinBuildHeight() {
        return minBuildHeight;
    }

    public int getMaxBuildHeight() {
        return maxBuildHeight;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
