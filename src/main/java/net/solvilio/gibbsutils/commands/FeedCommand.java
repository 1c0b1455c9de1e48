/*
 * Registers /feed for sources with permission level 2. It fills the hunger and saturation of
 * either the caller or a named player. Both forms call executeFeed, which messages the target and
 * also messages the sender when a different player ran it.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class FeedCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("feed")
                .requires(source -> Config.ENABLE_ADMIN_MODULE.get() && Config.ENABLE_FEED_MODULE.get() && source.hasPermission(2))
                .executes(context -> executeFeed(context, context.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                    .executes(context -> executeFeed(context, EntityArgument.getPlayer(context, "player"))))
        );
    }

    private static int executeFeed(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        try {
            // 20 is a full hunger bar; saturation is set to the same value.
            target.getFoodData().setFoodLevel(20);
            target.getFoodData().setSaturation(20.0F);
            
            target.sendSystemMessage(Component.literal("You have been fed.").withStyle(ChatFormatting.GREEN));

            // getPlayer returns null for the console, so a console-run feed only messages the
            // target. The UUID comparison skips the second message when a player feeds themselves.
            ServerPlayer source = context.getSource().getPlayer();
            if (source != null && !source.getUUID().equals(target.getUUID())) {
                source.sendSystemMessage(Component.literal("Fed " + target.getName().getString() + ".").withStyle(ChatFormatting.GREEN));
            }
            
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
