// Stand-in for the host (NeoForge/FML): written from the mod's calls, not the real loader.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON;

        /**
         * The part of the file name after the mod id, e.g. "common" in gibbsutils-common.toml.
         */
        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
