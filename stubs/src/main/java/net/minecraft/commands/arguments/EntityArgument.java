// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.commands.arguments;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

/**
 * One player: a name or @s. The name is only looked up among the online players when the command
 * reads it.
 */
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument player() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        if (reader.getCursor() == start) {
            throw new CommandSyntaxException("Expected a player");
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Only "@s" is treated as a selector in this stub, unlike Minecraft, which also resolves
        // @p, @a, @r, @e and bracketed selectors; here those are looked up as player names and so
        // give "No player was found".
        ServerPlayer player = selector.equals("@s") ? source.getPlayer() : source.getServer().getPlayerList().getPlayerByName(selector);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (context.getSource() instanceof CommandSourceStack source) {
            return SharedSuggestionProvider.suggest(source.getServer().getPlayerList().getPlayers().stream().map(player -> player.getName().getString()).toList(), builder);
        }
        return Suggestions.empty();
    }
}
