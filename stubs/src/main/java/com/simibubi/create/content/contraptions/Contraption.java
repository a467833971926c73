package com.simibubi.create.content.contraptions;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3499;

/** Stand-in for Create's Contraption: the blocks and seats it took, at positions local to its anchor. */
public class Contraption {
    public AbstractContraptionEntity entity;
    public final class_2338 anchor;
    private final Map<class_2338, class_3499.class_3501> blocks = new LinkedHashMap<>();
    private final List<class_2338> seats = new ArrayList<>();
    private final Map<UUID, Integer> seatMapping = new HashMap<>();

    public Contraption(class_2338 anchor) {
        this.anchor = anchor;
    }

    /** Takes the block at a world position; a SeatBlock also becomes a seat. */
    public void moveBlock(class_1937 world, class_2338 pos) {
        // Only this one block is taken, where Create's moveBlock also queues neighbouring and
        // attached blocks.
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof SeatBlock) {
            moveSeat(world, pos);
        }
        class_2338 local = toLocal(pos);
        blocks.put(local, new class_3499.class_3501(local, state));
    }

    private void moveSeat(class_1937 world, class_2338 pos) {
        seats.add(toLocal(pos));
    }

    /** Replaces every taken block in the world with air. */
    public void removeBlocksFromWorld(class_1937 world, class_2338 offset) {
        for (class_2338 local : blocks.keySet()) {
            class_2338 pos = local.method_10069(anchor.method_10263() + offset.method_10263(),
                    anchor.method_10264() + offset.method_10264(), anchor.method_10260() + offset.method_10260());
            world.method_8652(pos, class_2246.field_10124.method_9564(), 66);
        }
    }

    public Map<class_2338, class_3499.class_3501> getBlocks() {
        return blocks;
    }

    public List<class_2338> getSeats() {
        return seats;
    }

    public Map<UUID, Integer> getSeatMapping() {
        return seatMapping;
    }

    public class_2338 getSeatOf(UUID entityId) {
        Integer seat = seatMapping.get(entityId);
        return seat == null ? null : seats.get(seat);
    }

    private class_2338 toLocal(class_2338 pos) {
        return pos.method_10069(-anchor.method_10263(), -anchor.method_10264(), -anchor.method_10260());
    }
}
