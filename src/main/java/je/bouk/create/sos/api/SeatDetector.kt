package je.bouk.create.sos.api

import net.minecraft.class_2680

/** External seat detection hook. Return true if the state should be a Create: Sit on Seats seat. */
fun interface SeatDetector {
    /**
     * An exception thrown here is logged and counts as false.
     */
    fun isSeat(state: class_2680): Boolean
}
