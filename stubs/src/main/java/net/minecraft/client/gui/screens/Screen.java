// Stand-in for the host (Minecraft client): a screen is whatever lines it would draw.
package net.minecraft.client.gui.screens;

import java.util.List;

public abstract class Screen {
    public abstract List<String> render();
}
