/*
 * Registers /tpoffline, which sets where a player, named by a plain word, will be: either at given
 * coordinates in the caller's dimension, or at another online player's position and dimension.
 * Both entry points work out a position and a dimension id, then share processOfflineTeleport. If
 * the named player is online, that method runs the normal cooldown, experience and startTeleport
 * path on them. Otherwise it looks the name up in the server's profile cache, loads the player's
 * compressed NBT file from the world's player data directory, replaces Pos and Dimension, and
 * writes the file back through a temporary file.
 */
package net.solvilio.gibbsutils.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Optional;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

public class TpOfflineCommand {

    /**
     * Two alternative children follow the player name: coordinates, or an online player whose
     * position and dimension are copied. Both children require permission level 2 and both module
     * toggles.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tpoffline")
                .requires(source -> Config.ENABLE_TELEPORT_MODULE.get() && Config.ENABLE_TPOFFLINE_MODULE.get() && source.hasPermission(2))
                .then(Commands.argument("player", StringArgumentType.word())
                        .then(Commands.argument("location", Vec3Argument.vec3())
                                .executes(context -> executeTpOfflinePos(context)))
                        .then(Commands.argument("targetEntity", EntityArgument.player())
                                .executes(context -> executeTpOfflineEntity(context)))
                )
        );
    }

    /**
     * Coordinates resolve against the caller and the caller's own dimension is used, so ~ ~ ~
     * places the target exactly where the caller stands. A CommandSyntaxException, such as the one
     * for a non-player source, is sent back as the failure text; other exceptions are printed and
     * give 0.
     */
    private static int executeTpOfflinePos(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();
            String targetName = StringArgumentType.getString(context, "player");
            Coordinates coords = Vec3Argument.getCoordinates(context, "location");
            Vec3 pos = coords.getPosition(context.getSource());

            return processOfflineTeleport(context, sourcePlayer, targetName, pos.x, pos.y, pos.z, sourcePlayer.level().dimension().location().toString());
        } catch (CommandSyntaxException e) {
            context.getSource().sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The dimension comes from targetEntity rather than from the caller, so the destination can
     * lie in a different dimension from the one the command was run in.
     */
    private static int executeTpOfflineEntity(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer sourcePlayer = context.getSource().getPlayerOrException();
            String targetName = StringArgumentType.getString(context, "player");
            ServerPlayer targetEntity = EntityArgument.getPlayer(context, "targetEntity");
            Vec3 pos = targetEntity.position();

            return processOfflineTeleport(context, sourcePlayer, targetName, pos.x, pos.y, pos.z, targetEntity.level().dimension().location().toString());
        } catch (CommandSyntaxException e) {
            context.getSource().sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns 1 when an online teleport is started or the file is written, and otherwise 0 after
     * reporting why. Yaw and pitch are set only in the online case; the offline write leaves the
     * stored rotation as it was.
     */
    private static int processOfflineTeleport(CommandContext<CommandSourceStack> context, ServerPlayer sourcePlayer, String targetName, double x, double y, double z, String dimension) {

        // An online target is teleported directly instead of editing its saved data
        ServerPlayer targetPlayer = context.getSource().getServer().getPlayerList().getPlayerByName(targetName);

        if (targetPlayer != null) {
            TeleportManager manager = TeleportManager.get(sourcePlayer.server);
            boolean requiresExp = Config.TPOFFLINE_REQUIRES_EXP.get();
            int expCost = Config.TPOFFLINE_EXP_COST.get();

            // Cooldown and experience are checked against the target player, not the sender, and
            // the same config costs are passed to startTeleport for the target.
            if (!TeleportUtils.checkCooldown(targetPlayer, manager)) return 0;
            if (!TeleportUtils.checkExperience(targetPlayer, requiresExp, expCost)) return 0;

            Location loc = new Location(x, y, z, targetPlayer.getYRot(), targetPlayer.getXRot(), dimension);
            TeleportUtils.startTeleport(targetPlayer, loc, "offline location", requiresExp, expCost, true, manager);

            context.getSource().sendSuccess(() -> Component.literal("Player " + targetName + " is online. Teleported them normally."), true);
            return 1;
        }

        // The profile cache maps a name to the UUID that names the data file; a name the server
        // has never seen yields an empty result.
        Optional<GameProfile> profileOpt = context.getSource().getServer().getProfileCache().get(targetName);
        if (profileOpt.isEmpty()) {
            context.getSource().sendFailure(Component.literal("Player '" + targetName + "' does not exist or has never joined the server."));
            return 0;
        }

        GameProfile profile = profileOpt.get();
        File playerDataDir = context.getSource().getServer().getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();
        File playerFile = new File(playerDataDir, profile.getId().toString() + ".dat");

        if (!playerFile.exists()) {
            context.getSource().sendFailure(Component.literal("Player data file not found for '" + targetName + "'."));
            return 0;
        }

        CompoundTag playerTag;

        try {
            // unlimitedHeap lifts the NBT size quota while the whole player file is read.
            playerTag = NbtIo.readCompressed(playerFile.toPath(), NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            context.getSource().sendFailure(Component.literal("Failed to read player data for '" + targetName + "': " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }

        if (playerTag == null) {
            context.getSource().sendFailure(Component.literal("Could not load data for offline player '" + targetName + "'."));
            return 0;
        }

        // Pos is rebuilt as a list of exactly three doubles, x, y, z, that replaces the stored
        // list whole. Dimension is stored as the id string, e.g. minecraft:the_nether.
        ListTag posTag = new ListTag();
        posTag.add(DoubleTag.valueOf(x));
        posTag.add(DoubleTag.valueOf(y));
        posTag.add(DoubleTag.valueOf(z));

        playerTag.put("Pos", posTag);
        playerTag.putString("Dimension", dimension);

        try {
            // Writing first to a .dat.tmp sibling in the same directory means a failed write never
            // touches the real file.
            File playerFileTmp = new File(playerDataDir, profile.getId().toString() + ".dat.tmp");
            NbtIo.writeCompressed(playerTag, playerFileTmp.toPath());

            // move replaces the old file in one step. If it cannot, it throws and the old file
            // stays.
            Files.move(playerFileTmp.toPath(), playerFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // The true argument also broadcasts the success message to operators, not just to the
            // sender.
            context.getSource().sendSuccess(() -> Component.literal("Successfully updated offline location for " + targetName).withStyle(ChatFormatting.GREEN), true);
            return 1;
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("Failed to save offline player data: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }
}
