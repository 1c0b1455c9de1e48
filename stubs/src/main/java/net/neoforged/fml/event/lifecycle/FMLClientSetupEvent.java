// Stand-in for the host (NeoForge/FML): written from the mod's calls, not the real loader.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
