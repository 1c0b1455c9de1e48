package net.solvilio.gibbsutils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeTest {
    @TempDir
    Path dir;

    @Test
    void setHomeThenGoHomeAfterMoving() throws Exception {
        String out = new StandIn(dir).run("join alice", "move alice 10 80 10 90 15", "alice /sethome base",
                "move alice 200 90 -40 0 0", "alice /home base", "info alice", "alice /home nope");
        assertTrue(out.contains("[alice] Home 'base' set successfully."), out);
        assertArrayEquals(new double[] { 10, 80, 10, 90, 15, 0 }, StandIn.infos(out, "alice").get(0));
        assertTrue(out.contains("[alice] §cHome 'nope' not found."), out);
    }
}
