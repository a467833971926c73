/*
 * Keeps blocks in a map and prints sounds, level events and drops rather than sending them to
 * players.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Level: holds blocks, and prints each sound, level event and dropped item it receives. */
public class class_1937 implements class_1922 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlock: a block replaced by another block is told through its onRemove. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            old.method_26204().method_9536(old, this, pos, state, false);
        }
        // Always true and the flags are ignored; Minecraft's setBlock returns false outside the
        // build height.
        return true;
    }

    /** playLocalSound */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delayed) {
        report("local sound " + sound, x, y, z);
    }

    /** levelEvent */
    public void method_8444(class_1657 player, int type, class_2338 pos, int data) {
        System.out.println("level event " + type + " at " + pos.method_23854());
    }

    /** playSound */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        report("sound " + sound, x, y, z);
    }

    /** playSeededSound */
    public void method_8465(class_1657 player, double x, double y, double z, class_6880<class_3414> sound, class_3419 source, float volume, float pitch, long seed) {
        report("seeded sound " + sound.comp_349(), x, y, z);
    }

    public void report(String what, double x, double y, double z) {
        System.out.println(what + " at " + new class_243(x, y, z));
    }
}
