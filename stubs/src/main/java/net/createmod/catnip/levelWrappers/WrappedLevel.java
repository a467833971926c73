package net.createmod.catnip.levelWrappers;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_6880;

/** Stand-in for catnip's WrappedLevel: hands blocks, sounds and level events on to the level it wraps, as they are. */
public class WrappedLevel extends class_1937 {
    protected final class_1937 level;

    public WrappedLevel(class_1937 level) {
        this.level = level;
    }

    public class_1937 getLevel() {
        return level;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return level.method_8320(pos);
    }

    @Override
    public void method_8444(class_1657 player, int type, class_2338 pos, int data) {
        level.method_8444(player, type, pos, data);
    }

    @Override
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        level.method_43128(player, x, y, z, sound, source, volume, pitch);
    }

    @Override
    public void method_8465(class_1657 player, double x, double y, double z, class_6880<class_3414> sound, class_3419 source, float volume, float pitch, long seed) {
        level.method_8465(player, x, y, z, sound, source, volume, pitch, seed);
    }
}
