package com.yungnickyoung.minecraft.ribbits.entity;

import net.minecraft.class_1297;
import net.minecraft.class_2338;

/** Stand-in for Ribbits' RibbitEntity: a home position, set where it is made. */
public class RibbitEntity extends class_1297 {
    private class_2338 homePosition = method_24515();

    public class_2338 getHomePosition() {
        return homePosition;
    }

    /** tick */
    public void method_5773() {
    }
}
