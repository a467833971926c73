package net.minecraft;

/** Stand-in for Minecraft's CommandBuildContext. */
public interface class_7157 {
}
