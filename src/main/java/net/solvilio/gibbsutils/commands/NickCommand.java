/*
 * Registers /nick and /delnick, which write or clear a per-player nickname in the server-wide
 * ChatManager, keyed by UUID. Both commands stay hidden unless the chat and nick config flags are
 * on. Removing another player's nickname also needs permission level 2. Each handler follows the
 * same order: update the manager, refresh the affected player's names, then message the people
 * involved. On any exception a handler prints the stack trace and returns 0.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.ChatManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class NickCommand {

    /**
     * StringArgumentType.word() accepts one unquoted token, so a nickname can never contain
     * spaces.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Set own nickname: /nick <name>
        dispatcher.register(Commands.literal("nick")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_NICK_MODULE.get())
                .then(Commands.argument("nickname", StringArgumentType.word())
                        .executes(NickCommand::executeNick)));

        // Remove own nickname: /delnick
        // Remove someone else's: /delnick <player> (Requires OP level 2)
        dispatcher.register(Commands.literal("delnick")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_NICK_MODULE.get())
                .executes(ctx -> executeDelNick(ctx, null))
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> executeDelNick(ctx, EntityArgument.getPlayer(ctx, "player")))));
    }

    /**
     * getPlayerOrException throws when the source is not a player, such as the console. The catch
     * then returns 0 without sending any message to that source.
     */
    private static int executeNick(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            String nickname = StringArgumentType.getString(context, "nickname");

            ChatManager manager = ChatManager.get(player.server);
            // The raw argument is stored unchanged, replacing any earlier nickname for this UUID.
            manager.setNickname(player.getUUID(), nickname);

            // Refresh the player's display so it shows up in chat and tab list
            player.refreshDisplayName();
            player.refreshTabListName();

            player.sendSystemMessage(Component.literal("Your nickname has been set to: ")
                    .append(Component.literal(nickname).withStyle(ChatFormatting.ITALIC)));

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * targetPlayer is null for bare /delnick. Otherwise it is the resolved argument, which only
     * sources with permission level 2 can reach.
     */
    private static int executeDelNick(CommandContext<CommandSourceStack> context, ServerPlayer targetPlayer) {
        try {
            ServerPlayer executor = context.getSource().getPlayerOrException();
            ServerPlayer lookupPlayer = targetPlayer != null ? targetPlayer : executor;

            ChatManager manager = ChatManager.get(executor.server);
            manager.removeNickname(lookupPlayer.getUUID());

            // Refresh the player's display so the nickname disappears from chat and tab list
            lookupPlayer.refreshDisplayName();
            lookupPlayer.refreshTabListName();

            // An operator who names themselves falls into the else branch, so they get the plain
            // self-removal message rather than the two-sided one.
            if (targetPlayer != null && !executor.getUUID().equals(targetPlayer.getUUID())) {
                executor.sendSystemMessage(Component.literal("Removed nickname for " + lookupPlayer.getName().getString()));
                lookupPlayer.sendSystemMessage(Component.literal("Your nickname was removed by an operator."));
            } else {
                executor.sendSystemMessage(Component.literal("Your nickname has been removed."));
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
