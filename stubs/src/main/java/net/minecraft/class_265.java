package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's VoxelShape: a list of boxes. */
public class class_265 {
    private final List<class_238> boxes;

    public class_265(class_238... boxes) {
        this.boxes = List.of(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /**
     * Gives the boxes as built; Minecraft recomputes them from its voxel grid, so they may come
     * back merged or split.
     */
    public List<class_238> method_1090() {
        return boxes;
    }

    /** bounds: the box around every box; an empty shape has none. */
    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new class_238(
                boxes.stream().mapToDouble(b -> b.field_1323).min().getAsDouble(),
                boxes.stream().mapToDouble(b -> b.field_1322).min().getAsDouble(),
                boxes.stream().mapToDouble(b -> b.field_1321).min().getAsDouble(),
                boxes.stream().mapToDouble(b -> b.field_1320).max().getAsDouble(),
                boxes.stream().mapToDouble(b -> b.field_1325).max().getAsDouble(),
                boxes.stream().mapToDouble(b -> b.field_1324).max().getAsDouble());
    }
}
