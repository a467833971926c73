/*
 * These oak stairs have one fixed shape and none of the game's state properties.
 */
package net.minecraft;

/** Stand-in for Minecraft's Blocks: the game's own blocks that the stand-in host needs. */
public final class class_2246 {
    private static final class_238 FULL = new class_238(0, 0, 0, 1, 1, 1);
    public static final class_2248 field_10124 = register("air", new class_2248(new class_265()));
    public static final class_2248 field_10340 = register("stone", new class_2248(new class_265(FULL)));
    public static final class_2248 field_10563 = register("oak_stairs", new class_2248(new class_265(
            new class_238(0, 0, 0, 1, 0.5, 1), new class_238(0, 0.5, 0.5, 1, 1, 1))));

    private class_2246() {
    }

    private static class_2248 register(String path, class_2248 block) {
        return class_7923.field_41175.register(new class_2960("minecraft", path), block);
    }
}
