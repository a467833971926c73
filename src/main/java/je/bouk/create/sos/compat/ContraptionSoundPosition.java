/*
 * Converts positions in a contraption's own world into positions in the real world, using the
 * contraption entity's transform. Sounds and events then play where the moving blocks actually
 * are.
 */
package je.bouk.create.sos.compat;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionWorld;

import je.bouk.create.sos.mixin.accessor.ContraptionWorldAccessor;

import net.minecraft.class_2338;
import net.minecraft.class_243;

public final class ContraptionSoundPosition {
    private ContraptionSoundPosition() {
    }

    public static class_243 toGlobal(ContraptionWorld world, double x, double y, double z) {
        // Without a contraption or its entity, the coordinates come back unchanged and are treated
        // as already global.
        Contraption contraption = ((ContraptionWorldAccessor) world).sitOnSeats$getContraption();
        AbstractContraptionEntity entity = contraption == null ? null : contraption.entity;
        return entity == null
                ? new class_243(x, y, z)
                : entity.toGlobalVector(new class_243(x, y, z), 1f);
    }

    public static class_2338 toGlobal(ContraptionWorld world, class_2338 pos) {
        // Transforms the block's centre, so block (2,0,-1) becomes (2.5,0.5,-0.5) before
        // conversion, and the result is turned back into a containing block position.
        class_243 global = toGlobal(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        return class_2338.method_49638(global);
    }
}
