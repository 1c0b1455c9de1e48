/*
 * Drives the chat commands through StandIn runs and checks the exact formatted lines each player
 * receives, where "(click: ...)" and "(hover: ...)" mark the events attached to the text. Covers
 * private messages and replies, broadcasts and their configurable colours, nicknames, name
 * colours, and how the chat and nick module switches change what is shown. Tests that call set
 * between runs keep one folder, so saved data and the edited config carry over into the next run,
 * which starts a new server.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatTest {
    @TempDir
    Path dir;

    @Test
    void msgSendsBothLinesWithDisplayNames() throws Exception {
        // tell and w reach the same command as msg. The sender sees bob's nickname with the real
        // name on hover. bob's copy names the sender with a click that fills in /r.
        String out = new StandIn(dir).run("join alice", "join bob", "bob /nick Bobby", "alice /msg bob hi there", "alice /tell bob two",
                "alice /w bob three", "alice /msg alice x", "alice /msg zed x");
        assertPrinted(out, "[alice] §7§oYou -> Bobby (hover: Real Name: bob): hi there",
                "[bob] §7§oalice (click: /r ) (hover: Click to reply) -> You: hi there", "[bob] §7§oalice (click: /r ) (hover: Click to reply) -> You: three",
                "[alice] §cYou cannot send a message to yourself.", "[alice] §cNo player was found");
    }

    @Test
    void replyGoesToTheLastSenderWhileOnline() throws Exception {
        // carol has received nothing, so she has no one to reply to. After alice leaves, bob's /r
        // still aims at her but is refused because she is offline.
        String out = new StandIn(dir).run("join alice", "join bob", "join carol", "alice /msg bob hi", "bob /r back at you",
                "carol /reply anyone", "leave alice", "bob /r still there");
        assertPrinted(out, "[alice] §7§obob (click: /r ) (hover: Click to reply) -> You: back at you", "[carol] §cYou have no one to reply to.",
                "[bob] §cThe player you are trying to reply to is no longer online.");
    }

    @Test
    void broadcastReachesEveryoneAndFallsBackOnBadColours() throws Exception {
        StandIn server = new StandIn(dir);
        // Both broadcast and bc need op, so bob gets the unknown-command error.
        String out = server.run("join alice", "join bob", "op alice", "alice /broadcast Server restarts soon", "alice /bc hi", "bob /bc no");
        assertPrinted(out, "[bob] §4§l[BROADCAST] §c§lServer restarts soon", "[alice] §4§l[BROADCAST] §c§lhi", "[bob] §cUnknown or incomplete command");
        // set rewrites the config between runs. "Gold" is accepted regardless of case and gives
        // §6. "bold" is not a colour, so the message keeps its default §c.
        out = server.set("broadcastPrefixColor", "\"Gold\"").set("broadcastMessageColor", "\"bold\"").run("join alice", "op alice", "alice /bc hi");
        assertPrinted(out, "[alice] §6§l[BROADCAST] §c§lhi");
        // An unknown name such as "banana" puts the prefix back to its default §4.
        out = server.set("broadcastPrefixColor", "\"banana\"").run("join alice", "op alice", "alice /bc hi");
        assertPrinted(out, "[alice] §4§l[BROADCAST] §c§lhi");
    }

    @Test
    void nickShowsInChatAndTabListUntilRemoved() throws Exception {
        // A nickname shows in italics with the real name on hover, both in chat and in the name
        // and tab list. delnick with a player argument needs op, and the player whose nick was
        // removed is told.
        String out = new StandIn(dir).run("join alice", "join bob", "op alice", "alice /nick Captain", "alice hello", "info alice",
                "alice /delnick", "alice bye", "bob /nick Bobby", "alice /delnick bob", "bob plain", "bob /delnick alice");
        assertPrinted(out, "[alice] Your nickname has been set to: §oCaptain", "[bob] <§oCaptain (hover: Real Name: alice)§r> hello",
                "name §oCaptain (hover: Real Name: alice) tab §oCaptain (hover: Real Name: alice)", "[alice] Your nickname has been removed.",
                "[bob] <alice> bye", "[alice] Removed nickname for bob", "[bob] Your nickname was removed by an operator.", "[alice] <bob> plain",
                "[bob] §cUnknown or incomplete command");
    }

    @Test
    void nicksListsEveryNicknameWithTheRealName() throws Exception {
        String out = new StandIn(dir).run("join alice", "join bob", "op alice", "alice /nicks", "alice /nick Cap", "bob /nick Bo", "alice /nicks");
        assertPrinted(out, "[alice] §cNo players currently have nicknames set.", "[alice] §6=== Active Nicknames ===",
                "[alice] §7- §e§oCap§7 (Real Name: alice)", "[alice] §7- §e§oBo§7 (Real Name: bob)");
    }

    @Test
    void colorSetsAndResetsTheNameColour() throws Exception {
        String out = new StandIn(dir).run("join alice", "join bob", "alice /color gold", "alice hi", "info alice", "alice /color reset",
                "alice again", "alice /color banana", "alice /color bold");
        assertPrinted(out, "[alice] Your name color has been set to §6gold", "[bob] <§6alice§r> hi", "name §6alice tab §6alice",
                "[alice] Your name color has been reset to default.", "[bob] <alice> again");
        // Both the unknown "banana" and the formatting name "bold" are refused. Splitting on the
        // error gives one more piece than there are matches, so 2 means exactly two errors.
        assertEquals(2, out.split("\\[alice] §cInvalid color. Please use a valid color name \\(e.g., 'red', 'blue', 'gold'\\).").length - 1, out);
    }

    @Test
    void nameDisplayFollowsTheChatModuleToggles() throws Exception {
        StandIn server = new StandIn(dir);
        // The first run saves a nickname and colour. Turning off only the nick module hides the
        // nickname but keeps the gold colour. Turning off the chat module as well shows the plain
        // name.
        server.run("join alice", "alice /nick Captain", "alice /color gold");
        String out = server.set("enableNickModule", "false").run("join alice", "join bob", "alice hi", "info alice", "alice /nick X");
        assertPrinted(out, "[bob] <§6alice§r> hi", "name §6alice tab §6alice", "[alice] §cUnknown or incomplete command");
        out = server.set("enableChatModule", "false").run("join alice", "join bob", "alice hi", "alice /msg bob x");
        assertPrinted(out, "[bob] <alice> hi", "[alice] §cUnknown or incomplete command");
    }
}
