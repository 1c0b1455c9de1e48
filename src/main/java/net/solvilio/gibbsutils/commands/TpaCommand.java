/*
 * Registers /tpa and /tpahere, which both record a pending teleport request in TpaManager, keyed
 * by the target's UUID, and then notify both players. The isTpaHere flag is the only difference:
 * it is stored with the request and picks the wording the target sees. The target also gets
 * clickable [Accept] and [Deny] buttons that run /tpaccept and /tpdeny.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.solvilio.gibbsutils.data.TpaManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class TpaCommand {

    /**
     * Neither command requires a permission level; both are gated only by the teleport and TPA
     * module toggles.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(Commands.literal("tpa")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPA_MODULE.get())
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> requestTpa(context, false))));

        dispatcher.register(Commands.literal("tpahere")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPA_MODULE.get())
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> requestTpa(context, true))));
    }

    /**
     * The method declares CommandSyntaxException instead of catching it, so a non-player source or
     * an unmatched player selector goes back to Brigadier as a normal command error.
     */
    private static int requestTpa(CommandContext<CommandSourceStack> context, boolean isTpaHere) throws CommandSyntaxException {
        ServerPlayer requester = context.getSource().getPlayerOrException();
        ServerPlayer target = EntityArgument.getPlayer(context, "player");

        // UUIDs are compared rather than names, and a request to oneself is rejected.
        if (requester.getUUID().equals(target.getUUID())) {
            requester.sendSystemMessage(Component.literal("You cannot send a teleport request to yourself.").withStyle(ChatFormatting.RED));
            return 0;
        }

        TeleportManager manager = TeleportManager.get(requester.server);
        // A target who has switched requests off with /tpatoggle is refused before any request is
        // stored.
        if (manager.isTpaDenied(target.getUUID())) {
            requester.sendSystemMessage(Component.literal("Player " + target.getName().getString() + " is not accepting teleport requests.").withStyle(ChatFormatting.RED));
            return 0;
        }

        // The request is stored before the timeout is read. Here the timeout only feeds the
        // message, so a value of 60 gives "expires in 60s".
        TpaManager.addRequest(target.getUUID(), requester.getUUID(), isTpaHere);
        int timeout = Config.TPA_TIMEOUT.get();

        requester.sendSystemMessage(Component.literal("Teleport request sent to " + target.getName().getString() + " (expires in " + timeout + "s).").withStyle(ChatFormatting.GREEN));

        // For /tpahere the requester wants the target brought to them, so the target reads that
        // the requester wants to teleport them over.
        String direction = isTpaHere ? "to teleport you to them." : "to teleport to you.";

        Component acceptButton = Component.literal("[Accept]").withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN).withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept")).withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to accept"))));

        Component denyButton = Component.literal("[Deny]").withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpdeny")).withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to deny"))));

        target.sendSystemMessage(Component.literal(requester.getName().getString() + " has requested " + direction).withStyle(ChatFormatting.YELLOW));
        target.sendSystemMessage(Component.empty().append(acceptButton).append(" ").append(denyButton));

        return 1;
    }
}
