/*
 * Registers /warp <name>, which teleports the caller to a named warp held in TeleportManager. Tab
 * completion lists the stored warp names. Execution looks the name up, then runs the same
 * cooldown, experience and startTeleport sequence as the other teleport commands, using the warp's
 * own config costs.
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
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class WarpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("warp")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_WARP_MODULE.get())
                .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(WarpCommand::suggestWarps)
                        .executes(context -> startWarpTeleport(context, StringArgumentType.getString(context, "name")))
                )
        );
    }

    /**
     * Suggestions are read from the manager each time they are requested. If the source is not a
     * player or the lookup throws, an empty suggestion set is returned instead of an error.
     */
    private static CompletableFuture<Suggestions> suggestWarps(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            Set<String> warps = manager.getWarpNames();
            return SharedSuggestionProvider.suggest(warps, builder);
        } catch (Exception e) {
            return Suggestions.empty();
        }
    }

    /**
     * A missing warp is reported with the name exactly as typed, e.g. "Warp 'spwan' not found.",
     * before any cooldown or experience check runs.
     */
    private static int startWarpTeleport(CommandContext<CommandSourceStack> context, String warpName) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(player.server);
            Location warp = manager.getWarp(warpName);

            if (warp == null) {
               context.getSource().sendFailure(Component.literal("Warp '" + warpName + "' not found."));
               return 0;
            }

            if (!TeleportUtils.checkCooldown(player, manager)) return 0;

            boolean requiresExp = Config.WARP_REQUIRES_EXP.get();
            int expCost = Config.WARP_EXP_COST.get();
            if (!TeleportUtils.checkExperience(player, requiresExp, expCost)) return 0;

            // The warp name is passed as the destination name.
            TeleportUtils.startTeleport(player, warp, warpName, requiresExp, expCost, true, manager);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
