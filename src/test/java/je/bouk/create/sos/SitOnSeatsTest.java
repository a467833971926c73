/*
 * Checks the seat configuration end to end: each test starts a server through Host in a fresh
 * temporary game folder, sometimes writing a config file or datapack tag there first, then runs
 * create-sit-on-seats commands and asserts on the printed answers and log lines. The reload test
 * writes its config after start-up, so only the reload command can apply it. Detectors registered
 * through SitOnSeatsApi are guarded by the static detectorsOn flag, which their test turns off
 * again in a finally block.
 */
package je.bouk.create.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import je.bouk.create.sos.api.SitOnSeatsApi;

import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SitOnSeatsTest {
    /**
     * The two detectors registered below answer false whenever this is off, so they act only
     * inside their own test.
     */
    private static volatile boolean detectorsOn;

    @TempDir
    Path dir;

    private Path config() {
        return dir.resolve("config/create-sit-on-seats.json");
    }

    private void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void firstStartWritesDefaultsAndLogsLoadedLine() throws Exception {
        Host host = new Host(dir);
        // With no config file the defaults are written out: 25 id globs and nothing else, one of
        // them handcrafted:*couch*.
        assertTrue(host.startLog.contains("loaded (0 explicit blocks, 0 tags, 25 id globs, 0 class matchers)"), host.startLog);
        assertTrue(Files.readString(config()).contains("\"handcrafted:*couch*\""));
    }

    @Test
    void checkAnswersSeatForCouchAndNotForStone() throws Exception {
        String out = new Host(dir).run("setblock 0 0 0 handcrafted:oak_couch", "setblock 1 0 0 minecraft:stone",
                "create-sit-on-seats check 0 0 0", "create-sit-on-seats check 1 0 0");
        assertTrue(out.contains("handcrafted:oak_couch at 0, 0, 0 is a configured seat"), out);
        assertTrue(out.contains("minecraft:stone at 1, 0, 0 is not a configured seat"), out);
    }

    @Test
    void reloadAppliesEverySelectorKindAndDropsBadEntries() throws Exception {
        // The tag file must exist before the server starts; the bare id example:comfy in the
        // config below refers to it.
        write(dir.resolve("world/datapacks/pack/data/example/tags/blocks/comfy.json"), "{\"values\": [\"beachparty:beach_chair\"]}");
        Host host = new Host(dir);
        // The eight entries are 2 blocks, 3 tags, 1 glob and 2 class names; the reported count of
        // 8 includes the three bad ones.
        write(config(), "{\"blocks\": [\"minecraft:stone\", \"examplemod:no_such_block\"],"
                + " \"blockTags\": [\"#minecraft:stairs\", \"example:comfy\", \"Bad Tag\"], \"blockIdGlobs\": [\"examplemod:*\"],"
                + " \"classNames\": [\"com.simibubi.create.content.contraptions.actors.seat.SeatBlock\", \"com.example.Missing\"]}");
        String out = host.run("create-sit-on-seats reload", "setblock 0 0 0 minecraft:stone", "setblock 1 0 0 minecraft:oak_stairs",
                "setblock 2 0 0 beachparty:beach_chair", "setblock 3 0 0 examplemod:stool", "setblock 4 0 0 create:seat",
                "setblock 5 0 0 handcrafted:oak_couch", "create-sit-on-seats check 0 0 0", "create-sit-on-seats check 1 0 0",
                "create-sit-on-seats check 2 0 0", "create-sit-on-seats check 3 0 0", "create-sit-on-seats check 4 0 0",
                "create-sit-on-seats check 5 0 0");
        assertTrue(out.contains("Reloaded Create: Sit on Seats (8 selectors)"), out);
        assertTrue(out.contains("Ignoring unknown configured seat block: examplemod:no_such_block"), out);
        assertTrue(out.contains("Ignoring invalid configured block tag: Bad Tag"), out);
        assertTrue(out.contains("Optional seat class not present: com.example.Missing"), out);
        // Five seats: stone by id, oak_stairs by #minecraft:stairs, beach_chair by example:comfy,
        // examplemod:stool by glob and create:seat by class name.
        assertEquals(5, Host.count(out, "is a configured seat"), out);
        // The couch is no longer a seat, because the reloaded config replaces the defaults that
        // matched it.
        assertTrue(out.contains("handcrafted:oak_couch at 5, 0, 0 is not a configured seat"), out);
    }

    @Test
    void datapackSeatsTagMakesSeatsAndFirstMatchIsLoggedOnce() throws Exception {
        write(dir.resolve("world/datapacks/pack/data/create_sit_on_seats/tags/blocks/seats.json"), "{\"values\": [\"minecraft:air\"]}");
        // Nothing is placed, so 0 0 0 holds air, which the datapack's seats tag lists; checking
        // twice shows the match message is logged only the first time.
        String out = new Host(dir).run("create-sit-on-seats check 0 0 0", "create-sit-on-seats check 0 0 0");
        assertEquals(2, Host.count(out, "minecraft:air at 0, 0, 0 is a configured seat"), out);
        assertEquals(1, Host.count(out, "Treating minecraft:air as a Create contraption seat"), out);
    }

    @Test
    void registeredDetectorsAddSeatsAndOneThatThrowsCountsAsFalse() throws Exception {
        // Registered before the Host is built; while detectorsOn is set this one throws for every
        // state.
        SitOnSeatsApi.registerDetector(state -> {
            if (detectorsOn) throw new IllegalStateException("broken detector");
            return false;
        });
        SitOnSeatsApi.registerDetector(state -> detectorsOn
                && class_7923.field_41175.method_10221(state.method_26204()).equals(new class_2960("examplemod", "stool")));
        Host host = new Host(dir);
        detectorsOn = true;
        try {
            // The stool is still a seat through the second detector although the first throws, so
            // a failing detector only logs and counts as false.
            String out = host.run("setblock 0 0 0 examplemod:stool", "create-sit-on-seats check 0 0 0", "create-sit-on-seats check 1 0 0");
            assertTrue(out.contains("examplemod:stool at 0, 0, 0 is a configured seat"), out);
            assertTrue(out.contains("minecraft:air at 1, 0, 0 is not a configured seat"), out);
            assertTrue(out.contains("Seat detector failed"), out);
        } finally {
            detectorsOn = false;
        }
    }

    @Test
    void commandNeedsPermissionLevelTwo() throws Exception {
        Host host = new Host(dir);
        String command = "create-sit-on-seats check 0 0 0";
        // Permission level 1 fails the command's requirement, so the dispatcher throws; level 2
        // runs it and returns 1.
        assertThrows(CommandSyntaxException.class, () -> host.server.dispatcher.execute(command, new class_2168(host.server.level, 1)));
        assertEquals(1, host.server.dispatcher.execute(command, new class_2168(host.server.level, 2)));
    }

    @Test
    void emptyConfigGivesDefaultsAndBrokenOneIsLeftOnDisk() throws Exception {
        // An empty file loads the defaults, just as a missing one does.
        write(config(), "");
        Host host = new Host(dir);
        assertTrue(host.startLog.contains("25 id globs"), host.startLog);
        // With broken JSON, reload reports the failure, falls back to the 25 default selectors and
        // leaves the file as written.
        write(config(), "{\"blocks\": [");
        String out = host.run("create-sit-on-seats reload");
        assertTrue(out.contains("Failed to read") && out.contains("(25 selectors)"), out);
        assertEquals("{\"blocks\": [", Files.readString(config()));
    }
}
