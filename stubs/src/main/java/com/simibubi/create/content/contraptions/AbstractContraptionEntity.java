package com.simibubi.create.content.contraptions;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Stand-in for Create's contraption entity: stands at its anchor's world position, turned by a yaw about the
 * anchor block's centre.
 */
public class AbstractContraptionEntity extends class_1297 {
    protected Contraption contraption;
    private final float yaw;

    public AbstractContraptionEntity(Contraption contraption, float yaw) {
        this.contraption = contraption;
        this.yaw = yaw;
        class_2338 anchor = contraption.anchor;
        position = new class_243(anchor.method_10263(), anchor.method_10264(), anchor.method_10260());
        contraption.entity = this;
    }

    public class_243 applyRotation(class_243 offset, float partialTicks) {
        double angle = Math.toRadians(yaw), cos = Math.cos(angle), sin = Math.sin(angle);
        return new class_243(offset.field_1352 * cos - offset.field_1350 * sin, offset.field_1351,
                offset.field_1352 * sin + offset.field_1350 * cos);
    }

    public class_243 toGlobalVector(class_243 local, float partialTicks) {
        class_243 centre = new class_243(0.5, 0.5, 0.5);
        class_243 turned = applyRotation(new class_243(local.field_1352 - 0.5, local.field_1351 - 0.5, local.field_1350 - 0.5), partialTicks);
        return turned.method_1019(centre).method_1019(position);
    }

    /** A seated passenger sits at its seat's centre, on a surface half a block high; others get null. */
    public class_243 getPassengerPosition(class_1297 passenger, float partialTicks) {
        class_2338 seat = contraption.getSeatOf(passenger.method_5667());
        if (seat == null) return null;
        return toGlobalVector(new class_243(seat.method_10263() + 0.5, seat.method_10264() + 0.5, seat.method_10260() + 0.5), partialTicks);
    }
}
