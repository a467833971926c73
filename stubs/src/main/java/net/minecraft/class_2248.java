package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's Block: one shape, its properties, and the onRemove hook. */
public class class_2248 {
    private final class_265 shape;
    private final class_2680 defaultState;

    public class_2248(class_265 shape, class_2769<?>... properties) {
        this.shape = shape;
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) values.put(property, property.method_11898().iterator().next());
        this.defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_265 getShape(class_2680 state) {
        return shape;
    }

    /** onRemove: called by the level when this block's state is replaced by another block's. */
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
    }
}
