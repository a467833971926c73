/*
 * Extends Create's seat handling while a contraption is assembled. In moveBlock, the SeatBlock
 * type check also accepts blocks that SitOnSeatsApi reports as seats, and seat recording is
 * skipped for upper halves. In removeBlocksFromWorld, each block replacement runs with
 * ContraptionAssemblyContext raised, so other hooks can detect capture.
 */
package je.bouk.create.sos.mixin;

import com.simibubi.create.content.contraptions.Contraption;

import je.bouk.create.sos.api.SitOnSeatsApi;
import je.bouk.create.sos.compat.ContraptionAssemblyContext;
import je.bouk.create.sos.compat.SeatStateCompat;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Contraption.class)
public abstract class ContraptionMixin {

    @Shadow
    private void moveSeat(class_1937 world, class_2338 pos) {
        throw new AssertionError("Mixin shadow was not transformed");
    }

    // Besides Create's SeatBlock, treat blocks the API reports as seats as seats.
    @Redirect(
            method = "moveBlock",
            at = @At(
                    value = "CONSTANT",
                    args = "classValue=com.simibubi.create.content.contraptions.actors.seat.SeatBlock"
            )
    )
    private boolean sitOnSeats$redirectSeatCheck(Object obj, Class<?> cls) {
        // Create's own seats still pass this check directly.
        if (cls.isInstance(obj)) return true;
        if (obj instanceof class_2248 block) {
            // The API is asked about the block's default state, not the placed state, so
            // differences between states are not seen here.
            return SitOnSeatsApi.isSeat(block.method_9564());
        }
        return false;
    }

    // Only record a seat for the usable part of a multi-part seat block.
    @Redirect(
            method = "moveBlock",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/simibubi/create/content/contraptions/Contraption;moveSeat(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)V"
            )
    )
    private void sitOnSeats$recordOnlyUsableSeatPart(Contraption contraption, class_1937 level,
                                                 class_2338 pos) {
        // Reads the placed state at pos; upper halves are skipped, so a two-block seat records a
        // single seat at its lower part.
        if (SeatStateCompat.isSeatPart(level.method_8320(pos))) {
            moveSeat(level, pos);
        }
    }

    // Marks block replacement during assembly as a capture for other hooks.
    @Redirect(
            method = "removeBlocksFromWorld",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"
            )
    )
    private boolean sitOnSeats$replaceBlockDuringCapture(class_1937 world, class_2338 pos, class_2680 newState, int flags) {
        // The try/finally runs exit even if setBlock throws, so the per-thread depth cannot stay
        // raised and mark later unrelated block changes as capture.
        ContraptionAssemblyContext.enter();
        try {
            return world.method_8652(pos, newState, flags);
        } finally {
            ContraptionAssemblyContext.exit();
        }
    }
}
