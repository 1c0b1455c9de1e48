/*
 * Registers /tpdim, which moves the calling player into a named dimension, either to given
 * coordinates with optional rotation or to a spawn point of that level. The three executes
 * branches of the Brigadier tree all funnel into executeTpDim, with flags telling it which
 * arguments were parsed. That method resolves the level, then checks cooldown and experience
 * through TeleportUtils against the shared TeleportManager before it builds a Location and hands
 * it to TeleportUtils.startTeleport. Outside the overworld the spawn column is searched by
 * findSafeSpot, which reuses RtpCommand's safety test.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TpDimCommand {

    /**
     * The command is offered only when both module toggles are on and the source has permission
     * level 2. The yRot node has no executes of its own, so a yaw must always be followed by a
     * pitch.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tpdim")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPDIM_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("dimension", ResourceLocationArgument.id())
                        .executes(context -> executeTpDim(context, false, false))
                        .then(Commands.argument("location", Vec3Argument.vec3())
                                .executes(context -> executeTpDim(context, true, false))
                                .then(Commands.argument("yRot", FloatArgumentType.floatArg())
                                        .then(Commands.argument("xRot", FloatArgumentType.floatArg())
                                                .executes(context -> executeTpDim(context, true, true))
                                        )
                                )
                        )
                )
        );
    }

    /**
     * hasRotation can only be true together with hasCoordinates, because the rotation nodes hang
     * beneath location. The flags keep the method from reading arguments that are absent from the
     * context. Any exception, including one for a non-player source, is printed and yields 0.
     */
    private static int executeTpDim(CommandContext<CommandSourceStack> context, boolean hasCoordinates, boolean hasRotation) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            ResourceLocation dimLocation = ResourceLocationArgument.getId(context, "dimension");
            ResourceKey<Level> dimKey = ResourceKey.create(Registries.DIMENSION, dimLocation);

            // getLevel gives null for an id that parses but names no loaded dimension, e.g.
            // mymod:nowhere, and that case is reported instead of teleporting.
            ServerLevel targetLevel = player.server.getLevel(dimKey);
            if (targetLevel == null) {
                context.getSource().sendFailure(Component.literal("The dimension '" + dimLocation.toString() + "' does not exist."));
                return 0;
            }

            TeleportManager manager = TeleportManager.get(player.server);
            // Cooldown is checked before experience, and either check failing returns 0 without
            // any message from this method.
            if (!TeleportUtils.checkCooldown(player, manager)) return 0;

            boolean requiresExp = Config.TPDIM_REQUIRES_EXP.get();
            int expCost = Config.TPDIM_EXP_COST.get();
            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) return 0;

            Location targetLoc;
            if (hasCoordinates) {
                Coordinates coords = Vec3Argument.getCoordinates(context, "location");
                // Relative coordinates such as ~ ~10 ~ resolve against the command source's
                // position in its current dimension, not in targetLevel, and the resulting numbers
                // are then used unchanged in the new dimension.
                Vec3 pos = coords.getPosition(context.getSource());

                // Without an explicit rotation the player keeps their current facing.
                float yRot = hasRotation ? FloatArgumentType.getFloat(context, "yRot") : player.getYRot();
                float xRot = hasRotation ? FloatArgumentType.getFloat(context, "xRot") : player.getXRot();

                targetLoc = new Location(pos.x, pos.y, pos.z, yRot, xRot, dimLocation.toString());
            } else {
                BlockPos spawnPos = targetLevel.getSharedSpawnPos();
                // Every level reports the overworld's spawn, so elsewhere the player stands on the
                // safe spot nearest to its height in that column.
                if (targetLevel != player.server.overworld()) {
                    spawnPos = findSafeSpot(targetLevel, spawnPos);
                    if (spawnPos == null) {
                        context.getSource().sendFailure(Component.literal("No safe spot was found at the spawn of '" + dimLocation.toString() + "'."));
                        return 0;
                    }
                }
                // Adding 0.5 to x and z centres the player on the block, so spawn block (10, 64,
                // -3) becomes (10.5, 64, -2.5). Pitch is reset to 0, and yaw comes from the
                // level's spawn angle.
                targetLoc = new Location(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, targetLevel.getSharedSpawnAngle(), 0.0f, dimLocation.toString());
            }

            // The dimension id string is passed as the destination name.
            TeleportUtils.startTeleport(player, targetLoc, dimLocation.toString(), requiresExp, expCost, true, manager);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Checks the column from spawnPos outwards, one block down and one up at a time; null when it
     * holds no safe spot.
     */
    private static BlockPos findSafeSpot(ServerLevel level, BlockPos spawnPos) {
        // The outer bound is the level's full build height span, e.g. 384 for a world running from
        // -64 to 320, so heights from spawnY - span to spawnY + span are visited. At dy = 0 both
        // entries are the spawn height itself, and at each distance the lower candidate is tried
        // before the upper one.
        for (int dy = 0; dy < level.getMaxBuildHeight() - level.getMinBuildHeight(); dy++) {
            for (int y : new int[] { spawnPos.getY() - dy, spawnPos.getY() + dy }) {
                BlockPos pos = new BlockPos(spawnPos.getX(), y, spawnPos.getZ());
                if (RtpCommand.isSafeTeleportLocation(level, pos)) return pos;
            }
        }
        return null;
    }
}
