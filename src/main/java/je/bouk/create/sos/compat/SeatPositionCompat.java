/*
 * Computes where a passenger sits relative to a non-Create seat block on a contraption.
 * localOffset finds the passenger's seat block and leaves Create's own seats at zero. For other
 * seats it takes the horizontal shift from ClutteredSeatPosition and the height from a
 * per-namespace table or, failing that, from the block's shape. The mixin on the contraption
 * entity rotates the resulting local offset and adds it to the passenger position.
 */
package je.bouk.create.sos.compat;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import java.util.List;

import je.bouk.create.sos.compat.cluttered.ClutteredSeatPosition;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_2960;
import net.minecraft.class_3499;
import net.minecraft.class_3726;
import net.minecraft.class_7923;

public final class SeatPositionCompat {
    /**
     * Reference seat height in block units; shape-based offsets are measured relative to it.
     */
    private static final double CREATE_SEAT_SURFACE = 0.5;
    private static final double MAX_GEOMETRY_OFFSET = 0.5;

    private SeatPositionCompat() {
    }

    public static class_243 localOffset(Contraption contraption, class_1297 passenger) {
        class_3499.class_3501 blockInfo = seatBlockInfo(contraption, passenger);
        // Create's own SeatBlock, and passengers with no recorded seat or block, get a zero
        // offset, which leaves their position unchanged.
        if (blockInfo == null || blockInfo.comp_1342().method_26204() instanceof SeatBlock) {
            return class_243.field_1353;
        }

        // Only x and z come from the lateral offset; its y is replaced by the vertical value.
        class_243 lateral = ClutteredSeatPosition.localOffset(contraption, passenger);
        double vertical = intendedVerticalOffset(blockInfo.comp_1342());
        return new class_243(lateral.field_1352, vertical, lateral.field_1350);
    }

    private static class_3499.class_3501 seatBlockInfo(Contraption contraption, class_1297 passenger) {
        if (contraption == null) {
            return null;
        }
        // Seats are looked up by passenger UUID, and the position indexes the contraption's
        // captured block map.
        class_2338 seatPos = contraption.getSeatOf(passenger.method_5667());
        return seatPos == null ? null : contraption.getBlocks().get(seatPos);
    }

    private static double intendedVerticalOffset(class_2680 state) {
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        String namespace = id.method_12836();
        String path = id.method_12832();

        // Fixed vertical corrections for known furniture namespaces.
        if ("clutter".equals(namespace)) {
            // Order matters: "oak_armchair" matches "armchair" for 0.25 before the broader "chair"
            // rule could give 0.3, and "short_bench" is tested before "bench".
            if (path.contains("floor_seating")) return 0.0;
            if (path.contains("armchair")) return 0.25;
            if (path.contains("short_bench")) return 0.15;
            if (path.contains("chair") || path.contains("bench")) return 0.3;
        }

        if ("beachparty".equals(namespace)) {
            // A hooded beach chair skips this rule and, lacking palm_chair or bar_stool, gets 0.0,
            // as does every other beachparty block.
            if (path.contains("beach_chair") && !path.contains("hooded")) return -0.10;
            if (path.contains("palm_chair") || path.contains("bar_stool")) return 0.25;
            return 0.0;
        }

        if ("fetzisasiandeco".equals(namespace) && path.contains("floor_chair")) return -0.15;

        // Handcrafted couches sit lower at -0.16875; every other block in that namespace sits
        // 0.1125 higher.
        if ("handcrafted".equals(namespace)) return path.contains("couch") ? -0.16875 : 0.1125;

        if ("candlelight".equals(namespace) || "farm_and_charm".equals(namespace)
                || "meadow".equals(namespace) || "vinery".equals(namespace)) return 0.0;

        // Other seats fall back to the height of their block shape's sitting surface.
        return geometryVerticalOffset(state);
    }

    private static double geometryVerticalOffset(class_2680 state) {
        class_265 shape;
        try {
            // The shape is taken at the origin in an empty block getter with an empty context, so
            // it depends only on the block state; a state that throws there gets no offset.
            shape = state.method_26172(class_2682.field_12294, class_2338.field_10980, class_3726.method_16194());
        } catch (RuntimeException ignored) {
            return 0.0;
        }
        if (shape.method_1110()) return 0.0;

        List<class_238> boxes = shape.method_1090();
        class_238 sittingSurface = null;
        double largestFootprint = 0.0;
        // The box with the largest x-by-z area is taken as the seat; on equal area, a later box
        // replaces it only if its top is higher. Boxes with zero area are never chosen, so a shape
        // made only of flat boxes yields 0.
        for (class_238 box : boxes) {
            double footprint = box.method_17939() * box.method_17941();
            if (footprint > largestFootprint || (footprint == largestFootprint && sittingSurface != null && box.field_1325 > sittingSurface.field_1325)) {
                largestFootprint = footprint;
                sittingSurface = box;
            }
        }
        if (sittingSurface == null) return 0.0;

        // Offset is the top minus 0.5, clamped to ±0.5: a top at 0.5625 gives 0.0625, a full block
        // top at 1.0 gives 0.5, and a top at 1.5 is also clamped to 0.5.
        double offset = sittingSurface.field_1325 - CREATE_SEAT_SURFACE;
        return Math.max(-MAX_GEOMETRY_OFFSET, Math.min(MAX_GEOMETRY_OFFSET, offset));
    }
}
