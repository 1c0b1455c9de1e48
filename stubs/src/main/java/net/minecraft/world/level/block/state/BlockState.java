// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

/**
 * The stand-in's terrain has three kinds of block: air, solid stone and water.
 */
public class BlockState {
    public static final BlockState AIR = new BlockState(false, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState(true, FluidState.EMPTY);
    public static final BlockState WATER = new BlockState(false, FluidState.WATER);

    private final boolean solid;
    private final FluidState fluid;

    private BlockState(boolean solid, FluidState fluid) {
        this.solid = solid;
        this.fluid = fluid;
    }

    public boolean isAir() {
        return !solid && fluid.isEmpty();
    }

    public FluidState getFluidState() {
        return fluid;
    }

    public boolean isSolidRender(Level level, BlockPos pos) {
        return solid;
    }
}
