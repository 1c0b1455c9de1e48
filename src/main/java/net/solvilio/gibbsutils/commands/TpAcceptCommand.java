/*
 * Handles the receiving side of a teleport request: tpaccept and tpdeny look up the pending
 * request stored under the caller's UUID in TpaManager and remove it. Accepting tells both
 * players. It then sends whoever must move through the same cooldown and experience checks and
 * TeleportUtils.startTeleport used by the other commands, with the TPA cost settings. Direction
 * follows the request's isTpaHere flag: when set, the accepting player goes to the requester;
 * otherwise the requester comes to the accepting player.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.solvilio.gibbsutils.data.TpaManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class TpAcceptCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tpaccept")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPA_MODULE.get())
                .executes(TpAcceptCommand::executeAccept));

        dispatcher.register(Commands.literal("tpdeny")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPA_MODULE.get())
                .executes(TpAcceptCommand::executeDeny));
    }

    private static int executeAccept(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = context.getSource().getPlayerOrException();
            // Only the request TpaManager returns for the caller's UUID is answered by this call.
            TpaManager.TpaRequest request = TpaManager.getRequest(target.getUUID());

            if (request == null) {
                target.sendSystemMessage(Component.literal("You have no pending teleport requests or they have expired.").withStyle(ChatFormatting.RED));
                return 0;
            }

            ServerPlayer requester = target.server.getPlayerList().getPlayer(request.requester);
            // An offline requester can neither be reached nor moved, so the request is discarded.
            if (requester == null) {
                target.sendSystemMessage(Component.literal("The player who requested the teleport is no longer online.").withStyle(ChatFormatting.RED));
                TpaManager.removeRequest(target.getUUID());
                return 0;
            }

            // The request is consumed here, before the cooldown and experience checks on whoever
            // moves, and both players are told it was accepted.
            TpaManager.removeRequest(target.getUUID());
            target.sendSystemMessage(Component.literal("Teleport request accepted.").withStyle(ChatFormatting.GREEN));
            requester.sendSystemMessage(Component.literal("Your teleport request was accepted.").withStyle(ChatFormatting.GREEN));

            TeleportManager manager = TeleportManager.get(target.server);
            boolean requiresExp = Config.TPA_REQUIRES_EXP.get();
            int expCost = Config.TPA_EXP_COST.get();

            // Whoever moves pays the cost and is subject to the cooldown: the accepting player for
            // a tpahere request, the requester otherwise.
            if (request.isTpaHere) {
                if (!TeleportUtils.checkCooldown(target, manager)) return 0;
                if (!TeleportUtils.checkExperience(target, requiresExp, expCost)) return 0;

                // The destination is the requester's position at the moment of acceptance; during
                // a warmup it does not follow the requester.
                Location loc = new Location(requester.getX(), requester.getY(), requester.getZ(), requester.getYRot(), requester.getXRot(), requester.level().dimension().location().toString());
                
                // The other player's name serves as the destination name in messages.
                TeleportUtils.startTeleport(target, loc, requester.getName().getString(), requiresExp, expCost, true, manager);
                return 1;
            } else {
                if (!TeleportUtils.checkCooldown(requester, manager)) return 0;
                if (!TeleportUtils.checkExperience(requester, requiresExp, expCost)) return 0;

                Location loc = new Location(target.getX(), target.getY(), target.getZ(), target.getYRot(), target.getXRot(), target.level().dimension().location().toString());
                
                TeleportUtils.startTeleport(requester, loc, target.getName().getString(), requiresExp, expCost, true, manager);
                return 1;
            }
        } catch (Exception e) {
            // Any failure, including a non-player caller, is printed and reported as 0.
            e.printStackTrace();
            return 0;
        }
    }

    private static int executeDeny(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = context.getSource().getPlayerOrException();
            TpaManager.TpaRequest request = TpaManager.getRequest(target.getUUID());

            if (request == null) {
                target.sendSystemMessage(Component.literal("You have no pending teleport requests or they have expired.").withStyle(ChatFormatting.RED));
                return 0;
            }

            // Looked up only to send a notice; a null requester does not stop the denial.
            ServerPlayer requester = target.server.getPlayerList().getPlayer(request.requester);
            
            TpaManager.removeRequest(target.getUUID());
            target.sendSystemMessage(Component.literal("Teleport request denied.").withStyle(ChatFormatting.YELLOW));
            
            if (requester != null) {
                requester.sendSystemMessage(Component.literal("Your teleport request was denied.").withStyle(ChatFormatting.RED));
            }
            return 1;
        } catch (CommandSyntaxException e) {
            context.getSource().sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
