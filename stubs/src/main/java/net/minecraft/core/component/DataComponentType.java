// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.core.component;

public class DataComponentType<T> {
    private final String id;

    public DataComponentType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
