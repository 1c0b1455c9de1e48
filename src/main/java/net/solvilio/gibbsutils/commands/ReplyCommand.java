/*
 * Registers /r and /reply as identical aliases that privately message the player ChatManager
 * records as the sender's last message partner. The handler reads that partner by the sender's
 * UUID and stops with a red notice if none is stored or the partner is offline. It then records
 * the sender as the target's last partner, so the target's own /r answers back. Each side receives
 * a gray italic line, and the target's line carries a click action that prefills "/r ".
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.UUID;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.ChatManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class ReplyCommand {

    /**
     * greedyString consumes the rest of the input, spaces included, so "message" has to remain the
     * last argument.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Register both /r and /reply aliases
        dispatcher.register(Commands.literal("r")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_MSG_MODULE.get())
                .then(Commands.argument("message", StringArgumentType.greedyString())
                        .executes(ReplyCommand::executeReply)));

        dispatcher.register(Commands.literal("reply")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_MSG_MODULE.get())
                .then(Commands.argument("message", StringArgumentType.greedyString())
                        .executes(ReplyCommand::executeReply)));
    }

    private static int executeReply(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();
            String message = StringArgumentType.getString(context, "message");

            ChatManager manager = ChatManager.get(sender.server);
            // A null result means the manager holds no partner for this sender yet.
            UUID lastSenderId = manager.getLastMessageSender(sender.getUUID());

            if (lastSenderId == null) {
                sender.sendSystemMessage(Component.literal("You have no one to reply to.").withStyle(ChatFormatting.RED));
                return 0;
            }

            ServerPlayer target = sender.server.getPlayerList().getPlayer(lastSenderId);
            if (target == null) {
                sender.sendSystemMessage(Component.literal("The player you are trying to reply to is no longer online.").withStyle(ChatFormatting.RED));
                return 0;
            }

            // Update the conversation context for the target so they can reply back!
            manager.setLastMessageSender(target.getUUID(), sender.getUUID());

            // getDisplayName is used instead of getName for both players.
            Component senderName = sender.getDisplayName();
            Component targetName = target.getDisplayName();

            // To Sender
            Component toSender = Component.literal("You -> ").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)
                    .append(targetName)
                    .append(Component.literal(": " + message).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));

            // To Target
            Component toTarget = senderName.copy()
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY).withItalic(true)
                            .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/r "))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to reply"))))
                    .append(Component.literal(" -> You: " + message).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));

            // The message reaches the target only after the target's reply partner has already
            // been updated.
            sender.sendSystemMessage(toSender);
            target.sendSystemMessage(toTarget);

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
