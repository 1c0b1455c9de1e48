/*
 * Covers the home commands: setting homes within the default limit of three, going home with
 * position and rotation, deleting, and listing one's own or another player's homes. Positions are
 * read back through StandIn.infos from the "info" lines.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeTest {
    @TempDir
    Path dir;

    @Test
    void setHomeKeepsTheLimitForNewNamesAndOverwritesOldOnes() throws Exception {
        // sethome with no name saves 'home', so base and mine fill the three slots and fourth is
        // refused. Setting base again at x 30 overwrites the old entry rather than counting as a
        // new one, which the later /home base shows.
        String out = new StandIn(dir).run("join alice", "alice /sethome", "alice /sethome base", "alice /sethome mine",
                "alice /sethome fourth", "move alice 30 90 30", "alice /sethome base", "move alice 0 100 0", "alice /home base", "info alice");
        assertPrinted(out, "[alice] Home 'home' set successfully.", "[alice] Home 'base' set successfully.",
                "[alice] You have reached the maximum number of homes (3).");
        assertEquals(30, StandIn.infos(out, "alice").get(0)[0]);
    }

    @Test
    void goHomeRestoresPositionAndRotation() throws Exception {
        String out = new StandIn(dir).run("join alice", "move alice 10 80 10 90 15", "alice /sethome base",
                "move alice 200 90 -40 0 0", "alice /home base", "info alice", "alice /home nope");
        assertPrinted(out, "[alice] Teleported to 'base'.", "[alice] §cHome 'nope' not found.");
        // infos gives x, y, z, yRot, xRot and xp, so the saved yaw 90 and pitch 15 come back and
        // xp stays 0.
        assertArrayEquals(new double[] { 10, 80, 10, 90, 15, 0 }, StandIn.infos(out, "alice").get(0));
    }

    @Test
    void deleteHomeThenItIsGone() throws Exception {
        String out = new StandIn(dir).run("join alice", "alice /sethome base", "alice /delhome base", "alice /delhome base", "alice /home base");
        assertPrinted(out, "[alice] Home 'base' deleted successfully.", "[alice] §cHome 'base' not found.");
        // The second delete and the later /home both report the home as missing, hence two
        // matches.
        assertEquals(2, out.split("Home 'base' not found").length - 1);
    }

    @Test
    void listHomesOwnAndAnotherPlayers() throws Exception {
        // alice's own list has a double space in its header where a player name would go. When an
        // op lists bob's homes, the click runs tpdim with the dimension and six-decimal
        // coordinates instead of /home. bob is no op and can't list alice's homes.
        String out = new StandIn(dir).run("join alice", "join bob", "op alice", "alice /homes", "move alice 10 64 10", "alice /sethome base",
                "alice /homes", "move bob -5 70 7", "bob /sethome hut", "alice /homes bob", "bob /homes alice");
        assertPrinted(out, "[alice] §cYou have no homes set.", "[alice] §6=== Homes  (1) ===",
                "[alice] §e- base §7[10, 64, 10 | overworld] (click: /home base) (hover: Click to teleport to base)",
                "[alice] §6=== Homes for bob (1) ===",
                "[alice] §e- hut §7[-5, 70, 7 | overworld] (click: /tpdim minecraft:overworld -5.000000 70.000000 7.000000 0.000000 0.000000) (hover: Click to teleport yourself to bob's home)",
                "[bob] §cUnknown or incomplete command");
    }
}
