/*
 * Redirects level events and sounds issued through a wrapped level to the underlying real level,
 * converting coordinates with ContraptionSoundPosition. The hooks run on every WrappedLevel but
 * act only when the instance is a ContraptionWorld; otherwise they return early and the original
 * method proceeds. When they act, they forward the call with global coordinates and cancel the
 * original, so the event is delivered once.
 */
package je.bouk.create.sos.mixin;

import com.simibubi.create.content.contraptions.ContraptionWorld;

import je.bouk.create.sos.compat.ContraptionSoundPosition;

import net.createmod.catnip.levelWrappers.WrappedLevel;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WrappedLevel.class)
public abstract class WrappedLevelMixin {
    @Inject(method = "levelEvent", at = @At("HEAD"), cancellable = true)
    private void sitOnSeats$moveLevelEvent(class_1657 player, int type, class_2338 pos, int data,
                                       CallbackInfo callback) {
        ContraptionWorld world = contraptionWorld();
        // Wrapped levels that are not contraption worlds keep their normal behaviour.
        if (world == null) return;
        ((WrappedLevel) (Object) this).getLevel()
                .method_8444(player, type, ContraptionSoundPosition.toGlobal(world, pos), data);
        // The block position is moved via its centre, then forwarded with the same player, type
        // and data.
        callback.cancel();
    }

    @Inject(method = "playSound(Lnet/minecraft/world/entity/player/Player;DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FF)V",
            at = @At("HEAD"), cancellable = true)
    private void sitOnSeats$moveSound(class_1657 player, double x, double y, double z,
                                  class_3414 sound, class_3419 category, float volume,
                                  float pitch, CallbackInfo callback) {
        ContraptionWorld world = contraptionWorld();
        if (world == null) return;
        // Plain sounds get the same conversion; category, volume and pitch pass through unchanged.
        class_243 global = ContraptionSoundPosition.toGlobal(world, x, y, z);
        ((WrappedLevel) (Object) this).getLevel().method_43128(player, global.field_1352, global.field_1351, global.field_1350,
                sound, category, volume, pitch);
        callback.cancel();
    }

    @Inject(method = "playSeededSound(Lnet/minecraft/world/entity/player/Player;DDDLnet/minecraft/core/Holder;Lnet/minecraft/sounds/SoundSource;FFJ)V",
            at = @At("HEAD"), cancellable = true)
    private void sitOnSeats$moveSeededSound(class_1657 player, double x, double y, double z,
                                        class_6880<class_3414> sound, class_3419 category,
                                        float volume, float pitch, long seed,
                                        CallbackInfo callback) {
        ContraptionWorld world = contraptionWorld();
        if (world == null) return;
        // Seeded sounds are converted the same way and keep their seed unchanged when forwarded.
        class_243 global = ContraptionSoundPosition.toGlobal(world, x, y, z);
        ((WrappedLevel) (Object) this).getLevel().method_8465(player, global.field_1352, global.field_1351, global.field_1350,
                sound, category, volume, pitch, seed);
        callback.cancel();
    }

    private ContraptionWorld contraptionWorld() {
        // Going through Object lets the instanceof test compile, since the mixin class type is
        // unrelated to ContraptionWorld; at runtime this is the WrappedLevel instance.
        Object self = this;
        return self instanceof ContraptionWorld world ? world : null;
    }
}
