package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft's block state Property: a name and its possible values, the first the default. */
public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    public class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String method_11899() {
        return name;
    }

    public Collection<T> method_11898() {
        return values;
    }

    /** getValue: the value that prints as the given text. */
    public Optional<T> method_11900(String text) {
        return values.stream().filter(value -> value.toString().equals(text)).findFirst();
    }
}
