// Stand-in for the host (NeoForge/FML): written from the mod's calls, not the real loader.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * A list of config entries built with {@link Builder}. The container loads it from its TOML file
 * with night-config; each value then reads what the file holds.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * Reads the file, writing every missing entry with its default and comment, and putting back
     * the default for a value of the wrong type or out of its range.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        fileConfig.load();
        // Keys in the file that no value defines are left in place, where NeoForge removes them.
        for (ConfigValue<?> value : values) {
            Object current = fileConfig.get(value.path);
            if (!value.validator.test(current)) {
                if (current != null) {
                    System.out.println("[Config] " + String.join(".", value.path) + " = " + current + " is invalid, corrected to its default " + value.defaultValue);
                }
                // An out-of-range number is reset to its default rather than clamped to the
                // nearest bound as in NeoForge: 500 with range 0 ~ 100 becomes the default here
                // but 100 there.
                fileConfig.set(value.path, value.defaultValue);
            }
            fileConfig.setComment(value.path, value.comment);
        }
        // The file is written on every load even when nothing changed, while NeoForge saves only
        // after a correction.
        fileConfig.save();
        config = fileConfig;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;
        private String translation;

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment, translation));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, comment, translation, defaultValue.getClass()::isInstance));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment + "\nRange: " + min + " ~ " + max, translation, min, max));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(new ArrayList<>(values));
            for (ConfigValue<?> value : values) {
                value.spec = spec;
            }
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            translation = null;
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final String translation;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, String translation, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translation = translation;
            this.validator = validator;
        }

        @Override
        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            // Each call reads the loaded config directly, with no cached value as NeoForge keeps.
            return spec.config.get(path);
        }

        public String getTranslationKey() {
            return translation;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment, String translation) {
            super(path, defaultValue, comment, translation, value -> value instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, String translation, int min, int max) {
            super(path, defaultValue, comment, translation, value -> value instanceof Integer i && i >= min && i <= max);
        }
    }
}
