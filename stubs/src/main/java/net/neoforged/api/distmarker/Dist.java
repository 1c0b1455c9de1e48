// Stand-in for the host (NeoForge/FML): written from the mod's calls, not the real loader.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
