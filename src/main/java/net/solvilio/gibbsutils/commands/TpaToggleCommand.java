/*
 * Registers /tpatoggle, which flips the caller's per-player flag in TeleportManager and then tells
 * the player the new state. TpaCommand checks this flag before it stores a request.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class TpaToggleCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tpatoggle")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPA_MODULE.get())
                .executes(TpaToggleCommand::executeToggle)
        );
    }

    /**
     * Each call writes the negation of the current flag, so two calls in a row restore the
     * original state; newStatus true means requests are now refused. Any exception, including one
     * for a non-player source, is printed and yields 0.
     */
    private static int executeToggle(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);

            boolean isCurrentlyDenied = manager.isTpaDenied(player.getUUID());
            boolean newStatus = !isCurrentlyDenied;

            manager.setTpaDenied(player.getUUID(), newStatus);

            if (newStatus) {
                player.sendSystemMessage(Component.literal("TPA Requests: ").append(Component.literal("DENYING").withStyle(ChatFormatting.RED)));
                player.sendSystemMessage(Component.literal("You will no longer receive teleport requests.").withStyle(ChatFormatting.GRAY));
            } else {
                player.sendSystemMessage(Component.literal("TPA Requests: ").append(Component.literal("ACCEPTING").withStyle(ChatFormatting.GREEN)));
                player.sendSystemMessage(Component.literal("You will now receive teleport requests.").withStyle(ChatFormatting.GRAY));
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
