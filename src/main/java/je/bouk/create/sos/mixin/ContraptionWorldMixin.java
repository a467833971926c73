/*
 * Redirects local sounds played inside a contraption's world to the real level at the transformed
 * position, so they are heard where the moving contraption is.
 */
package je.bouk.create.sos.mixin;

import com.simibubi.create.content.contraptions.ContraptionWorld;

import je.bouk.create.sos.compat.ContraptionSoundPosition;

import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ContraptionWorld.class)
public abstract class ContraptionWorldMixin {
    @Inject(
            method = "playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void sitOnSeats$moveLocalSound(double x, double y, double z, class_3414 sound,
                                       class_3419 category, float volume, float pitch,
                                       boolean distanceDelay, CallbackInfo callback) {
        // Casting through Object is needed because the mixin class is not itself declared as a
        // ContraptionWorld.
        var world = (ContraptionWorld) (Object) this;
        class_243 global = ContraptionSoundPosition.toGlobal(world, x, y, z);
        world.getLevel().method_8486(global.field_1352, global.field_1351, global.field_1350,
                sound, category, volume, pitch, distanceDelay);
        // Cancelling at HEAD replaces the original call entirely; every local sound takes this
        // path, either converted or, with no entity, at the raw coordinates.
        callback.cancel();
    }
}
