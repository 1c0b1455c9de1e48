// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/**
 * A player's 41 slots: 36 main, 4 armour and 1 offhand; picked-up items go to the main ones. Saved
 * as Slot 0-35, 100-103 and 150.
 */
public class Inventory extends SimpleContainer {
    private final Player player;

    public Inventory(Player player) {
        super(41, 36);
        this.player = player;
    }

    /**
     * Only a viewer within eight blocks of the player may keep the inventory open.
     */
    @Override
    public boolean stillValid(Player viewer) {
        return !player.isRemoved() && viewer.position().distanceToSqr(player.position()) <= 64.0;
    }

    @Override
    protected int savedSlot(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot + 64 : 150;
    }

    @Override
    protected int slotOf(int savedSlot) {
        return savedSlot < 36 ? savedSlot : savedSlot >= 100 && savedSlot < 104 ? savedSlot - 64 : savedSlot == 150 ? 40 : -1;
    }
}
