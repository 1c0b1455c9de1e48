/*
 * Checks tab completion. Each "complete PLAYER TEXT" line prints what the server suggests for
 * TEXT, narrowed by the typed prefix and by what that player owns or may use.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompletionTest {
    @TempDir
    Path dir;

    @Test
    void completionOffersHomesWarpsColoursAndInventoryTypes() throws Exception {
        String out = new StandIn(dir).run("join alice", "join bob", "op alice", "alice /sethome base", "alice /sethome mine", "bob /sethome hut",
                "alice /setwarp spawnpad", "complete alice /home ", "complete alice /delhome m", "complete alice /warp ", "complete alice /color g",
                "complete alice /inv ", "complete alice /tpa b", "complete bob /inv ");
        // The order of the two homes isn't asserted, so either listing passes.
        assertTrue(out.contains("Suggestions for '/home ': base, mine\n") || out.contains("Suggestions for '/home ': mine, base\n"), out);
        // bob is no op, so his /inv completion is an empty list.
        assertPrinted(out, "Suggestions for '/delhome m': mine\n", "Suggestions for '/warp ': spawnpad\n",
                "Suggestions for '/color g': gold, gray, green\n", "Suggestions for '/inv ': inventory, enderchest\n", "Suggestions for '/tpa b': bob\n",
                "Suggestions for '/inv ': \n");
    }
}
