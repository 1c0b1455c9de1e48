// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface MenuConstructor {
    ChestMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
