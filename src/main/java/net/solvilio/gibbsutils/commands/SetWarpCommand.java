/*
 * Registers /setwarp with a name argument, restricted to permission level 2 and gated by the
 * teleport and warp flags. It saves the operator's exact position, dimension and, if SAVE_ROTATION
 * is on, rotation as a server-wide warp in TeleportManager. The command does no count limit or
 * existing-name check before calling setWarp.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class SetWarpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("setwarp")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_WARP_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(context -> setWarp(context, StringArgumentType.getString(context, "name")))));
    }

    /**
     * A non-player source fails at getPlayerOrException, and the catch prints the trace and
     * returns 0.
     */
    private static int setWarp(CommandContext<CommandSourceStack> context, String warpName) {
        try {
            ServerPlayer player = context.getSource().getPlayerOrException();
            Vec3 pos = player.position();

            // Fetch pitch and yaw based on Config
            float yaw = Config.SAVE_ROTATION.get() ? player.getYRot() : 0;
            float pitch = Config.SAVE_ROTATION.get() ? player.getXRot() : 0;

            String dim = player.level().dimension().location().toString();

            Location loc = new Location(pos.x, pos.y, pos.z, yaw, pitch, dim);

            TeleportManager tm = TeleportManager.get(player.server);
            tm.setWarp(warpName, loc);

            // Passing true broadcasts the success message to other operators.
            context.getSource().sendSuccess(() -> Component.literal("Warp '" + warpName + "' set successfully."), true);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
