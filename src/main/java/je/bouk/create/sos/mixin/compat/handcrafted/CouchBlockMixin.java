package je.bouk.create.sos.mixin.compat.handcrafted;

import je.bouk.create.sos.compat.ContraptionAssemblyContext;

import net.minecraft.class_1264;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Suppresses the item drop in Handcrafted's {@code CouchBlock#onRemove} while a contraption is being assembled
 * ({@link ContraptionAssemblyContext#isCapturing()}), so the couch's cushion is not dropped into the world when the
 * couch is captured.
 * <p>
 * The redirect is declared twice, once against the named method and once against the intermediary name
 * ({@code method_9536}) with remapping disabled. Both are optional ({@code require = 0}); the shared group requires
 * that at least one of them applies.
 */
@Pseudo
@Mixin(targets = "earth.terrarium.handcrafted.common.blocks.CouchBlock")
public abstract class CouchBlockMixin {

    /**
     * Without an ordinal this replaces every matching drop call in onRemove, not only the first.
     */
    @Redirect(
            method = "onRemove",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/Containers;dropItemStack(Lnet/minecraft/world/level/Level;DDDLnet/minecraft/world/item/ItemStack;)V"),
            require = 0
    )
    @Group(name = "cushionDrop", min = 1)
    private void sitOnSeats$doNotDropCapturedCushionNamed(
            class_1937 level, double x, double y, double z, class_1799 stack) {
        dropUnlessCapturing(level, x, y, z, stack);
    }

    /**
     * Both the method and the call target are looked up by their intermediary names as written,
     * for runtimes where the named form does not match.
     */
    @Redirect(
            method = "method_9536",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1264;method_5449(Lnet/minecraft/class_1937;DDDLnet/minecraft/class_1799;)V", remap = false),
            require = 0,
            remap = false
    )
    @Group(name = "cushionDrop")
    private void sitOnSeats$doNotDropCapturedCushionIntermediary(
            class_1937 level, double x, double y, double z, class_1799 stack) {
        dropUnlessCapturing(level, x, y, z, stack);
    }

    /**
     * Both redirects share this helper, so the behaviour is the same whichever one applies.
     */
    private static void dropUnlessCapturing(class_1937 level, double x, double y, double z, class_1799 stack) {
        // Outside capture the item is dropped as usual.
        if (!ContraptionAssemblyContext.isCapturing()) {
            // Arguments pass through unchanged, so normal removal still drops the same stack at
            // the same position.
            class_1264.method_5449(level, x, y, z, stack);
        }
    }
}
