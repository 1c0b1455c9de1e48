/*
 * Registers /delwarp for sources with permission level 2 when the teleport and warp switches are
 * on. It removes a server-wide warp by name from TeleportManager. Warps are not tied to a player,
 * so suggestions list every warp name and removeWarp takes only the name.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class DelWarpCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Unlike /delhome there is no form without an argument; the name is required.
        dispatcher.register(
            Commands.literal("delwarp")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_WARP_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word())
                    .suggests(DelWarpCommand::suggestWarps)
                    .executes(context -> deleteWarp(context, StringArgumentType.getString(context, "name"))))
        );
    }
    
    private static CompletableFuture<Suggestions> suggestWarps(
            CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        try {
            // The player is fetched only to reach the server, so a non-player source gets no
            // suggestions even though warps are global.
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            Set<String> warps = manager.getWarpNames();
            return SharedSuggestionProvider.suggest(warps, builder);
        } catch (Exception e) {
            return Suggestions.empty();
        }
    }
    
    private static int deleteWarp(CommandContext<CommandSourceStack> context, String warpName) {
        try {
            // This also means the console cannot delete a warp: getPlayerOrException throws and
            // the catch returns 0.
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            
            // removeWarp returns false when no warp has that name, and the not-found message
            // follows.
            boolean removed = manager.removeWarp(warpName);
            if (removed) {
                // true also echoes the deletion to other operators and the server log.
                context.getSource().sendSuccess(() -> Component.literal("Warp '" + warpName + "' deleted successfully."), true);
                return 1;
            } else {
                context.getSource().sendFailure(Component.literal("Warp '" + warpName + "' not found."));
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
