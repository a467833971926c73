package je.bouk.create.sos.mixin.accessor;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the private {@code contraption} field of {@link ContraptionWorld}.
 */
@Mixin(ContraptionWorld.class)
public interface ContraptionWorldAccessor {

    /**
     * The contraption whose structure this {@link ContraptionWorld} wraps.
     */
    @Accessor("contraption")
    Contraption sitOnSeats$getContraption();
}
