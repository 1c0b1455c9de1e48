// Stand-in for the host's Brigadier: a small working command dispatcher written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionException;

/**
 * Holds the registered commands, runs command lines against them and completes partly typed
 * lines. Lines are given without the leading slash.
 */
public class CommandDispatcher<S> {
    private final List<CommandNode<S>> commands = new ArrayList<>();

    /**
     * Adds the command under the root. A second command with the same name is added beside the
     * first and only tried when the first cannot take the line.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        commands.add(node);
        return node;
    }

    /**
     * Runs the first path through the tree that takes the whole line and ends at a node with a
     * command, and returns the command's result. When there is none, the error of the argument
     * that failed furthest into the line is thrown, or "Unknown or incomplete command".
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<Reached<S>> reached = new ArrayList<>();
        Failure failure = new Failure();
        walk(commands, input, 0, new LinkedHashMap<>(), source, true, reached, failure);
        if (reached.isEmpty()) {
            if (failure.error != null) {
                throw failure.error;
            }
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        Reached<S> match = reached.get(0);
        return match.node().getCommand().run(new CommandContext<>(source, match.arguments()));
    }

    /**
     * Suggestions for the word being typed, which is everything after the last space. The part
     * before it is parsed without running anything, and every usable child of each node it can
     * end at offers its suggestions.
     */
    public List<String> complete(String input, S source) {
        int split = input.lastIndexOf(' ');
        int start = split + 1;
        Set<String> texts = new LinkedHashSet<>();
        if (split < 0) {
            addSuggestions(commands, new LinkedHashMap<>(), input, start, source, texts);
            return new ArrayList<>(texts);
        }
        List<Reached<S>> reached = new ArrayList<>();
        walk(commands, input.substring(0, split), 0, new LinkedHashMap<>(), source, false, reached, new Failure());
        for (Reached<S> match : reached) {
            addSuggestions(match.node().getChildren(), match.arguments(), input, start, source, texts);
        }
        return new ArrayList<>(texts);
    }

    /**
     * Tries each usable node at the cursor in order, following into the children of each one that
     * parses. A path that ends exactly at the end of the input is added to reached; when a command
     * is needed, only a node with one counts and the walk stops at the first. Returns true once it
     * has stopped.
     */
    private boolean walk(List<CommandNode<S>> nodes, String input, int cursor, Map<String, Object> arguments,
                         S source, boolean needCommand, List<Reached<S>> reached, Failure failure) {
        for (CommandNode<S> node : nodes) {
            if (!node.getRequirement().test(source)) {
                continue;
            }
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            Map<String, Object> parsed = new LinkedHashMap<>(arguments);
            try {
                if (!node.parse(reader, parsed)) {
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument");
                }
            } catch (CommandSyntaxException e) {
                failure.offer(e, Math.max(cursor, reader.getCursor()));
                continue;
            }

            if (!reader.canRead()) {
                if (needCommand && node.getCommand() == null) {
                    continue;
                }
                reached.add(new Reached<>(node, parsed));
                if (needCommand) {
                    return true;
                }
                continue;
            }

            // Step over the single space before the next word.
            reader.skip();
            if (walk(node.getChildren(), input, reader.getCursor(), parsed, source, needCommand, reached, failure)) {
                return true;
            }
        }
        return false;
    }

    private void addSuggestions(List<CommandNode<S>> nodes, Map<String, Object> arguments, String input, int start,
                                S source, Set<String> texts) {
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (CommandNode<S> node : nodes) {
            if (!node.getRequirement().test(source)) {
                continue;
            }
            try {
                texts.addAll(node.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            } catch (CommandSyntaxException | CompletionException e) {
                // A provider that fails offers nothing; the others still count.
            }
        }
    }

    /**
     * A node where a path through the tree ended, with the arguments parsed along that path.
     */
    private record Reached<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    /**
     * The argument error that got furthest into the line. On a tie the first one is kept.
     */
    private static class Failure {
        private CommandSyntaxException error;
        private int position = -1;

        void offer(CommandSyntaxException error, int position) {
            if (position > this.position) {
                this.error = error;
                this.position = position;
            }
        }
    }
}
