package net.minecraft;

/** Stand-in for Minecraft's BuiltInRegistries: the block registry, defaulting to air. */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(new class_2960("minecraft", "air"));

    private class_7923() {
    }
}
