/*
 * Registers the /back command. It teleports the calling player to the last location taken from
 * their back-location store in TeleportManager. The command is only offered when both the teleport
 * and back config switches are on. Execution pops the location first, then runs the cooldown check
 * and the experience check from TeleportUtils. If either check fails, the location is pushed back,
 * so a refused attempt does not use it up. Only after both checks pass does startTeleport begin
 * the teleport.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class BackCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("back")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_BACK_MODULE.get())
                .executes(BackCommand::executeBack)
        );
    }
    
    /**
     * Returns 1 only when startTeleport is reached; every other path returns 0.
     */
    private static int executeBack(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            
            // A null result means nothing is stored for this player, and nothing has been removed.
            Location lastLoc = manager.popBackLocation(player.getUUID());
            if (lastLoc == null) {
                context.getSource().sendFailure(Component.literal("You have no previous locations to go back to."));
                return 0;
            }
            
            // The location was already popped, so put it back if the teleport cannot start
            if (!TeleportUtils.checkCooldown(player, manager)) {
                manager.pushBackLocation(player.getUUID(), lastLoc);
                return 0;
            }
            
            boolean requiresExp = Config.BACK_REQUIRES_EXP.get();
            int expCost = Config.BACK_EXP_COST.get();
            
            // Both checks run after the pop, so this branch must restore lastLoc just as the
            // cooldown branch does.
            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) {
                manager.pushBackLocation(player.getUUID(), lastLoc);
                return 0;
            }
            
            TeleportUtils.startTeleport(player, lastLoc, "previous location", requiresExp, expCost, false, manager);
            return 1;
        } catch (Exception e) {
            // A non-player source makes getPlayerOrException throw; that ends here with 0 and no
            // chat message.
            e.printStackTrace();
            return 0;
        }
    }
}
