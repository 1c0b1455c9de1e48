/*
 * Checks the heal and feed commands end to end. Each "info NAME" line prints that player's state,
 * and the assertions look for that state and for the chat lines in everything the server printed.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminTest {
    @TempDir
    Path dir;

    @Test
    void healAndFeedRestoreThePlayer() throws Exception {
        // bob is hurt again before /feed, so the later info shows that feed only refills food and
        // saturation while fire and poison stay. The non-op bob gets the unknown-command error.
        String out = new StandIn(dir).run("join alice", "join bob", "op alice", "hurt bob", "alice /heal bob", "info bob", "hurt bob",
                "alice /feed bob", "info bob", "hurt alice", "/heal alice", "info alice", "bob /heal");
        assertPrinted(out, "[bob] §aYou have been healed.", "[alice] §aHealed bob.",
                "health 20.0 food 20 saturation 20.0 fire 0 effects [] xp 0 gamemode survival name bob ",
                "[bob] §aYou have been fed.", "[alice] §aFed bob.", "health 10.0 food 20 saturation 20.0 fire 160 effects [minecraft:poison]",
                "[alice] §aYou have been healed.", "health 20.0 food 20 saturation 20.0 fire 0 effects [] xp 0 gamemode survival name alice ",
                "[bob] §cUnknown or incomplete command");
    }
}
