// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.resources;

import java.util.Objects;

import net.minecraft.core.Registry;

/**
 * An id inside a registry, e.g. minecraft:the_nether inside the dimension registry.
 */
public final class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ResourceLocation.parse("root"), location);
    }

    public ResourceLocation location() {
        return location;
    }

    /**
     * Keys are compared by value here. The game interns each key, so equal keys are also the same
     * object; this stub does not do that.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceKey<?> key && registry.equals(key.registry) && location.equals(key.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
