/*
 * Drives contraption assembly end to end through console commands on a server that Host starts in
 * a fresh temporary folder, then asserts on the printed lines for seats, riders, sounds, drops and
 * ribbit homes. assemble lays a row of mostly seat blocks, plus air and stone, along x 0 to 10 at
 * y 64, assembles that box with a given yaw and returns everything printed. The static block
 * registers two extra ids once, at class load, so every test can place them. The last test works
 * directly on the static nesting count of ContraptionAssemblyContext and leaves it at zero for the
 * others.
 */
package je.bouk.create.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yungnickyoung.minecraft.ribbits.entity.RibbitEntity;

import java.nio.file.Path;

import je.bouk.create.sos.compat.ContraptionAssemblyContext;

import net.createmod.catnip.levelWrappers.WrappedLevel;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContraptionTest {
    static {
        // A beachparty seat with no correction of its own, and a luphieclutteredmod seat that stays in its block.
        class_7923.field_41175.register(new class_2960("beachparty", "hooded_beach_chair"),
                new class_2248(new class_265(new class_238(0, 0, 0, 1, 0.75, 1))));
        // The stool's box is 0.5625 high, which matches the y of 64.56 expected for its rider
        // below; the hooded chair's box is 0.75 high, yet its rider keeps the plain 64.50.
        class_7923.field_41175.register(new class_2960("luphieclutteredmod", "oak_stool"),
                new class_2248(new class_265(new class_238(0.25, 0, 0.25, 0.75, 0.5625, 0.75))));
    }

    @TempDir
    Path dir;

    private String assemble(int yaw) throws Exception {
        // Each block goes at x equal to its index, so air sits at x 4 and stone at x 7, the two
        // entries that must not become seats.
        String[] blocks = {"handcrafted:oak_couch", "handcrafted:oak_chair", "clutter:oak_armchair", "luphieclutteredmod:oak_sofa",
                "minecraft:air", "dustydecorations:tall_chair", "create:seat", "minecraft:stone", "beachparty:beach_chair",
                "beachparty:hooded_beach_chair", "luphieclutteredmod:oak_stool"};
        Host host = new Host(dir);
        for (int x = 0; x < blocks.length; x++) host.run("setblock " + x + " 64 0 " + blocks[x]);
        // The upper half sits above the tall chair at x 5; with the box starting at 0, 64, 0, that
        // half is local 5, 1, 0.
        return host.run("setblock 5 65 0 dustydecorations:tall_chair[half=upper]", "assemble 0 64 0 10 65 0 " + yaw);
    }

    @Test
    void assemblyRecordsConfiguredSeatsButNotUpperHalvesAndDropsNoCushion() throws Exception {
        String out = assemble(0);
        // 11 blocks minus air and stone gives 9; the leading newline makes only lines that begin
        // with seat count.
        assertEquals(9, Host.count(out, "\nseat "), out);
        // seat 5, 1, 0 would be the upper half, and no dropped line means assembly took the couch
        // without spilling its cushion.
        assertFalse(out.contains("seat 5, 1, 0") || out.contains("minecraft:stone,") || out.contains("dropped"), out);
    }

    @Test
    void couchRemovedOutsideAssemblyDropsItsCushion() throws Exception {
        // Replacing the couch with air outside any assembly must still drop its cushion, at the
        // block's centre.
        String out = new Host(dir).run("setblock 0 64 0 handcrafted:oak_couch", "setblock 0 64 0 minecraft:air");
        assertTrue(out.contains("dropped handcrafted:white_cushion at 0.50, 64.50, 0.50"), out);
    }

    @Test
    void ridersSitByTheirSeatsCorrectionTurnedWithTheContraption() throws Exception {
        String out = assemble(0);
        // Each entry pairs a seat with its rider's expected world position: create:seat at x 6
        // gets the plain centre 6.50, 64.50, 0.50, while the others differ by their own
        // correction, such as the sofa at x 3 moved to x 4.00.
        for (String rider : new String[] {"oak_couch, ribbit at 0.50, 64.33, 0.50", "oak_chair, ribbit at 1.50, 64.61, 0.50",
                "oak_armchair, ribbit at 2.50, 64.75, 0.50", "oak_sofa, ribbit at 4.00, 64.56, 0.50", "tall_chair, ribbit at 5.50, 65.00, 0.50",
                "create:seat, ribbit at 6.50, 64.50, 0.50", "beachparty:beach_chair, ribbit at 8.50, 64.40, 0.50",
                "hooded_beach_chair, ribbit at 9.50, 64.50, 0.50", "oak_stool, ribbit at 10.50, 64.56, 0.50"}) {
            assertTrue(out.contains(rider), rider + "\n" + out);
        }
        // At yaw 90 the sofa's half-block shift along x turns into a shift along z, so 4.00,
        // 64.56, 0.50 becomes 0.50, 64.56, 4.00.
        out = assemble(90);
        assertTrue(out.contains("oak_sofa, ribbit at 0.50, 64.56, 4.00"), out);
    }

    @Test
    void soundsInContraptionWorldReachTheLevelOnceAtWorldCoordinates() throws Exception {
        String out = assemble(0);
        // Only output after the sounds line is searched, so lines printed while the blocks were
        // placed are not counted.
        out = out.substring(out.indexOf("\nsounds"));
        // Each of the three sound calls and the level event must reach the level exactly once, at
        // the couch's world coordinates.
        for (String heard : new String[] {"\nlocal sound minecraft:block.wood.place at 0.50, 64.50, 0.50\n",
                "\nsound minecraft:block.wood.place at 0.50, 64.50, 0.50\n", "\nseeded sound minecraft:block.wood.place at 0.50, 64.50, 0.50\n",
                "\nlevel event 2001 at 0, 64, 0\n"}) {
            assertEquals(1, Host.count(out, heard), heard + out);
        }
        // Four occurrences of " at " in total means no other sound or event reached the level.
        assertEquals(4, Host.count(out, " at "), out);
        class_3414 sound = new class_3414(new class_2960("minecraft", "block.wood.place"));
        // Outside any contraption, a WrappedLevel around a plain level must pass the position on
        // unchanged.
        String elsewhere = Host.capture(() -> new WrappedLevel(new class_3218()).method_43128(null, 1, 2, 3, sound, class_3419.field_15245, 1, 1));
        assertEquals("sound minecraft:block.wood.place at 1.00, 2.00, 3.00\n", elsewhere);
    }

    @Test
    void ribbitHomeFollowsItOnlyWhileItRidesAContraption() throws Exception {
        // While riding, the ribbit's home moves from 0, 0, 0 to the block it sits in.
        assertTrue(assemble(0).contains("ribbit at 0.50, 64.33, 0.50, home 0, 0, 0 -> 0, 64, 0"));
        RibbitEntity walker = new RibbitEntity();
        walker.position = new class_243(5, 6, 7);
        // A tick on a ribbit that rides nothing must not move its home to its new position 5, 6,
        // 7.
        walker.method_5773();
        assertEquals(class_2338.field_10980, walker.getHomePosition());
    }

    @Test
    void assemblyContextNestsAndAnExtraExitDoesNotGoNegative() {
        ContraptionAssemblyContext.enter();
        ContraptionAssemblyContext.enter();
        // Entries nest as a count, so after two enters one exit still leaves it capturing.
        ContraptionAssemblyContext.exit();
        assertTrue(ContraptionAssemblyContext.isCapturing());
        ContraptionAssemblyContext.exit();
        // This exit has no matching enter; if it pushed the count below zero, the single enter
        // that follows would not make it capturing again.
        ContraptionAssemblyContext.exit();
        assertFalse(ContraptionAssemblyContext.isCapturing());
        ContraptionAssemblyContext.enter();
        assertTrue(ContraptionAssemblyContext.isCapturing());
        // Puts the shared static count back to zero for the other tests.
        ContraptionAssemblyContext.exit();
    }
}
