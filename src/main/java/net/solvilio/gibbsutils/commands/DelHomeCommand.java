/*
 * Registers /delhome, which removes one of the caller's named homes from TeleportManager. With no
 * argument it targets the home named "home". Tab completion lists the caller's current home names
 * from the same manager. The reply depends only on whether removeHome reports that something was
 * removed.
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

public class DelHomeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("delhome")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_HOME_MODULE.get())
                .executes(context -> deleteHome(context, "home"))
                .then(Commands.argument("name", StringArgumentType.word())
                    .suggests(DelHomeCommand::suggestHomes)
                    .executes(context -> deleteHome(context, StringArgumentType.getString(context, "name"))))
        );
    }
    
    private static CompletableFuture<Suggestions> suggestHomes(
            CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // Any failure, such as a console source with no player, yields an empty suggestion list
        // instead of an error.
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            Set<String> homes = manager.getHomeNames(player.getUUID());
            return SharedSuggestionProvider.suggest(homes, builder);
        } catch (Exception e) {
            return Suggestions.empty();
        }
    }
    
    private static int deleteHome(CommandContext<CommandSourceStack> context, String homeName) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            
            // The lookup is keyed by the caller's UUID, so this command can only delete the
            // caller's own homes.
            boolean removed = manager.removeHome(player.getUUID(), homeName);
            if (removed) {
                // false keeps the confirmation from being echoed to operators and the log, unlike
                // /delwarp.
                context.getSource().sendSuccess(() -> Component.literal("Home '" + homeName + "' deleted successfully."), false);
                return 1;
            } else {
                context.getSource().sendFailure(Component.literal("Home '" + homeName + "' not found."));
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
