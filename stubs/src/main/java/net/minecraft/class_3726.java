package net.minecraft;

/** Stand-in for Minecraft's CollisionContext. */
public interface class_3726 {
    static class_3726 method_16194() {
        return new class_3726() {
        };
    }
}
