// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/**
 * A player's 41 slots: 36 main, 4 armour and 1 offhand; picked-up items go to the main ones.
 */
public class Inventory extends SimpleContainer {
    private final Player player;

    public Inventory(Player player) {
        super(41, 36);
        this.player = player;
    }

    @Override
    public boolean stillValid(Player viewer) {
        return !player.isRemoved();
    }
}
