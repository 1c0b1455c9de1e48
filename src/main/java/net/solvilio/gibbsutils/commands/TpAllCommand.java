/*
 * Registers an operator command that moves every other online player to the caller, or to
 * coordinates given as an argument, in the caller's dimension. Both handlers build a Location and
 * pass it to teleportAllPlayers. That method charges the caller once, saves each moved player's
 * back location and teleports them at once. It skips the warmup, cooldown and per-player
 * experience checks of TeleportUtils. The number of players moved is reported to the caller and
 * returned as the command result.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Set;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class TpAllCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is required on top of both module flags; with no argument the
        // trailing executes runs, and with one the nested location branch runs.
        dispatcher.register(Commands.literal("tpall")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPALL_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("location", Vec3Argument.vec3())
                        .executes(TpAllCommand::executeTpAllLocation))
                .executes(TpAllCommand::executeTpAllSelf));
    }

    private static int executeTpAllLocation(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer executor = context.getSource().getPlayerOrException();
            Coordinates coords = Vec3Argument.getCoordinates(context, "location");
            // Coordinates are resolved against the command source, so relative and local forms
            // such as ~ are taken from the caller's position and facing.
            Vec3 pos = coords.getPosition(context.getSource());
            
            // Dimension and rotation come from the caller, so the argument picks a point only
            // within the caller's current dimension.
            Location targetLoc = new Location(pos.x, pos.y, pos.z, executor.getYRot(), executor.getXRot(), executor.level().dimension().location().toString());
            return teleportAllPlayers(executor, targetLoc, "specified location");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int executeTpAllSelf(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer executor = context.getSource().getPlayerOrException();
            Location targetLoc = new Location(executor.getX(), executor.getY(), executor.getZ(), executor.getYRot(), executor.getXRot(), executor.level().dimension().location().toString());
            // The caller's name serves as the destination name in the messages.
            return teleportAllPlayers(executor, targetLoc, executor.getName().getString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int teleportAllPlayers(ServerPlayer executor, Location targetLoc, String destinationName) {
        TeleportManager manager = TeleportManager.get(executor.server);
        boolean requiresExp = Config.TPALL_REQUIRES_EXP.get();
        int expCost = Config.TPALL_EXP_COST.get();

        // The caller alone pays, once for the whole group and before anyone moves; creative
        // callers pay nothing.
        if (requiresExp && !executor.isCreative()) {
            if (executor.experienceLevel < expCost) {
                String levelsStr = expCost == 1 ? " level" : " levels";
                executor.sendSystemMessage(Component.literal("Not enough experience to teleport all players. You need " + expCost + levelsStr + "."));
                return 0;
            }
            executor.giveExperienceLevels(-expCost);
        }

        List<ServerPlayer> players = executor.server.getPlayerList().getPlayers();
        int count = 0;

        for (ServerPlayer player : players) {
            // The caller is skipped by UUID comparison.
            if (!player.getUUID().equals(executor.getUUID())) {
                Location currentLoc = new Location(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(), player.level().dimension().location().toString());
                // Each other player's current position is pushed as a back location before the
                // level lookup below.
                manager.pushBackLocation(player.getUUID(), currentLoc);
                
                // Same parse as in TeleportUtils.executeTeleport; a null level leaves that player
                // where they are and out of the count.
                ServerLevel targetLevel = executor.server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(targetLoc.dimension)));
                
                if (targetLevel != null) {
                    // No cooldown is stamped for moved players, so this move does not delay their
                    // own later teleports.
                    player.teleportTo(targetLevel, targetLoc.x, targetLoc.y, targetLoc.z, Set.of(), targetLoc.yRot, targetLoc.xRot);
                    player.sendSystemMessage(Component.literal("You have been teleported to " + destinationName + " by " + executor.getName().getString() + ".").withStyle(ChatFormatting.YELLOW));
                    count++;
                }
            }
        }

        executor.sendSystemMessage(Component.literal("Teleported " + count + " players to " + destinationName + ".").withStyle(ChatFormatting.GREEN));
        // The count becomes the command's result, so 0 means nobody else was moved.
        return count;
    }
}
