/*
 * Shared teleport pipeline for the command classes. checkCooldown and checkExperience gate a
 * request without changing anything. startTeleport either teleports at once or queues a
 * TeleportTask. executeTeleport performs the move, charges experience, saves the back location and
 * stamps the cooldown. Queued tasks live in pendingTeleports, keyed by player UUID, and
 * onServerTick advances them after each server tick until they fire, are cancelled by movement or
 * lose their player; that handler is reached only after init has registered the class.
 */
package net.solvilio.gibbsutils.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.solvilio.gibbsutils.Config;
import net.solvilio.gibbsutils.data.Location;
import net.solvilio.gibbsutils.data.TeleportManager;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class TeleportUtils {
    /**
     * One entry per player: a second startTeleport for the same UUID replaces the queued task, so
     * only the latest destination survives.
     */
    private static final Map<UUID, TeleportTask> pendingTeleports = new HashMap<>();

    public static void init() {
        // Registering the class rather than an instance subscribes its static @SubscribeEvent
        // methods, here onServerTick.
        NeoForge.EVENT_BUS.register(TeleportUtils.class);
    }

    public static boolean checkCooldown(ServerPlayer player, TeleportManager manager) {
        // Creative players and a disabled cooldown skip the check entirely.
        if (!Config.ENABLE_TELEPORT_COOLDOWN.get() || player.isCreative()) return true;
        
        int cooldown = Config.TELEPORT_COOLDOWN.get();
        long lastTeleport = manager.getLastTeleport(player.getUUID());
        long timeSince = System.currentTimeMillis() - lastTeleport;
        // TELEPORT_COOLDOWN is in seconds and compared in milliseconds; the 1000L literal makes
        // the product a long.
        if (timeSince < cooldown * 1000L) {
            // Integer division truncates: with a 5 second cooldown and 3400 ms elapsed, 1600 ms
            // remain and the message says 1 second; with under 1000 ms left it reads 0 seconds.
            long remaining = (cooldown * 1000L - timeSince) / 1000;
            String secondsStr = remaining == 1 ? " second" : " seconds";
            player.sendSystemMessage(Component.literal("You must wait " + remaining + secondsStr + " before teleporting again."));
            return false;
        }
        return true;
    }

    public static boolean checkExperience(ServerPlayer player, boolean requiresExp, int expCost) {
        // Only the level count is checked here; the levels are taken in executeTeleport, and a
        // queued teleport is checked again in onServerTick.
        if (requiresExp && !player.isCreative()) {
            if (player.experienceLevel < expCost) {
                String levelsStr = expCost == 1 ? " level" : " levels";
                player.sendSystemMessage(Component.literal("Not enough experience to teleport. You need " + expCost + levelsStr + "."));
                return false;
            }
        }
        return true;
    }

    public static void startTeleport(ServerPlayer player, Location targetLoc, String destinationName, boolean requiresExp, int expCost, boolean saveBack, TeleportManager manager) {
        if (Config.ENABLE_TELEPORT_WARMUP.get()) {
            int countdown = Config.TELEPORT_WARMUP.get();
            
            // The true flag sends this to the action bar, where onServerTick later overwrites it
            // as each new second starts.
            player.displayClientMessage(Component.literal("Teleporting in " + countdown + "..."), true);
            if (Config.CANCEL_ON_MOVE.get()) {
                player.sendSystemMessage(Component.literal("Do not move!"));
            }

            // The starting position is captured now so movement can be measured against it; the
            // manager is not stored and is looked up again when the task fires.
            pendingTeleports.put(player.getUUID(), new TeleportTask(player, targetLoc, destinationName, countdown, requiresExp, expCost, saveBack, player.position()));
        } else {
            executeTeleport(player, targetLoc, destinationName, requiresExp, expCost, saveBack, manager);
        }
    }

    private static void executeTeleport(ServerPlayer player, Location targetLoc, String destinationName, boolean requiresExp, int expCost, boolean saveBack, TeleportManager manager) {
        // The dimension is resolved first, so nothing is charged or saved when the target level is
        // missing.
        ResourceLocation dimLocation = ResourceLocation.parse(targetLoc.dimension);
        ResourceKey<Level> dimKey = ResourceKey.create(Registries.DIMENSION, dimLocation);
        ServerLevel targetLevel = player.server.getLevel(dimKey);

        if (targetLevel == null) {
            player.sendSystemMessage(Component.literal("The dimension for '" + destinationName + "' no longer exists."));
            return;
        }

        if (requiresExp && !player.isCreative()) {
            // Negative levels remove experience; creative players are not charged.
            player.giveExperienceLevels(-expCost);
        }

        if (saveBack) {
            // Captured before teleportTo, so the back entry records where the player left from.
            Location currentLoc = new Location(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(), player.level().dimension().location().toString());
            manager.pushBackLocation(player.getUUID(), currentLoc);
        }

        // An empty relative-movement set makes all coordinates and both rotations absolute.
        player.teleportTo(targetLevel, targetLoc.x, targetLoc.y, targetLoc.z, Set.of(), targetLoc.yRot, targetLoc.xRot);
        player.sendSystemMessage(Component.literal("Teleported to '" + destinationName + "'."));
        
        // The cooldown clock starts only on a completed teleport; cancelled, failed or still
        // pending ones leave it unchanged.
        manager.setLastTeleport(player.getUUID(), System.currentTimeMillis());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Quick exit for the common case where nobody is warming up.
        if (pendingTeleports.isEmpty()) return;
        
        long currentTime = System.currentTimeMillis();

        // Returning true from the lambda drops the task; false keeps it for the next tick. One
        // currentTime is shared by every task in this pass.
        pendingTeleports.entrySet().removeIf(entry -> {
            TeleportTask task = entry.getValue();
            ServerPlayer player = task.player;

            if (player.isRemoved()) return true;

            // A squared distance above 0.01 means the player is more than 0.1 blocks from where
            // the warmup started, however they got there.
            if (Config.CANCEL_ON_MOVE.get() && player.position().distanceToSqr(task.startPos) > 0.01) {
                player.displayClientMessage(Component.literal("Teleport cancelled because you moved."), true);
                return true;
            }

            long timeRemaining = task.executionTime - currentTime;
            // Rounding up keeps the display from reaching 0 before the deadline: 2300 ms left
            // shows 3, and 1 ms left shows 1.
            int secondsRemaining = (int) Math.ceil(timeRemaining / 1000.0);

            // lastSecondsReported starts at the full countdown, so the figure startTeleport
            // already showed is not sent twice.
            if (secondsRemaining > 0 && secondsRemaining != task.lastSecondsReported) {
                player.displayClientMessage(Component.literal("Teleporting in " + secondsRemaining + "..."), true);
                task.lastSecondsReported = secondsRemaining;
            }

            if (currentTime >= task.executionTime) {
                TeleportManager manager = TeleportManager.get(player.server);
                
                // Experience is checked again because levels may have changed during the warmup;
                // cooldown is not rechecked.
                if (task.requiresExp && !player.isCreative()) {
                    if (player.experienceLevel < task.expCost) {
                        String levelsStr = task.expCost == 1 ? " level" : " levels";
                        player.displayClientMessage(Component.literal("Not enough experience to teleport. You need " + task.expCost + levelsStr + "."), true);
                        return true;
                    }
                }

                executeTeleport(player, task.targetLoc, task.destinationName, task.requiresExp, task.expCost, task.saveBack, manager);
                return true;
            }
            return false;
        });
    }

    /**
     * Snapshot of one queued teleport; everything except lastSecondsReported is fixed when the
     * warmup begins, so the destination does not follow a player who moves.
     */
    private static class TeleportTask {
        final ServerPlayer player;
        final Location targetLoc;
        final String destinationName;
        final long executionTime;
        final boolean requiresExp;
        final int expCost;
        final boolean saveBack;
        final Vec3 startPos;
        int lastSecondsReported;

        TeleportTask(ServerPlayer player, Location targetLoc, String destinationName, int countdownSeconds, boolean requiresExp, int expCost, boolean saveBack, Vec3 startPos) {
            this.player = player;
            this.targetLoc = targetLoc;
            this.destinationName = destinationName;
            // executionTime is an absolute wall-clock deadline; a countdown of 0 fires on the next
            // server tick.
            this.executionTime = System.currentTimeMillis() + (countdownSeconds * 1000L);
            this.requiresExp = requiresExp;
            this.expCost = expCost;
            this.saveBack = saveBack;
            this.startPos = startPos;
            this.lastSecondsReported = countdownSeconds;
        }
    }
}
