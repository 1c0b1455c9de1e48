/*
 * Registers /broadcast and its alias /bc. Both take the rest of the input as the message and need
 * permission level 2 plus the chat and broadcast config switches. The handler builds one bold
 * component from a configured prefix and the message, each in a colour looked up by name from
 * config. It sends that component to every online player as a system message.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class BroadcastCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("broadcast")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_BROADCAST_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("message", StringArgumentType.greedyString())
                    .executes(BroadcastCommand::executeBroadcast))
        );

        // The alias repeats the whole node rather than redirecting, so a change to the requirement
        // or the argument must be made in both registrations.
        dispatcher.register(
            Commands.literal("bc")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_BROADCAST_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("message", StringArgumentType.greedyString())
                    .executes(BroadcastCommand::executeBroadcast))
        );
    }

    private static int executeBroadcast(CommandContext<CommandSourceStack> context) {
        String message = StringArgumentType.getString(context, "message");
        // The added space keeps prefix and message apart: prefix "[Server]" and message "hi" give
        // "[Server] hi".
        String prefixText = Config.BROADCAST_PREFIX.get() + " ";
        String prefixColorName = Config.BROADCAST_PREFIX_COLOR.get();
        String messageColorName = Config.BROADCAST_MESSAGE_COLOR.get();

        // The name is lowercased before lookup, so "GOLD" in config resolves. An unknown name, or
        // a code that is not a colour such as "bold", falls back to dark red; the message colour
        // falls back to red the same way.
        ChatFormatting prefixColor = ChatFormatting.getByName(prefixColorName.toLowerCase());
        if (prefixColor == null || !prefixColor.isColor()) prefixColor = ChatFormatting.DARK_RED;

        ChatFormatting messageColor = ChatFormatting.getByName(messageColorName.toLowerCase());
        if (messageColor == null || !messageColor.isColor()) messageColor = ChatFormatting.RED;
        
        Component broadcastMsg = Component.literal(prefixText)
            .withStyle(prefixColor, ChatFormatting.BOLD)
            .append(Component.literal(message)
                .withStyle(messageColor, ChatFormatting.BOLD));

        // The false argument sends the message to chat rather than the action-bar overlay.
        context.getSource().getServer().getPlayerList()
               .broadcastSystemMessage(broadcastMsg, false);
        
        return 1;
    }
}
