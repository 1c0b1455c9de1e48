/*
 * Lets a player choose the colour their name is shown in, stored per UUID in ChatManager, or clear
 * it with "reset". Tab completion offers every ChatFormatting colour name plus "reset", built once
 * into a static list. After a change, the handler refreshes the player's display name and tab-list
 * name. It then confirms in chat, showing the chosen colour name in that colour.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.ChatManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ColorCommand {
    /**
     * Only entries whose isColor is true are kept, so codes such as bold or italic are never
     * suggested.
     */
    private static final List<String> VALID_COLORS =
        Arrays.stream(ChatFormatting.values())
              .filter(ChatFormatting::isColor)
              .map(ChatFormatting::getName)
              .collect(Collectors.toList());

    static {
        // ChatFormatting's reset entry is not a colour, so the filter drops it; it is added back
        // here so completion offers the clearing option.
        VALID_COLORS.add("reset");
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("color")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_COLOR_MODULE.get())
                .then(Commands.argument("color", StringArgumentType.word())
                    .suggests(ColorCommand::suggestColors)
                    .executes(ColorCommand::executeColor))
        );
    }

    private static CompletableFuture<Suggestions> suggestColors(
            CommandContext<CommandSourceStack> context,
            SuggestionsBuilder builder) {
        // suggest keeps only the names that match what the player has typed so far.
        return SharedSuggestionProvider.suggest(VALID_COLORS, builder);
    }

    private static int executeColor(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            // Lowercased so that "Red" and "RED" match both the reset check and the ChatFormatting
            // lookup.
            String colorName = StringArgumentType.getString(context, "color").toLowerCase();
            
            ChatManager manager = ChatManager.get(player.server);

            // Checked before the lookup because the reset format exists but fails isColor, and
            // would otherwise be rejected as invalid.
            if (colorName.equals("reset")) {
                manager.removeNameColor(player.getUUID());
                player.refreshDisplayName();
                player.refreshTabListName();
                player.sendSystemMessage(Component.literal("Your name color has been reset to default."));
                return 1;
            }

            ChatFormatting format = ChatFormatting.getByName(colorName);
            // Suggestions are not enforced, so any single word arrives here. Unknown names and
            // non-colour codes return 0, and nothing is stored.
            if (format == null || !format.isColor()) {
                player.sendSystemMessage(Component.literal(
                    "Invalid color. Please use a valid color name (e.g., 'red', 'blue', 'gold').")
                    .withStyle(ChatFormatting.RED));
                return 0;
            }

            manager.setNameColor(player.getUUID(), format);
            player.refreshDisplayName();
            player.refreshTabListName();
            
            player.sendSystemMessage(
                Component.literal("Your name color has been set to ")
                    .append(Component.literal(colorName).withStyle(format))
            );
            
            return 1;
        } catch (Exception e) {
            // A non-player source throws from getPlayerOrException and ends here with 0.
            e.printStackTrace();
            return 0;
        }
    }
}
