/*
 * Registers /sethome with an optional name, which stores the player's position, dimension and, if
 * configured, rotation as a named Home in TeleportManager. Without a name, "home" is used. Tab
 * completion lists the player's existing home names. Reusing an existing name skips the MAX_HOMES
 * check, so a player at the limit can still update a home they already have.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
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
import net.minecraft.world.phys.Vec3;

public class SetHomeCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("sethome")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_HOME_MODULE.get())

                .executes(context -> setHome(context, "home"))

                .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(SetHomeCommand::suggestHomes)
                        .executes(context -> setHome(context, StringArgumentType.getString(context, "name")))
                )
        );
    }

    /**
     * Any failure, including a non-player source, produces empty suggestions instead of an error.
     */
    private static CompletableFuture<Suggestions> suggestHomes(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager tm = TeleportManager.get(player.server);
            Set<String> homes = tm.getHomeNames(player.getUUID());

            return SharedSuggestionProvider.suggest(homes, builder);
        } catch (Exception e) {
            return Suggestions.empty();
        }
    }

    private static int setHome(CommandContext<CommandSourceStack> context, String homeName) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            TeleportManager tm = TeleportManager.get(player.server);
            Set<String> existingHomes = tm.getHomeNames(player.getUUID());

            // Example: with MAX_HOMES 3 and homes {home, base, mine}, /sethome base passes and
            // /sethome farm is refused. With MAX_HOMES 0, every new name is refused.
            if (!existingHomes.contains(homeName)) {
                if (existingHomes.size() >= Config.MAX_HOMES.get()) {
                    player.sendSystemMessage(Component.literal("You have reached the maximum number of homes (" + Config.MAX_HOMES.get() + ")."));
                    return 0;
                }
            }

            // The exact position is saved, not snapped to the block centre.
            Vec3 pos = player.position();

            // With SAVE_ROTATION off, both angles are stored as 0.
            float yaw = Config.SAVE_ROTATION.get() ? player.getYRot() : 0;
            float pitch = Config.SAVE_ROTATION.get() ? player.getXRot() : 0;
            String dim = player.level().dimension().location().toString();

            Home home = new Home(pos.x, pos.y, pos.z, yaw, pitch, dim);

            tm.setHome(player.getUUID(), homeName, home);
            
            // Passing false keeps the success message from being broadcast to other operators.
            context.getSource().sendSuccess(() -> Component.literal("Home '" + homeName + "' set successfully."), false);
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
