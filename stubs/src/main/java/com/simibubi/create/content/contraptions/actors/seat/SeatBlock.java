package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.class_2248;
import net.minecraft.class_265;

/** Stand-in for Create's SeatBlock. */
public class SeatBlock extends class_2248 {
    /**
     * Built from a shape; Create's SeatBlock takes block properties and a colour.
     */
    public SeatBlock(class_265 shape) {
        super(shape);
    }
}
