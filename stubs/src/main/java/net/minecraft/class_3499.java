package net.minecraft;

/** Stand-in for Minecraft's StructureTemplate, for its StructureBlockInfo. */
public class class_3499 {
    public record class_3501(class_2338 comp_1341, class_2680 comp_1342) {
    }
}
