/*
 * Decides whether a seat block state is the part a passenger occupies: any property named "half"
 * set to "upper" rejects it, and every other state, including those without that property, counts.
 */
package je.bouk.create.sos.compat;

import net.minecraft.class_2680;
import net.minecraft.class_2769;

public final class SeatStateCompat {
    private SeatStateCompat() {
    }

    public static boolean isSeatPart(class_2680 state) {
        for (class_2769<?> property : state.method_28501()) {
            // Upper halves of two-part blocks are not seat parts.
            if ("half".equals(property.method_11899())
                    && "upper".equals(state.method_11654(property).toString())) {
                return false;
            }
        }
        return true;
    }
}
