package com.simibubi.create.content.contraptions;

import net.createmod.catnip.levelWrappers.WrappedLevel;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/** Stand-in for Create's ContraptionWorld: the level a contraption's blocks see, at local coordinates. */
public class ContraptionWorld extends WrappedLevel {
    private final Contraption contraption;

    public ContraptionWorld(class_1937 level, Contraption contraption) {
        super(level);
        this.contraption = contraption;
    }

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delayed) {
        // Passes the position on unchanged; Create's version converts it to world coordinates
        // first.
        level.method_8486(x, y, z, sound, source, volume, pitch, delayed);
    }
}
