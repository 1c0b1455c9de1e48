// Stand-in for the host's Brigadier: a small working command dispatcher written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The code run when a command line ends at a node. The result is returned by
 * CommandDispatcher.execute.
 */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
