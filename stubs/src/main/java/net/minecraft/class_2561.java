package net.minecraft;

/** Stand-in for Minecraft's Component: plain text. */
public record class_2561(String method_10851) {
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }
}
