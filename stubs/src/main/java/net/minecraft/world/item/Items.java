// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A few common items, found by id.
 */
public class Items {
    private static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = register("air");
    public static final Item BARRIER = register("barrier");
    public static final Item STONE = register("stone");
    public static final Item DIRT = register("dirt");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item DIAMOND = register("diamond");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item BREAD = register("bread");
    public static final Item APPLE = register("apple");

    private static Item register(String path) {
        Item item = new Item("minecraft:" + path);
        BY_ID.put(item.toString(), item);
        return item;
    }

    /**
     * Takes "diamond" or "minecraft:diamond"; null when there is no such item.
     */
    public static Item byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
