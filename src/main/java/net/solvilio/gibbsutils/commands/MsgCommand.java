package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.ChatManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

/**
 * Private messages under /msg, /tell and /w. All three use the same executor.
 */
public class MsgCommand {

    /**
     * Each alias is its own literal tree, so requirements and arguments are written three times
     * and have to match.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /msg <player> <message>
        dispatcher.register(Commands.literal("msg")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_MSG_MODULE.get())
                .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(MsgCommand::executeMsg))));

        // /tell <player> <message>
        dispatcher.register(Commands.literal("tell")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_MSG_MODULE.get())
                .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(MsgCommand::executeMsg))));

        // /w <player> <message>
        dispatcher.register(Commands.literal("w")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_MSG_MODULE.get())
                .then(Commands.argument("target", EntityArgument.player())
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(MsgCommand::executeMsg))));
    }

    /**
     * Returns 1 once both messages are sent, and 0 for a message to oneself or on any exception.
     * A non-player source or a target that is not online is told why.
     */
    private static int executeMsg(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sender = context.getSource().getPlayerOrException();
            // The target must be online; names of offline players fail at argument parsing.
            ServerPlayer target = EntityArgument.getPlayer(context, "target");
            String message = StringArgumentType.getString(context, "message");

            // Prevent sending to self
            if (sender.getUUID().equals(target.getUUID())) {
                sender.sendSystemMessage(Component.literal("You cannot send a message to yourself.").withStyle(ChatFormatting.RED));
                return 0;
            }

            // Only the target's reply partner is updated, and this happens before either message
            // is sent.
            ChatManager chatManager = ChatManager.get(sender.server);

            // Update last message sender for target (so target can reply to sender via /r)
            chatManager.setLastMessageSender(target.getUUID(), sender.getUUID());

            // Format message components
            Component senderName = sender.getDisplayName();
            Component targetName = target.getDisplayName();

            // Message to Sender: "You -> [Target Name]: [message]" in Gray Italic
            Component toSender = Component.literal("You -> ")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)
                    .append(targetName)
                    .append(Component.literal(": " + message).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));

            // Message to Target: "[Sender Name] -> You: [message]" in Gray Italic
            // The sender name is clickable to suggest /r
            Style nameStyle = Style.EMPTY
                    .withColor(ChatFormatting.GRAY)
                    .withItalic(true)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/r "))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to reply")));

            // copy() gives a mutable component, so the click and hover style applies to this
            // message only. The click only suggests "/r " with no name, and whoever ran it replies
            // to their recorded last sender at that moment.
            Component toTarget = senderName.copy()
                    .withStyle(nameStyle)
                    .append(Component.literal(" -> You: " + message).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));

            sender.sendSystemMessage(toSender);
            target.sendSystemMessage(toTarget);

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
