package net.minecraft;

/** Stand-in for Minecraft's ItemStack: one item, by id. */
public record class_1799(class_2960 item) {
}
