/*
 * Registers /home, which starts teleporting the caller to one of their saved homes; the default is
 * the home named "home". The handler looks the home up in TeleportManager. It runs the cooldown
 * check and then the experience check from TeleportUtils before passing the home to startTeleport.
 * Unlike /back, nothing is removed beforehand, so a refused check needs no undo.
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
import net.solvilio.gibbsutils.data.Home;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class HomeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("home")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_HOME_MODULE.get())
                .executes(context -> startHomeTeleport(context, "home"))
                .then(Commands.argument("name", StringArgumentType.word())
                    .suggests(HomeCommand::suggestHomes)
                    .executes(context -> startHomeTeleport(context, StringArgumentType.getString(context, "name"))))
        );
    }
    
    private static CompletableFuture<Suggestions> suggestHomes(
            CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            Set<String> homes = manager.getHomeNames(player.getUUID());
            return SharedSuggestionProvider.suggest(homes, builder);
        } catch (Exception e) {
            return Suggestions.empty();
        }
    }
    
    /**
     * Returns 1 only once startTeleport has been called; every refusal returns 0.
     */
    private static int startHomeTeleport(CommandContext<CommandSourceStack> context, String homeName) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);

            // The missing-home case is checked first, so it fails without running any
            // TeleportUtils check.
            Home home = manager.getHome(player.getUUID(), homeName);
            if (home == null) {
                context.getSource().sendFailure(Component.literal("Home '" + homeName + "' not found."));
                return 0;
            }
            
            if (!TeleportUtils.checkCooldown(player, manager)) return 0;
            
            // The default home has its own experience setting
            boolean requiresExp = Config.HOME_REQUIRES_EXP.get();
            // Example: with HOME_REQUIRES_EXP true and DEFAULT_HOME_REQUIRES_EXP false, "/home" is
            // free and "/home base" costs experience. With HOME_REQUIRES_EXP false the
            // default-home setting is never read, and every home is free.
            if (requiresExp && homeName.equals("home")) {
                requiresExp = Config.DEFAULT_HOME_REQUIRES_EXP.get();
            }
            // The cost is the same for every home; only whether it is required differs.
            int expCost = Config.HOME_EXP_COST.get();
            
            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) return 0;
            
            // homeName is passed as the label for the destination, where /back passes "previous
            // location".
            TeleportUtils.startTeleport(player, home, homeName, requiresExp, expCost, true, manager);
            return 1;
        } catch (Exception e) {
            // A non-player source throws from getPlayerOrException and ends here with 0.
            e.printStackTrace();
            return 0;
        }
    }
}
