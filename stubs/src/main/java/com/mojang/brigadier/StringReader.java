package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's StringReader: reads a command's words, one at a time. */
public class StringReader {
    private final String[] words;
    private int cursor;

    public StringReader(String input) {
        // Splits into whitespace-separated words, so the cursor counts words, not characters as in
        // Brigadier.
        words = input.isBlank() ? new String[0] : input.trim().split("\\s+");
    }

    public boolean canRead() {
        return cursor < words.length;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String readUnquotedString() throws CommandSyntaxException {
        if (!canRead()) throw new CommandSyntaxException("Incomplete command");
        return words[cursor++];
    }

    public int readInt() throws CommandSyntaxException {
        return (int) readNumber();
    }

    public float readFloat() throws CommandSyntaxException {
        return (float) readNumber();
    }

    private double readNumber() throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return word.contains(".") ? Double.parseDouble(word) : Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number: " + word);
        }
    }
}
