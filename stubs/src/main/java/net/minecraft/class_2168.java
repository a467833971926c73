package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's CommandSourceStack: a level, a permission level, and answers printed. */
public class class_2168 {
    private final class_3218 level;
    private final int permission;

    public class_2168(class_3218 level, int permission) {
        this.level = level;
        this.permission = permission;
    }

    public boolean method_9259(int level) {
        return permission >= level;
    }

    /** sendSuccess */
    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        System.out.println(message.get().method_10851());
    }

    public class_3218 method_9225() {
        return level;
    }
}
