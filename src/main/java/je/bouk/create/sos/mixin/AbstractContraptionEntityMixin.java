/*
 * Adjusts where Create places passengers on a contraption. After Create computes the passenger
 * position, the seat's local offset from SeatPositionCompat is rotated by the contraption's
 * rotation and added to it.
 */
package je.bouk.create.sos.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import je.bouk.create.sos.compat.SeatPositionCompat;

import net.minecraft.class_1297;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContraptionEntity.class)
public abstract class AbstractContraptionEntityMixin {
    @Shadow protected Contraption contraption;

    @Shadow public abstract class_243 applyRotation(class_243 offset, float partialTicks);

    // Shifts the passenger by the seat's local offset, rotated with the contraption.
    @Inject(method = "getPassengerPosition", at = @At("RETURN"), cancellable = true)
    private void sitOnSeats$offsetPassengerOnSeat(class_1297 passenger, float partialTicks,
                                            CallbackInfoReturnable<class_243> callback) {
        class_243 original = callback.getReturnValue();
        // A null position is passed through untouched.
        if (original == null) return;

        class_243 localOffset = SeatPositionCompat.localOffset(contraption, passenger);
        // A zero offset, as for Create's own seats, leaves Create's result as it is.
        if (!localOffset.equals(class_243.field_1353)) {
            // Rotating with the same partialTicks keeps the offset aligned with the contraption's
            // interpolated orientation before it is added to Create's position.
            callback.setReturnValue(original.method_1019(applyRotation(localOffset, partialTicks)));
        }
    }
}
