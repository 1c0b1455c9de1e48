/*
 * Registers /nicks, which is visible only with the chat and nick flags on and permission level 2.
 * It prints every stored nickname, together with the holder's current name when that player is
 * online.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Map;
import java.util.UUID;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.ChatManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class NicksListCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Requires permission level 2 (server operator)
        dispatcher.register(Commands.literal("nicks")
                .requires(source -> Config.ENABLE_CHAT_MODULE.get() && Config.ENABLE_NICK_MODULE.get() && source.hasPermission(2))
                .executes(NicksListCommand::executeList));
    }

    /**
     * Returns 0 when the map is empty or on any exception, including a console source failing at
     * getPlayerOrException. Returns 1 once the list is sent.
     */
    private static int executeList(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer executor = context.getSource().getPlayerOrException();
            ChatManager manager = ChatManager.get(executor.server);

            Map<UUID, String> nicknames = manager.getAllNicknames();

            if (nicknames.isEmpty()) {
                executor.sendSystemMessage(Component.literal("No players currently have nicknames set.").withStyle(ChatFormatting.RED));
                return 0;
            }

            executor.sendSystemMessage(Component.literal("=== Active Nicknames ===").withStyle(ChatFormatting.GOLD));

            // Entries print in whatever order the returned map iterates; nothing sorts them.
            for (Map.Entry<UUID, String> entry : nicknames.entrySet()) {
                UUID uuid = entry.getKey();
                String nickname = entry.getValue();

                // Attempt to look up the player name if they are currently online
                ServerPlayer player = executor.server.getPlayerList().getPlayer(uuid);
                String realName = player != null ? player.getName().getString() : "Offline/Unknown";

                Component entryComp = Component.literal("- ").withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(nickname).withStyle(ChatFormatting.ITALIC, ChatFormatting.YELLOW))
                        .append(Component.literal(" (Real Name: " + realName + ")").withStyle(ChatFormatting.GRAY));

                executor.sendSystemMessage(entryComp);
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
