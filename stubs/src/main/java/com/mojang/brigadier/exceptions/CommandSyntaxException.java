// Stand-in for the host's Brigadier: a small working command dispatcher written from the mod's calls.
package com.mojang.brigadier.exceptions;

/**
 * Thrown when a command line cannot be parsed, or by a command that refuses to run. The message
 * is the text shown to whoever typed the command.
 */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
