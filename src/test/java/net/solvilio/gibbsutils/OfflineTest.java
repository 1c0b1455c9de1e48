/*
 * Tests commands that act on offline players by reading and rewriting their saved player file
 * under world/playerdata, and that act on the live player when that player is online. Runs in one
 * test share a folder, so a player who leaves in one run has a file that the next run reads. The
 * third test edits that file itself with the game's NBT library, then checks that offline edits
 * change only their own entries.
 */
package net.solvilio.gibbsutils;

import static net.solvilio.gibbsutils.StandIn.assertNotPrinted;
import static net.solvilio.gibbsutils.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfflineTest {
    @TempDir
    Path dir;

    @Test
    void tpofflineEditsAnOfflinePlayersFileAndMovesAnOnlineOne() throws Exception {
        StandIn server = new StandIn(dir);
        // bob has left, so his file is edited. carol is online and is moved directly. zed has
        // never joined and has no file.
        String out = server.run("join alice", "join bob", "join carol", "op alice", "leave bob", "alice /tpoffline bob 100 70 100",
                "alice /tpoffline carol 5 80 5", "info carol", "alice /tpoffline zed 1 2 3");
        assertPrinted(out, "[alice] §aSuccessfully updated offline location for bob", "[alice] Player carol is online. Teleported them normally.",
                "[alice] §cPlayer 'zed' does not exist or has never joined the server.");
        assertEquals(5, StandIn.infos(out, "carol").get(0)[0]);
        // Each run is a fresh server, so alice rejoins and is made op again. bob's first info
        // shows the offline edit at x 100. The name form then copies alice's position and nether
        // dimension into his file.
        out = server.run("join bob", "info bob", "join alice", "op alice", "move alice 33 75 -33 0 0 minecraft:the_nether",
                "leave bob", "alice /tpoffline bob alice", "join bob", "info bob");
        assertEquals(100, StandIn.infos(out, "bob").get(0)[0]);
        assertEquals(33, StandIn.infos(out, "bob").get(1)[0]);
        assertEquals("minecraft:the_nether", StandIn.dimensions(out, "bob").get(1));
    }

    @Test
    void invShowsAndTakesFromOnlineAndOfflinePlayers() throws Exception {
        StandIn server = new StandIn(dir);
        // "take alice N" takes from slot N of the menu alice has open, and a barrier marked "Empty
        // Slot" gives nothing. chest is not a valid type. Once bob has left, his ender chest is
        // read from the file and labelled Offline. Taking the apple there removes it from the
        // file, so his ender chest is empty after he rejoins. alice's own inventory then holds
        // both items she took.
        String out = server.run("join alice", "join bob", "op alice", "give bob diamond 5", "give bob apple 3 ender", "move bob 100 70 100",
                "alice /inv inventory bob", "wait 1", "take alice 0", "take alice 41", "alice /inv enderchest bob", "alice /inv chest bob",
                "alice /inv inventory zed", "leave bob", "alice /inv enderchest bob", "take alice 0", "join bob", "alice /inv enderchest bob",
                "alice /inv inventory alice");
        assertPrinted(out, "[alice menu] bob's Inventory (6 rows): 0: minecraft:diamond x5, 41: minecraft:barrier x1 \"Empty Slot\"",
                "53: minecraft:barrier x1 \"Empty Slot\"", "[Server] alice took minecraft:diamond x5 from slot 0",
                "[Server] alice took nothing from slot 41", "[alice menu] bob's Ender Chest (3 rows): 0: minecraft:apple x3",
                "[alice] §cInvalid inventory type. Use 'inventory' or 'enderchest'.",
                "[alice] §cPlayer 'zed' does not exist or has never joined the server.",
                "[alice menu] bob's Ender Chest (Offline) (3 rows): 0: minecraft:apple x3", "[Server] alice took minecraft:apple x3 from slot 0",
                "[alice menu] bob's Ender Chest (3 rows): \n", "[alice menu] alice's Inventory (6 rows): 0: minecraft:diamond x5, 1: minecraft:apple x3");
    }

    @Test
    void offlineEditsRewriteOnlyTheirPartOfThePlayerFile() throws Exception {
        new StandIn(dir).run("join alice", "join bob", "give bob diamond 5", "give bob bread 2", "give bob apple 4 ender", "move bob 9 70 9 45 0");
        // The offline-mode UUID is built from "OfflinePlayer:" plus the name, which gives the file
        // name of bob's data without starting a server.
        UUID bob = UUID.nameUUIDFromBytes("OfflinePlayer:bob".getBytes(StandardCharsets.UTF_8));
        Path bobFile = dir.resolve("world/playerdata/" + bob + ".dat");
        CompoundTag file = NbtIo.readCompressed(bobFile, NbtAccounter.unlimitedHeap());
        // An item in the feet armour slot (Slot 100) and one in the offhand (Slot 150), as the game saves them.
        for (String[] item : new String[][] { { "minecraft:iron_ingot", "100" }, { "minecraft:oak_log", "150" } }) {
            CompoundTag itemTag = new CompoundTag();
            itemTag.putString("id", item[0]);
            itemTag.putInt("count", 1);
            // Slot is stored as a byte, so 150 becomes a negative value, and the later check
            // compares against (byte) 150 for that reason.
            itemTag.putByte("Slot", (byte) Integer.parseInt(item[1]));
            file.getList("Inventory", Tag.TAG_COMPOUND).add(itemTag);
        }
        NbtIo.writeCompressed(file, bobFile);
        // The menu shows file slot 100 at slot 36 and offhand slot 150 at slot 40. Taking slot 1
        // removes the bread.
        String out = new StandIn(dir).run("join alice", "op alice", "alice /tpoffline bob 100 64 -100", "alice /inv inventory bob", "take alice 1");
        assertPrinted(out, "(Offline) (6 rows): 0: minecraft:diamond x5, 1: minecraft:bread x2, 36: minecraft:iron_ingot x1, 40: minecraft:oak_log x1, 41:");
        file = NbtIo.readCompressed(bobFile, NbtAccounter.unlimitedHeap());
        ListTag pos = file.getList("Pos", Tag.TAG_DOUBLE);
        assertArrayEquals(new double[] { 100, 64, -100 }, new double[] { pos.getDouble(0), pos.getDouble(1), pos.getDouble(2) });
        // tpoffline gave no rotation, so bob's saved yaw of 45 is kept.
        assertEquals(45, file.getList("Rotation", Tag.TAG_FLOAT).getFloat(0));
        ListTag inventory = file.getList("Inventory", Tag.TAG_COMPOUND);
        // Only the bread is gone, so three entries remain in saved order, with the armour and
        // offhand slot numbers unchanged.
        assertEquals(3, inventory.size());
        assertEquals("minecraft:diamond", inventory.getCompound(0).getString("id"));
        assertEquals(0, inventory.getCompound(0).getByte("Slot"));
        assertEquals(100, inventory.getCompound(1).getByte("Slot"));
        assertEquals((byte) 150, inventory.getCompound(2).getByte("Slot"));
        assertEquals("minecraft:apple", file.getList("EnderItems", Tag.TAG_COMPOUND).getCompound(0).getString("id"));
        // Rejoining must not put bob back at his old x of 9.
        assertNotPrinted(new StandIn(dir).run("join bob", "info bob"), "pos 9.00");
    }
}
