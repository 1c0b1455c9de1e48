// Stand-in for the host's Brigadier: a small working command dispatcher written from the mod's calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/**
 * One word of a command line. Its children are the words that may follow, in the order they were
 * added. The command is null when the line may not end here.
 */
public abstract class CommandNode<S> {
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children;

    protected CommandNode(Command<S> command, Predicate<S> requirement, List<CommandNode<S>> children) {
        this.command = command;
        this.requirement = requirement;
        this.children = List.copyOf(children);
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    /**
     * A node whose requirement fails for a source does not exist for that source.
     */
    public Predicate<S> getRequirement() {
        return requirement;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    /**
     * Reads this node at the reader's cursor and puts any parsed value into arguments. Returns
     * false when a literal does not match; an argument that cannot be read throws instead.
     */
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
