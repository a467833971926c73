package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity: an id, a position and the entity it rides. */
public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    public class_243 position = class_243.field_1353;
    public class_1297 vehicle;

    public UUID method_5667() {
        return uuid;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(position);
    }
}
