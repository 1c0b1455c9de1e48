/*
 * Each test switches on one rule in the config before its run and triggers it with /home or /back.
 * "move" places the player, "xp" sets her level, and "wait N" lets the server run on. info reports
 * the level as its last number.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertNotPrinted;
import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Warmup, cooldown and experience costs, which every teleport command goes through.
 */
class TeleportRulesTest {
    @TempDir
    Path dir;

    @Test
    void warmupCountsDownThenTeleportsAndMovingCancels() throws Exception {
        // With a two-second warmup, the first info still shows x 50, and after the wait she is at
        // 10. In the second attempt, moving one block cancels the teleport and she stays at x 51.
        String out = new StandIn(dir).set("enableTeleportWarmup", "true").set("teleportWarmup", "2").run("join alice",
                "move alice 10 80 10", "alice /sethome base", "move alice 50 80 50", "alice /home base", "info alice", "wait 4", "info alice",
                "move alice 50 80 50", "alice /home base", "move alice 51 80 50", "wait 4", "info alice");
        assertPrinted(out, "[alice action bar] Teleporting in 2...", "[alice] Do not move!", "[alice action bar] Teleporting in 1...",
                "[alice] Teleported to 'base'.", "[alice action bar] Teleport cancelled because you moved.");
        List<double[]> infos = StandIn.infos(out, "alice");
        assertEquals(List.of(50.0, 10.0, 51.0), List.of(infos.get(0)[0], infos.get(1)[0], infos.get(2)[0]));
    }

    @Test
    void warmupChecksExperienceAgainWhenItEnds() throws Exception {
        // She has the one level needed when /home starts but loses it during the warmup. The check
        // at the end therefore refuses, and she stays at x 50.
        String out = new StandIn(dir).set("enableTeleportWarmup", "true").set("teleportWarmup", "1").set("homeRequiresExp", "true")
                .run("join alice", "alice /sethome base", "move alice 50 80 50", "xp alice 1", "alice /home base", "xp alice 0", "wait 3", "info alice");
        assertPrinted(out, "[alice action bar] Not enough experience to teleport. You need 1 level.");
        assertEquals(50, StandIn.infos(out, "alice").get(0)[0]);
    }

    @Test
    void cooldownRefusesUntilItPassesExceptForCreativePlayers() throws Exception {
        // The second /home falls inside the two-second cooldown and is refused. Creative mode
        // skips the cooldown, and after the wait it has passed, so three of the four attempts
        // teleport.
        String out = new StandIn(dir).set("enableTeleportCooldown", "true").set("teleportCooldown", "2").run("join alice", "alice /sethome base",
                "alice /home base", "alice /home base", "gamemode alice creative", "alice /home base", "gamemode alice survival", "wait 3",
                "alice /home base");
        // The remaining time may read 1 or 2 seconds depending on timing, so both are matched.
        assertTrue(out.matches("(?s).*\\[alice] You must wait [12] seconds? before teleporting again\\..*"), out);
        assertEquals(3, out.split("Teleported to 'base'.").length - 1, out);
    }

    @Test
    void experienceCostIsCheckedAndTakenAndTheDefaultHomeIsFreeUnlessSet() throws Exception {
        // The first /home base at level 0 is refused. At level 5 it takes two levels, leaving 3.
        // The unnamed default home is free, so she keeps 3. In creative at level 0 she still
        // teleports, which gives three teleports in all.
        StandIn server = new StandIn(dir).set("homeRequiresExp", "true").set("homeExpCost", "2");
        String out = server.run("join alice", "alice /sethome base", "alice /sethome", "alice /home base", "xp alice 5", "alice /home base",
                "alice /home", "info alice", "gamemode alice creative", "xp alice 0", "alice /home base", "info alice");
        assertPrinted(out, "[alice] Not enough experience to teleport. You need 2 levels.");
        assertEquals(3, StandIn.infos(out, "alice").get(0)[5]);
        assertEquals(0, StandIn.infos(out, "alice").get(1)[5]);
        assertEquals(3, out.split("Teleported to").length - 1, out);
        // Once defaultHomeRequiresExp is set, the default home costs the same two levels: 3 minus
        // 2 leaves 1.
        out = server.set("defaultHomeRequiresExp", "true").run("join alice", "gamemode alice survival", "xp alice 3", "alice /home", "info alice");
        assertEquals(1, StandIn.infos(out, "alice").get(0)[5]);
    }

    @Test
    void refusedBackKeepsItsEntry() throws Exception {
        // The first /back fails for lack of two levels but must not use up the entry. After she
        // gets two levels, /back still returns her to x 50.
        String out = new StandIn(dir).set("backRequiresExp", "true").set("backExpCost", "2").run("join alice", "alice /sethome base",
                "move alice 50 80 50", "alice /home base", "alice /back", "xp alice 2", "alice /back", "info alice");
        assertPrinted(out, "[alice] Not enough experience to teleport. You need 2 levels.", "[alice] Teleported to 'previous location'.");
        assertEquals(50, StandIn.infos(out, "alice").get(0)[0]);
        assertNotPrinted(out, "You have no previous locations");
    }
}
