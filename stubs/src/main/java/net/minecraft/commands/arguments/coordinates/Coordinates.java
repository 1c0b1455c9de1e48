// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/**
 * Three coordinates, each absolute or relative (~) to the source's position.
 */
public class Coordinates {
    private final boolean[] relative;
    private final double[] values;

    Coordinates(boolean[] relative, double[] values) {
        this.relative = relative;
        this.values = values;
    }

    public Vec3 getPosition(CommandSourceStack source) {
        Vec3 origin = source.getPosition();
        return new Vec3(
                values[0] + (relative[0] ? origin.x : 0),
                values[1] + (relative[1] ? origin.y : 0),
                values[2] + (relative[2] ? origin.z : 0));
    }
}
