// Stand-in for the host (NeoForge/FML): written from the mod's calls, not the real loader.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /**
     * The game event bus: commands, ticks and player events are posted here.
     */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
