/*
 * Registers two player commands that send the caller either to their own respawn point or to the
 * overworld's shared spawn; both need the teleport and spawn modules enabled in config. Each
 * handler checks cooldown and experience through TeleportUtils, builds a Location for the chosen
 * point and hands it to TeleportUtils.startTeleport. startTeleport applies any warmup, charges
 * experience, records a back location and stamps the cooldown. The personal command first tries
 * the respawn block. If that block or the one above it is occupied, it tries a nearby standing
 * spot from findStandingSpot. If none is free, it falls back to a shared spawn.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class SpawnCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both flags must be true for either command to be usable; unlike tpall, no operator
        // permission level is checked.
        dispatcher.register(Commands.literal("spawn")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_SPAWN_MODULE.get())
                .executes(SpawnCommand::executePersonalSpawn));

        dispatcher.register(Commands.literal("worldspawn")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_SPAWN_MODULE.get())
                .executes(SpawnCommand::executeWorldSpawn));
    }

    private static int executePersonalSpawn(CommandContext<CommandSourceStack> context) {
        try {
            // Throws when the source is not a player, which the catch below turns into a return of
            // 0.
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);

            // Cooldown is checked before experience, so a player still on cooldown only sees the
            // wait message; neither check deducts anything.
            if (!TeleportUtils.checkCooldown(player, manager)) return 0;
            
            boolean requiresExp = Config.SPAWN_REQUIRES_EXP.get();
            int expCost = Config.SPAWN_EXP_COST.get();
            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) return 0;

            // getLevel returns null when the respawn dimension is not loaded on this server, and
            // the overworld is used instead.
            ServerLevel respawnLevel = player.server.getLevel(player.getRespawnDimension());
            if (respawnLevel == null) respawnLevel = player.server.overworld();
            
            BlockPos respawnPos = player.getRespawnPosition();
            float respawnAngle = player.getRespawnAngle();
            // A bed or respawn anchor fills the respawn block itself, so the player stands on a
            // safe spot beside or on top of it. With none left, the overworld's spawn is used.
            if (respawnPos != null && !(respawnLevel.getBlockState(respawnPos).isAir() && respawnLevel.getBlockState(respawnPos.above()).isAir())) {
                respawnPos = findStandingSpot(respawnLevel, respawnPos);
                // Switching to the overworld here makes the shared-spawn branch below use the
                // overworld's spawn rather than that of the respawn dimension.
                if (respawnPos == null) respawnLevel = player.server.overworld();
            }
            
            Location targetLoc;
            // A null position means the player has no personal respawn point, or no free spot
            // around it.
            if (respawnPos != null) {
                // Adding 0.5 to x and z centres the player on the block, and pitch is reset to
                // level; a free spot at 11, 64, -3 becomes 11.5, 64, -2.5.
                targetLoc = new Location(respawnPos.getX() + 0.5, respawnPos.getY(), respawnPos.getZ() + 0.5, respawnAngle, 0.0f, respawnLevel.dimension().location().toString());
            } else {
                // Here respawnLevel is either the overworld or the respawn dimension of a player
                // with no respawn position, and that level's own shared spawn is used.
                BlockPos sharedSpawn = respawnLevel.getSharedSpawnPos();
                targetLoc = new Location(sharedSpawn.getX() + 0.5, sharedSpawn.getY(), sharedSpawn.getZ() + 0.5, respawnLevel.getSharedSpawnAngle(), 0.0f, respawnLevel.dimension().location().toString());
            }
            
            // Passing true for saveBack lets startTeleport record where the player left from;
            // returning 1 means the teleport was started or queued, not that it has finished.
            TeleportUtils.startTeleport(player, targetLoc, "spawn", requiresExp, expCost, true, manager);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The first safe spot in the 3 by 3 columns around the respawn block, at its height or one
     * above; null when there is none.
     */
    private static BlockPos findStandingSpot(ServerLevel level, BlockPos respawnPos) {
        // dy runs outermost, so every column at the respawn block's own height is tried before any
        // one block up; within a layer x and z run from -1 to 1, making the block itself the fifth
        // position checked.
        for (int dy = 0; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = respawnPos.offset(dx, dy, dz);
                    if (RtpCommand.isSafeTeleportLocation(level, pos)) return pos;
                }
            }
        }
        return null;
    }

    private static int executeWorldSpawn(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);

            if (!TeleportUtils.checkCooldown(player, manager)) return 0;
            
            boolean requiresExp = Config.SPAWN_REQUIRES_EXP.get();
            int expCost = Config.SPAWN_EXP_COST.get();
            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) return 0;

            // Always the overworld, whatever the player's current or respawn dimension.
            ServerLevel overworld = player.server.overworld();
            BlockPos spawnPos = overworld.getSharedSpawnPos();
            Location targetLoc = new Location(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, overworld.getSharedSpawnAngle(), 0.0f, overworld.dimension().location().toString());
            
            // The same exp settings as the personal spawn command apply here.
            TeleportUtils.startTeleport(player, targetLoc, "world spawn", requiresExp, expCost, true, manager);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
