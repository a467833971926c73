package net.minecraft;

/** Stand-in for Minecraft's Containers. */
public final class class_1264 {
    private class_1264() {
    }

    /** dropItemStack: the level reports the dropped item. */
    public static void method_5449(class_1937 level, double x, double y, double z, class_1799 stack) {
        level.report("dropped " + stack.item(), x, y, z);
    }
}
