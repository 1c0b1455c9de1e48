/*
 * Checks that homes, warps, the /back history, the tpatoggle setting, nicknames and name colours
 * persist. The first run ends with "stop", and a second run on the same folder must read all of
 * them back.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedDataTest {
    @TempDir
    Path dir;

    @Test
    void homesWarpsBackToggleNicknamesAndColoursSurviveARestart() throws Exception {
        StandIn server = new StandIn(dir);
        server.run("join alice", "join bob", "op alice", "move alice 10 70 10", "alice /sethome base", "alice /setwarp mine",
                "move alice 60 80 60", "alice /home base", "bob /tpatoggle", "alice /nick Captain", "alice /color aqua", "bob /color red", "stop");
        String out = server.run("join alice", "join bob", "op alice", "alice /homes", "alice /warps", "alice /back", "info alice",
                "alice /tpa bob", "alice hi", "bob yo");
        assertPrinted(out, "[alice] §e- base §7[10, 70, 10 | overworld]", "[alice] §e- mine §7[10, 70, 10 | overworld]",
                "[alice] §cPlayer bob is not accepting teleport requests.", "[bob] <§b§oCaptain (hover: Real Name: alice)§r> hi", "[alice] <§cbob§r> yo");
        // alice went home from x 60, so /back in the new run returns her there.
        assertEquals(60, StandIn.infos(out, "alice").get(0)[0]);
    }
}
