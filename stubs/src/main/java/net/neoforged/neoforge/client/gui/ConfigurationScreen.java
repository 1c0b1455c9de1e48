// Stand-in for the host (NeoForge/FML): written from the mod's calls, not the real loader.
package net.neoforged.neoforge.client.gui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Lists every entry of the container's configs: its English label from the mod's en_us.json (the
 * translation key itself where there is none) and its current value.
 */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this.mod = mod;
    }

    @Override
    public List<String> render() {
        Map<String, String> labels = loadLabels();
        List<String> lines = new ArrayList<>();
        for (ModConfigSpec spec : mod.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                String key = value.getTranslationKey();
                lines.add(labels.getOrDefault(key, key) + " = " + value.get());
            }
        }
        return lines;
    }

    private Map<String, String> loadLabels() {
        try (InputStream in = getClass().getResourceAsStream("/assets/" + mod.getModId() + "/lang/en_us.json")) {
            if (in == null) {
                return Map.of();
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
