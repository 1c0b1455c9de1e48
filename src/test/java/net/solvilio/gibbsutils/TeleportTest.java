/*
 * Covers /back, spawn and worldspawn, warps, tpdim, tpall and rtp. Each test types console lines
 * into a fresh StandIn run and reads positions from the info lines. The rtp test also builds its
 * own MinecraftServer in the test JVM on another folder and checks each landing against that
 * world's blocks and shared spawn.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeleportTest {
    @TempDir
    Path dir;

    @Test
    void backReturnsToWhereTheLastTeleportStarted() throws Exception {
        // The first /back finds no history. /home base records where she stood, with rotation 45
        // and 5, and /back returns there. That entry is then used up, so the last /back finds
        // nothing, giving two matches.
        String out = new StandIn(dir).run("join alice", "alice /back", "move alice 10 80 10", "alice /sethome base",
                "move alice 50 90 50 45 5", "alice /home base", "alice /back", "info alice", "alice /back");
        assertArrayEquals(new double[] { 50, 90, 50, 45, 5, 0 }, StandIn.infos(out, "alice").get(0));
        assertEquals(2, out.split("You have no previous locations to go back to.").length - 1, out);
    }

    @Test
    void backHistoryKeepsOnlyMaxBackLocations() throws Exception {
        // Three teleports make three entries, but only two are kept, so the third /back fails.
        String out = new StandIn(dir).set("maxBackLocations", "2").run("join alice", "alice /sethome base",
                "alice /home base", "alice /home base", "alice /home base", "alice /back", "alice /back", "alice /back");
        assertEquals(2, out.split("Teleported to 'previous location'.").length - 1, out);
        assertPrinted(out, "You have no previous locations to go back to.");
    }

    @Test
    void spawnUsesTheRespawnPointElseTheSharedSpawn() throws Exception {
        // Without a respawn point, /spawn matches the join position. After spawnpoint 20 75 20
        // with angle 90, she lands at block centre 20.5 facing 90. worldspawn from the nether
        // brings her back to the overworld join position.
        String out = new StandIn(dir).run("join alice", "info alice", "move alice 300 90 300", "alice /spawn", "info alice",
                "spawnpoint alice 20 75 20 90", "alice /spawn", "info alice", "alice /tpdim minecraft:the_nether", "alice /worldspawn", "info alice",
                "spawnpoint alice 20 73 20", "alice /spawn", "info alice");
        List<double[]> infos = StandIn.infos(out, "alice");
        assertArrayEquals(infos.get(0), infos.get(1));
        assertArrayEquals(new double[] { 20.5, 75, 20.5, 90, 0, 0 }, infos.get(2));
        assertArrayEquals(infos.get(0), infos.get(3));
        assertEquals("minecraft:overworld", StandIn.dimensions(out, "alice").get(3));
        // A respawn point inside a full block, as a respawn anchor is, puts her on the ground beside it.
        assertArrayEquals(new double[] { 19.5, 74, 19.5, 0, 0, 0 }, infos.get(4));
    }

    @Test
    void setWarpNeedsAnOpAndTellsTheOtherOps() throws Exception {
        // The warp message reaches the other op carol as grey italic command feedback. bob is no
        // op.
        String out = new StandIn(dir).run("join alice", "join carol", "join bob", "op alice", "op carol", "alice /setwarp mine", "bob /setwarp x");
        assertPrinted(out, "[alice] Warp 'mine' set successfully.", "[carol] §7§o[alice: Warp 'mine' set successfully.]",
                "[bob] §cUnknown or incomplete command");
    }

    @Test
    void warpGoesToTheWarp() throws Exception {
        // The warp keeps alice's yaw of 30, so bob arrives at the same spot facing the same way.
        String out = new StandIn(dir).run("join alice", "op alice", "move alice 12 70 -8 30 0", "alice /setwarp mine",
                "join bob", "bob /warp mine", "info bob", "bob /warp nope");
        assertArrayEquals(new double[] { 12, 70, -8, 30, 0, 0 }, StandIn.infos(out, "bob").get(0));
        assertPrinted(out, "[bob] Teleported to 'mine'.", "[bob] §cWarp 'nope' not found.");
    }

    @Test
    void deleteWarpTwice() throws Exception {
        // Both the second delete and the /warp report the warp as missing.
        String out = new StandIn(dir).run("join alice", "op alice", "alice /setwarp mine", "alice /delwarp mine", "alice /delwarp mine", "alice /warp mine");
        assertPrinted(out, "[alice] Warp 'mine' deleted successfully.");
        assertEquals(2, out.split("Warp 'mine' not found.").length - 1, out);
    }

    @Test
    void listWarpsEmptyThenTwo() throws Exception {
        // The list rounds coordinates to whole blocks and shows the dimension id without its
        // namespace.
        String out = new StandIn(dir).run("join alice", "op alice", "alice /warps", "move alice 1 70 2", "alice /setwarp a",
                "move alice 3 40 4 0 0 minecraft:the_nether", "alice /setwarp b", "alice /warps");
        assertPrinted(out, "[alice] §cThere are no warps set on this server.", "[alice] §6=== Warps (2) ===",
                "[alice] §e- a §7[1, 70, 2 | overworld] (click: /warp a) (hover: Click to teleport to a)",
                "[alice] §e- b §7[3, 40, 4 | the_nether] (click: /warp b) (hover: Click to teleport to b)");
    }

    @Test
    void tpdimGoesToTheSpawnOrTheGivenSpot() throws Exception {
        // Without coordinates, tpdim goes to the dimension's spawn. An unknown id is reported, and
        // bob, who is no op, can't use the command.
        String out = new StandIn(dir).run("join alice", "op alice", "alice /tpdim minecraft:the_nether", "info alice",
                "alice /tpdim minecraft:the_end 5 70 5 90 0", "info alice", "alice /tpdim foo:bar", "join bob", "bob /tpdim minecraft:the_end");
        assertEquals(List.of("minecraft:the_nether", "minecraft:the_end"), StandIn.dimensions(out, "alice"));
        // The nether reports the overworld's spawn (0, 71, 0); she stands on the nether's ground below it.
        assertArrayEquals(new double[] { 0.5, 47, 0.5, 0, 0, 0 }, StandIn.infos(out, "alice").get(0));
        assertArrayEquals(new double[] { 5, 70, 5, 90, 0, 0 }, StandIn.infos(out, "alice").get(1));
        assertPrinted(out, "[alice] §cThe dimension 'foo:bar' does not exist.", "[bob] §cUnknown or incomplete command");
    }

    @Test
    void tpallMovesEveryoneElseWithABackEntry() throws Exception {
        // tpall moves every other player to alice or to the given point and gives each a back
        // entry. bob's /back after the second tpall returns him to x 40, where the first one put
        // him.
        String out = new StandIn(dir).run("join alice", "join bob", "join carol", "op alice", "move alice 40 80 40", "move bob 7 70 7",
                "alice /tpall", "info bob", "info carol", "alice /tpall 0 80 0", "info bob", "bob /back", "info bob");
        assertPrinted(out, "[alice] §aTeleported 2 players to alice.", "[alice] §aTeleported 2 players to specified location.",
                "[bob] §eYou have been teleported to alice by alice.");
        List<double[]> bob = StandIn.infos(out, "bob");
        assertEquals(40, bob.get(0)[0]);
        assertEquals(40, StandIn.infos(out, "carol").get(0)[0]);
        assertArrayEquals(new double[] { 0, 80, 0 }, new double[] { bob.get(1)[0], bob.get(1)[1], bob.get(1)[2] });
        assertEquals(40, bob.get(2)[0]);
    }

    @Test
    void rtpLandsOnDrySolidGroundWithinRange() throws Exception {
        List<String> lines = new ArrayList<>(List.of("join alice"));
        // Twelve rounds sample the random choice repeatedly.
        for (int i = 0; i < 12; i++) {
            lines.add("alice /rtp");
            lines.add("info alice");
        }
        // rtpMinRange 20 and rtpRange 60 bound the horizontal distance from the shared spawn.
        String out = new StandIn(dir).set("rtpRange", "60").set("rtpMinRange", "20").run(lines.toArray(String[]::new));
        List<double[]> landings = StandIn.infos(out, "alice");
        assertEquals(12, landings.size(), out);
        ServerLevel overworld = new MinecraftServer(dir.resolve("oracle")).overworld();
        BlockPos spawn = overworld.getSharedSpawnPos();
        for (double[] at : landings) {
            BlockPos feet = new BlockPos((int) Math.floor(at[0]), (int) at[1], (int) Math.floor(at[2]));
            // Landings are at block centres, so 0.5 is subtracted before measuring from spawn. The
            // bounds 19 to 61 allow one block of slack on each side.
            double distance = Math.hypot(at[0] - 0.5 - spawn.getX(), at[2] - 0.5 - spawn.getZ());
            assertTrue(distance >= 19 && distance <= 61, "distance " + distance);
            // The block below must be solid, and both the feet and head blocks must be air, so no
            // landing is in water.
            assertTrue(overworld.getBlockState(feet.below()).isSolidRender(overworld, feet.below()), "no solid ground at " + at[0] + " " + at[2]);
            assertTrue(overworld.getBlockState(feet).isAir() && overworld.getBlockState(feet.above()).isAir(), "not dry at " + at[0] + " " + at[2]);
        }
    }
}
