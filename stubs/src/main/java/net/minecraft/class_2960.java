package net.minecraft;

import java.util.regex.Pattern;

/** Stand-in for Minecraft's ResourceLocation: a namespace and a path, checked as the game checks them. */
public record class_2960(String method_12836, String method_12832) {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");

    public class_2960 {
        if (!NAMESPACE.matcher(method_12836).matches() || !PATH.matcher(method_12832).matches()) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + method_12836 + ":" + method_12832);
        }
    }

    /** tryParse: "path" alone is in the minecraft namespace; an invalid id gives null. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        try {
            return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException invalid) {
            return null;
        }
    }

    @Override
    public String toString() {
        return method_12836 + ":" + method_12832;
    }
}
