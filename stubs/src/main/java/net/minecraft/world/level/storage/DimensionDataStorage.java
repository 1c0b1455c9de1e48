// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data: one instance per name, loaded from its file on first use.
 */
public class DimensionDataStorage {
    private final Path dataDir;
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataDir, HolderLookup.Provider registries) {
        this.dataDir = dataDir;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = dataDir.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return factory.constructor().get();
            }
            try {
                CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
                // The tag is not upgraded from older versions, and a read error throws, where
                // Minecraft logs it and makes a new instance.
                return factory.deserializer().apply(tag.getCompound("data"), registries);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * Writes every dirty entry to NAME.dat as {data: ...}.
     */
    public void save() {
        try {
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                SavedData data = entry.getValue();
                if (data.isDirty()) {
                    CompoundTag tag = new CompoundTag();
                    // Unlike Minecraft, no DataVersion is added beside data, and write errors
                    // throw rather than being logged.
                    tag.put("data", data.save(new CompoundTag(), registries));
                    Files.createDirectories(dataDir);
                    NbtIo.writeCompressed(tag, dataDir.resolve(entry.getKey() + ".dat"));
                    data.setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
