// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/**
 * A chest screen showing a container in rows of nine slots.
 */
public class ChestMenu {
    private final Container container;
    private final int rows;

    private ChestMenu(Container container, int rows) {
        this.container = container;
        this.rows = rows;
    }

    public static ChestMenu sixRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(container, 6);
    }

    public static ChestMenu threeRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(container, 3);
    }

    public Container getContainer() {
        return container;
    }

    public int getRowCount() {
        return rows;
    }
}
