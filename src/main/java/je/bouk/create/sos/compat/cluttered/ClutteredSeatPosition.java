/*
 * Computes a horizontal seat shift for blocks in the luphieclutteredmod namespace whose shape
 * overhangs their block space. It looks up the passenger's seat on the contraption and reads the
 * block's outline bounds. On each horizontal axis it then moves the sitting point to the middle of
 * the overhanging shape; every other block gets a zero vector.
 */
package je.bouk.create.sos.compat.cluttered;

import com.simibubi.create.content.contraptions.Contraption;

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

public final class ClutteredSeatPosition {
    private static final String MOD_ID = "luphieclutteredmod";
    /**
     * Tolerance so that shapes lying exactly on block edges do not count as overhanging.
     */
    private static final double EPSILON = 1.0e-6;

    private ClutteredSeatPosition() {
    }

    public static class_243 localOffset(Contraption contraption, class_1297 passenger) {
        if (contraption == null) return class_243.field_1353;

        class_2338 seatPos = contraption.getSeatOf(passenger.method_5667());
        if (seatPos == null) return class_243.field_1353;

        class_3499.class_3501 blockInfo = contraption.getBlocks().get(seatPos);
        if (blockInfo == null) return class_243.field_1353;

        class_2680 state = blockInfo.comp_1342();
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        if (!MOD_ID.equals(id.method_12836())) return class_243.field_1353;

        class_265 shape;
        try {
            // Shape lookup in an empty world at the origin, so only the state matters; a state
            // that throws yields a zero offset.
            shape = state.method_26172(class_2682.field_12294, class_2338.field_10980, class_3726.method_16194());
        } catch (RuntimeException ignored) {
            return class_243.field_1353;
        }
        if (shape.method_1110()) return class_243.field_1353;

        // Uses the bounding box of all shape parts; on an axis where the shape spans -0.5 to 1.0
        // the midpoint is 0.25, giving an offset of -0.25, while bounds within 0..1 leave that
        // axis at 0.
        class_238 bounds = shape.method_1107();

        // Center horizontally on shapes that reach beyond the block.
        double x = extendsOutsideBlock(bounds.field_1323, bounds.field_1320)
                ? (bounds.field_1323 + bounds.field_1320) / 2.0 - 0.5
                : 0.0;
        // The z axis is tested independently, so a shape can shift along one axis only.
        double z = extendsOutsideBlock(bounds.field_1321, bounds.field_1324)
                ? (bounds.field_1321 + bounds.field_1324) / 2.0 - 0.5
                : 0.0;

        // Height stays 0 here; SeatPositionCompat supplies the vertical part separately.
        return new class_243(x, 0.0, z);
    }

    private static boolean extendsOutsideBlock(double minimum, double maximum) {
        return minimum < -EPSILON || maximum > 1.0 + EPSILON;
    }
}
