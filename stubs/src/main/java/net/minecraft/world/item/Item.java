// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.item;

public class Item {
    private final String id;

    Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
