// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class PlayerEnderChestContainer extends SimpleContainer {
    public PlayerEnderChestContainer() {
        super(27, 27);
    }
}
