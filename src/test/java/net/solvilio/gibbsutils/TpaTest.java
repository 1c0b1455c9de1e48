/*
 * Tests the teleport request commands by building a StandIn over a fresh temporary directory,
 * running a script of join, move, wait, leave, info and player command lines, and checking the
 * printed output. Messages are matched with assertPrinted, and positions or dimensions are read
 * back from the info lines through StandIn.infos and StandIn.dimensions.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TpaTest {
    @TempDir
    Path dir;

    @Test
    void tpaMovesTheRequesterAndTpahereMovesTheTarget() throws Exception {
        // Bob is moved to x 20 before alice asks to go to him, and alice then moves to x -30
        // before pulling bob to her, so each accept should leave the moved player at the other's
        // x. The last line is a request to oneself.
        String out = new StandIn(dir).run("join alice", "join bob", "move bob 20 70 20", "alice /tpa bob", "bob /tpaccept", "info alice",
                "move alice -30 70 -30", "alice /tpahere bob", "bob /tpaccept", "info bob", "alice /tpa alice");
        assertPrinted(out, "[alice] §aTeleport request sent to bob (expires in 60s).", "[bob] §ealice has requested to teleport to you.",
                "[bob] §a[Accept] (click: /tpaccept) (hover: Click to accept)§r §c[Deny] (click: /tpdeny) (hover: Click to deny)",
                "[bob] §ealice has requested to teleport you to them.", "[alice] §aYour teleport request was accepted.",
                "[alice] §cYou cannot send a teleport request to yourself.");
        // Alice's first info line comes after the accepted /tpa, so its first value should be
        // bob's x of 20.
        assertEquals(20, StandIn.infos(out, "alice").get(0)[0]);
        // Bob's first info line comes after the accepted /tpahere, so it should carry alice's x of
        // -30.
        assertEquals(-30, StandIn.infos(out, "bob").get(0)[0]);
    }

    @Test
    void tpdenyTellsBothAndLeavesNothingPending() throws Exception {
        String out = new StandIn(dir).run("join alice", "join bob", "alice /tpa bob", "bob /tpdeny", "bob /tpdeny", "bob /tpaccept");
        assertPrinted(out, "[bob] §eTeleport request denied.", "[alice] §cYour teleport request was denied.");
        // The second /tpdeny and the /tpaccept each find nothing pending, so the message should
        // appear exactly twice; the whole output is passed as the failure text.
        assertEquals(2, out.split("You have no pending teleport requests or they have expired.").length - 1, out);
    }

    @Test
    void requestExpiresAfterTpaTimeout() throws Exception {
        // The wait of 12 runs past the timeout of 10, so the accept should find nothing pending.
        String out = new StandIn(dir).set("tpaTimeout", "10").run("join alice", "join bob", "alice /tpa bob", "wait 12", "bob /tpaccept", "info alice");
        assertPrinted(out, "(expires in 10s)", "[bob] §cYou have no pending teleport requests or they have expired.");
        // Alice's single info line still shows the overworld.
        assertEquals(List.of("minecraft:overworld"), StandIn.dimensions(out, "alice"));
    }

    @Test
    void acceptFailsWhenTheRequesterLeft() throws Exception {
        // The second accept shows that the failed first accept also cleared the request.
        String out = new StandIn(dir).run("join alice", "join bob", "alice /tpa bob", "leave alice", "bob /tpaccept", "bob /tpaccept");
        assertPrinted(out, "[bob] §cThe player who requested the teleport is no longer online.",
                "[bob] §cYou have no pending teleport requests or they have expired.");
    }

    @Test
    void tpatoggleRefusesRequestsUntilToggledBack() throws Exception {
        // Bob toggles twice, so the first request should be refused and the second sent.
        String out = new StandIn(dir).run("join alice", "join bob", "bob /tpatoggle", "alice /tpa bob", "bob /tpatoggle", "alice /tpa bob");
        assertPrinted(out, "[bob] TPA Requests: §cDENYING", "[alice] §cPlayer bob is not accepting teleport requests.",
                "[bob] TPA Requests: §aACCEPTING", "[alice] §aTeleport request sent to bob");
    }
}
