/*
 * Registers /homes, which lists the homes stored by TeleportManager for the caller or, through an
 * operator-only player argument, for another online player. listHomes reads the home names and
 * sends a gold header with their count. It then sends one line per home whose coordinates are a
 * clickable chat component. Clicking runs /home with the name for one's own list, or /tpdim with
 * the home's full dimension id, position and rotation for another player's list.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Home;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class HomesListCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both config toggles gate the whole command, and the player branch also needs permission
        // level 2, so without it only the no-argument form is usable.
        dispatcher.register(Commands.literal("homes")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_HOME_MODULE.get())
                .executes(context -> listHomes(context, null))
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> listHomes(context, EntityArgument.getPlayer(context, "player")))));
    }

    /**
     * Returns 1 once the list is sent and 0 when there are no homes or anything throws; a null
     * targetPlayer means the caller's own homes.
     */
    private static int listHomes(CommandContext<CommandSourceStack> context, ServerPlayer targetPlayer) {
        try {
            // A non-player source throws here and falls to the catch at the end, which prints the
            // trace and returns 0.
            ServerPlayer executor = context.getSource().getPlayerOrException();
            ServerPlayer lookupPlayer = targetPlayer != null ? targetPlayer : executor;
            UUID lookupId = lookupPlayer.getUUID();
            TeleportManager manager = TeleportManager.get(executor.server);

            Set<String> homeNames = manager.getHomeNames(lookupId);

            if (homeNames.isEmpty()) {
                if (targetPlayer != null) {
                    executor.sendSystemMessage(Component.literal(lookupPlayer.getName().getString() + " has no homes set.").withStyle(ChatFormatting.RED));
                } else {
                    executor.sendSystemMessage(Component.literal("You have no homes set.").withStyle(ChatFormatting.RED));
                }
                return 0;
            }

            Component header = Component.literal("=== Homes " + (targetPlayer != null ? "for " + lookupPlayer.getName().getString() : "") + " (" + homeNames.size() + ") ===").withStyle(ChatFormatting.GOLD);
            executor.sendSystemMessage(header);

            for (String homeName : homeNames) {
                Home home = manager.getHome(lookupId, homeName);
                // Names whose getHome returns null are skipped without a line, though the header's
                // count still includes them.
                if (home == null) continue;

                String dimensionName = home.dimension;
                // Only the vanilla namespace is trimmed, so "minecraft:the_nether" shows as
                // "the_nether" while an id such as "mymod:caves" is shown whole; 10 is the length
                // of "minecraft:".
                if (dimensionName.startsWith("minecraft:")) {
                    dimensionName = dimensionName.substring(10);
                }

                // Displayed coordinates use the short dimension name
                String coordText = String.format("[%.0f, %.0f, %.0f | %s]", home.x, home.y, home.z, dimensionName);
                // The %.0f format above rounds to whole blocks, so 12.7 shows as 13. Name and
                // coordinates are separate components so that only the coordinates carry the
                // click.
                Component nameComponent = Component.literal("- " + homeName + " ").withStyle(ChatFormatting.YELLOW);
                Component coordComponent;

                // For another player's list the click sends the untrimmed id plus x, y, z, yRot
                // and xRot in that order. Locale.ROOT keeps '.' as the decimal separator on any
                // server locale, so x 12.5 is sent as 12.500000.
                if (targetPlayer != null) {
                    // The click command needs the full dimension id
                    String tpCommand = String.format(Locale.ROOT, "/tpdim %s %f %f %f %f %f", home.dimension, home.x, home.y, home.z, home.yRot, home.xRot);
                    coordComponent = Component.literal(coordText)
                            .withStyle(Style.EMPTY
                                    .withColor(ChatFormatting.GRAY)
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, tpCommand))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to teleport yourself to " + lookupPlayer.getName().getString() + "'s home")))
                            );
                } else {
                    coordComponent = Component.literal(coordText)
                            .withStyle(Style.EMPTY
                                    .withColor(ChatFormatting.GRAY)
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/home " + homeName))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to teleport to " + homeName)))
                            );
                }

                // Component.empty() as a parent joins name and coordinates into one chat line
                // while each keeps its own style.
                executor.sendSystemMessage(Component.empty().append(nameComponent).append(coordComponent));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }
}
