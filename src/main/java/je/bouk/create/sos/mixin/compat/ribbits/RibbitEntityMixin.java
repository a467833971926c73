package je.bouk.create.sos.mixin.compat.ribbits;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.class_1297;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Moves a Ribbit's {@code homePosition} to its current block position at the start of every tick while it is riding
 * a contraption.
 * <p>
 * The injection is declared twice, once against the named {@code tick} and once against the intermediary name
 * ({@code method_5773}) with remapping disabled. Both are optional ({@code require = 0}); the shared group requires
 * that at least one of them applies.
 */
@Pseudo
@Mixin(targets = "com.yungnickyoung.minecraft.ribbits.entity.RibbitEntity")
public abstract class RibbitEntityMixin {

    @Shadow
    private class_2338 homePosition;

    @Inject(
            method = "tick",
            at = @At("HEAD"),
            require = 0
    )
    @Group(name = "movingHome", min = 1)
    private void sitOnSeats$moveHomeWithContraptionNamed(CallbackInfo callback) {
        moveHomeWithContraption();
    }

    @Inject(
            method = "method_5773",
            at = @At("HEAD"),
            require = 0,
            remap = false
    )
    @Group(name = "movingHome")
    private void sitOnSeats$moveHomeWithContraptionIntermediary(CallbackInfo callback) {
        moveHomeWithContraption();
    }

    private void moveHomeWithContraption() {
        // The mixin is merged into the target at runtime, so this cast holds even though the mixin
        // class is not a subtype at compile time.
        class_1297 self = (class_1297) (Object) this;
        if (self.method_5854() instanceof AbstractContraptionEntity) {
            // This writes the shadowed field on the target instance every tick, so the home keeps
            // following the entity while the check holds. Once the check fails, the last position
            // written stays.
            this.homePosition = self.method_24515();
        }
    }
}
