// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

/**
 * Every name that ever joined, kept in usercache.json in the run folder.
 */
public class GameProfileCache {
    private final Path file;
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                    JsonObject entry = element.getAsJsonObject();
                    GameProfile profile = new GameProfile(UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString());
                    byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<GameProfile> get(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public void add(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        // Each entry gets only name and uuid; Minecraft also stores an expiry date per entry and
        // saves at most the 1000 most recently used.
        JsonArray entries = new JsonArray();
        for (GameProfile known : byName.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", known.getName());
            entry.addProperty("uuid", known.getId().toString());
            entries.add(entry);
        }
        try {
            Files.writeString(file, entries.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
