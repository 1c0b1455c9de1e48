/*
 * Starts the server on an empty folder and checks what the config file receives and which commands
 * each player is offered. Config edits go through StandIn.set, which runs the server once to
 * create the file when it is absent and then replaces one key's line. The next run reads the
 * edited file.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertNotPrinted;
import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start, config file and config screen.
 */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void startWritesTheDefaultConfigAndRegistersEveryCommand() throws Exception {
        // Completing "/" lists every command the player may run. The op sees all of them, while
        // bob lacks op-only ones such as setwarp, tpoffline, broadcast, heal and inv.
        String out = new StandIn(dir).run("join alice", "op alice", "complete alice /", "join bob", "complete bob /");
        String toml = Files.readString(dir.resolve("config/gibbsutils-common.toml"));
        assertPrinted(toml, "[teleport_module_settings.home_module_settings]", "maxHomes = 3", "tpaTimeout = 60", "rtpRange = 5000",
                "broadcastPrefix = \"[BROADCAST]\"", "enableInvModule = true", "#Range: 1 ~ 2147483647");
        assertPrinted(out, "[Server] Suggestions for '/': home, sethome, delhome, homes, back, spawn, worldspawn, warp, setwarp, delwarp, warps, "
                + "tpa, tpahere, tpaccept, tpdeny, tpatoggle, tpoffline, tpdim, tpall, rtp, msg, tell, w, r, reply, broadcast, bc, nick, delnick, "
                + "nicks, color, heal, feed, inv\n",
                "[Server] Suggestions for '/': home, sethome, delhome, homes, back, spawn, worldspawn, warp, warps, tpa, tpahere, tpaccept, tpdeny, "
                + "tpatoggle, rtp, msg, tell, w, r, reply, nick, delnick, color\n");
    }

    @Test
    void moduleSwitchesHideCommandsAndBadValuesAreCorrected() throws Exception {
        // A maxHomes of 0 and a text value for tpaTimeout are invalid, and the server rewrites
        // both to their defaults, as the later toml check shows.
        StandIn server = new StandIn(dir).set("enableHomeModule", "false").set("maxHomes", "0").set("tpaTimeout", "\"soon\"");
        String out = server.run("join alice", "alice /home", "alice /sethome", "alice /delhome", "alice /homes", "alice /warp nope");
        // The four home commands are gone with their module off, while /warp still answers.
        assertEquals(4, out.split("Unknown or incomplete command").length - 1, out);
        assertPrinted(out, "Warp 'nope' not found.");
        String toml = Files.readString(dir.resolve("config/gibbsutils-common.toml"));
        assertTrue(toml.contains("maxHomes = 3") && toml.contains("tpaTimeout = 60"), toml);
        // With teleport and admin off, home, back, tpa, rtp, heal and inv are refused, six in all.
        // nick still works because its module stays on.
        out = server.set("enableHomeModule", "true").set("enableTeleportModule", "false").set("enableAdminModule", "false")
                .run("join alice", "op alice", "alice /home", "alice /back", "alice /tpa alice", "alice /rtp", "alice /heal", "alice /inv inventory alice",
                        "alice /nick Cap");
        assertEquals(6, out.split("Unknown or incomplete command").length - 1, out);
        assertPrinted(out, "[alice] Your nickname has been set to: §oCap");
    }

    @Test
    void configScreenListsEveryEntryWithItsEnglishLabel() throws Exception {
        // The config line prints each entry with its English label. 53 " = " separators means 53
        // entries, and no raw translation key may be left.
        String out = new StandIn(dir).set("maxHomes", "7").run("config");
        assertPrinted(out, "\nEnable Teleport Module = true\n", "\nMax Homes = 7\n", "\nTPA Timeout (seconds) = 60\n",
                "\nBroadcast Prefix = [BROADCAST]\n", "\nEnable Inventory Module = true\n");
        assertEquals(53, out.split(" = ").length - 1, out);
        assertNotPrinted(out, "gibbsutils.config.");
    }
}
