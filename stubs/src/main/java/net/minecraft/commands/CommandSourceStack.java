// Stand-in for the host (Minecraft): written from the mod's calls, not the real game.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Who runs a command: a player (level 0, or 4 once opped) or the console (level 4, no player).
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * Null for the console.
     */
    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Where relative coordinates start: the player, or the world spawn for the console.
     */
    public Vec3 getPosition() {
        if (player != null) {
            return player.position();
        }
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        return new Vec3(spawn.getX(), spawn.getY(), spawn.getZ());
    }

    /**
     * With allowLogging, the other ops and the console also see "[NAME: message]" in gray italics.
     */
    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        Component message = messageSupplier.get();
        sendMessage(message);
        if (allowLogging) {
            String name = player != null ? player.getName().getString() : "Server";
            Component notice = Component.literal("[" + name + ": ").append(message.copy()).append("]").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != player && server.getPlayerList().isOp(op)) {
                    op.sendSystemMessage(notice);
                }
            }
            if (player != null) {
                server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        sendMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void sendMessage(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            server.sendSystemMessage(message);
        }
    }
}
