/*
 * Registers /rtp, which sends a player to a random safe surface spot around the overworld's shared
 * spawn. The handler runs TeleportUtils' cooldown and experience checks, searches for a location,
 * and passes the first safe hit to TeleportUtils.startTeleport. findSafeLocation samples points in
 * a ring between the configured minimum and maximum range. For each point it loads the chunk,
 * reads the surface height, and asks isSafeTeleportLocation to check the ground, feet and head
 * blocks.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.concurrent.ThreadLocalRandom;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class RtpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("rtp")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_RTP_MODULE.get())
                .executes(RtpCommand::executeRtp));
    }

    private static int executeRtp(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);

            if (!TeleportUtils.checkCooldown(player, manager)) {
                return 0;
            }

            boolean requiresExp = Config.RTP_REQUIRES_EXP.get();
            int expCost = Config.RTP_EXP_COST.get();

            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) {
                return 0;
            }

            // The search always uses the overworld and its spawn, whatever dimension the player is
            // in.
            ServerLevel level = player.server.overworld();
            BlockPos center = level.getSharedSpawnPos();

            // The search runs synchronously within the command and can load up to RTP_MAX_ATTEMPTS
            // chunks before giving up.
            Location targetLoc = findSafeLocation(level, center);

            if (targetLoc == null) {
                player.sendSystemMessage(Component.literal("Could not find a safe random teleport location. Please try again."));
                return 0;
            }

            TeleportUtils.startTeleport(player, targetLoc, "random location", requiresExp, expCost, true, manager);

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static Location findSafeLocation(ServerLevel level, BlockPos center) {
        int maxRange = Config.RTP_RANGE.get();
        // Clamping keeps the span non-negative. A minimum configured above the maximum yields a
        // fixed distance of maxRange.
        int minRange = Math.min(Config.RTP_MIN_RANGE.get(), maxRange);

        int maxAttempts = Config.RTP_MAX_ATTEMPTS.get();
        ThreadLocalRandom random = ThreadLocalRandom.current();

        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            double angle = random.nextDouble(0, Math.PI * 2);
            // The square root pushes samples outward, so with minRange 0 points are spread evenly
            // over the disc's area rather than bunched at spawn. Example: min 500, max 1000 and a
            // draw of 0.25 give 500 + 0.5 × 500 = 750 blocks.
            double distance = minRange + Math.sqrt(random.nextDouble()) * (maxRange - minRange);

            int x = center.getX() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.getZ() + (int) Math.round(Math.sin(angle) * distance);

            // The >> 4 shift floors toward negative infinity, so x = -1 maps to chunk -1, not 0.
            // getChunk loads or generates the chunk so the heightmap reads real terrain.
            ChunkPos chunk = new ChunkPos(x >> 4, z >> 4);
            level.getChunk(chunk.x, chunk.z);

            // This heightmap gives the first position above the top motion-blocking, non-leaf
            // block, so the result is already a feet position and tree canopies are skipped. The Y
            // value passed in does not matter.
            BlockPos surfacePos = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, level.getMinBuildHeight(), z)
            );

            if (isSafeTeleportLocation(level, surfacePos)) {
                // Adding 0.5 centres the player on the block. Yaw and pitch are always 0 here.
                return new Location(surfacePos.getX() + 0.5, surfacePos.getY(), surfacePos.getZ() + 0.5, 0, 0, level.dimension().location().toString());
            }
        }

        return null;
    }

    static boolean isSafeTeleportLocation(ServerLevel level, BlockPos feetPos) {
        // Rejects feet at the world floor and any spot where the head would reach the build limit.
        // For example, with a max build height of 320, feet at 319 fail because 320 >= 320.
        if (feetPos.getY() <= level.getMinBuildHeight() || feetPos.getY() + 1 >= level.getMaxBuildHeight()) {
            return false;
        }

        BlockPos groundPos = feetPos.below();
        BlockPos headPos = feetPos.above();

        BlockState groundState = level.getBlockState(groundPos);
        BlockState feetState = level.getBlockState(feetPos);
        BlockState headState = level.getBlockState(headPos);

        // A waterlogged or fluid ground block is rejected even if it would otherwise count as
        // solid.
        if (!groundState.getFluidState().isEmpty()) {
            return false;
        }

        if (!feetState.getFluidState().isEmpty() || !headState.getFluidState().isEmpty()) {
            return false;
        }

        // Both body blocks must be air, so grass, snow layers and similar blocks also disqualify a
        // spot.
        if (!feetState.isAir() || !headState.isAir()) {
            return false;
        }

        // isSolidRender requires a full opaque cube, so slabs, glass and similar blocks never
        // count as ground.
        return groundState.isSolidRender(level, groundPos);
    }
}
