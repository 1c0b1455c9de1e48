/*
 * Registers /warps, which prints each warp name from TeleportManager with its rounded coordinates
 * and short dimension name. Each line is clickable and runs /warp with that name. Warps are
 * fetched by name one at a time while the name set is walked.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Set;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class WarpsListCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("warps")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_WARP_MODULE.get())
                .executes(WarpsListCommand::listWarps)
        );
    }

    /**
     * Returns 0 with a red notice when no warps exist; otherwise it returns 1 after sending a
     * header and one line per warp that resolves.
     */
    private static int listWarps(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer executor = context.getSource().getPlayerOrException();
            TeleportManager manager = TeleportManager.get(executor.server);

            Set<String> warpNames = manager.getWarpNames();

            if (warpNames.isEmpty()) {
                executor.sendSystemMessage(Component.literal("There are no warps set on this server.").withStyle(ChatFormatting.RED));
                return 0;
            }

            Component header = Component.literal("=== Warps (" + warpNames.size() + ") ===").withStyle(ChatFormatting.GOLD);
            executor.sendSystemMessage(header);

            for (String warpName : warpNames) {
                Location warp =  manager.getWarp(warpName);

                // A name whose lookup returns null is skipped silently, so the count in the header
                // can exceed the number of lines shown.
                if (warp == null) continue;

                String dimensionName = warp.dimension;
                // Only the minecraft: namespace is stripped by cutting its 10 characters, so
                // minecraft:the_nether shows as the_nether while modded ids keep their namespace.
                if (dimensionName.startsWith("minecraft:")) {
                    dimensionName = dimensionName.substring(10);
                }

                // %.0f rounds each coordinate to a whole number, so (12.5, 64.0, -3.7) appears as
                // [13, 64, -4 | overworld].
                String coordText = String.format("[%.0f, %.0f, %.0f | %s]", warp.x, warp.y, warp.z, dimensionName);

                Component nameComponent = Component.literal("- " + warpName + " ").withStyle(ChatFormatting.YELLOW);

                // Only the coordinate part carries the click and hover events; the name prefix is
                // plain text.
                Component coordComponent = Component.literal(coordText).withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/warp " + warpName))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to teleport to " + warpName))));

                executor.sendSystemMessage(Component.empty().append(nameComponent).append(coordComponent));
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
