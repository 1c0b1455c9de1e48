/*
 * Registers /heal for sources with permission level 2. It acts on the caller or a named player:
 * health goes to maximum, every status effect is removed, hunger and saturation are filled, and
 * fire is put out. It has the same shape as /feed: one handler shared by both forms, a message to
 * the target, and a second message to the sender when a different player ran it.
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

public class HealCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("heal")
                .requires(source -> Config.ENABLE_ADMIN_MODULE.get() && Config.ENABLE_HEAL_MODULE.get() && source.hasPermission(2))
                .executes(context -> executeHeal(context, context.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                    .executes(context -> executeHeal(context, EntityArgument.getPlayer(context, "player"))))
        );
    }

    private static int executeHeal(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        try {
            target.setHealth(target.getMaxHealth());
            // Every effect is stripped, beneficial ones included.
            target.removeAllEffects();
            // These hunger values match /feed, so a heal also does everything a feed does.
            target.getFoodData().setFoodLevel(20);
            target.getFoodData().setSaturation(20.0F);
            target.clearFire();
            
            target.sendSystemMessage(Component.literal("You have been healed.").withStyle(ChatFormatting.GREEN));

            // As in /feed, a console sender is null and a player healing themselves gets only the
            // target message.
            ServerPlayer source = context.getSource().getPlayer();
            if (source != null && !source.getUUID().equals(target.getUUID())) {
                source.sendSystemMessage(Component.literal("Healed " + target.getName().getString() + ".").withStyle(ChatFormatting.GREEN));
            }
            
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
