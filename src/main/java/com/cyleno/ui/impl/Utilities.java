/*
 * Small helpers shared by the filters.
 */
package com.cyleno.ui.impl;

public final class Utilities {

    /**
     * Match files up to this many bytes are read into memory; larger ones are streamed.
     */
    private static final long MAX_FILE_SIZE_TO_CACHE = 64L * 1024 * 1024;

    private Utilities() {
    }

    public static int[] copyArray(int[] array) {
        return array.clone();
    }

    public static long getMaxFileSizeToCache() {
        return MAX_FILE_SIZE_TO_CACHE;
    }

    /**
     * The numbers of one line of a number file, separated by blanks, commas or semicolons, or null
     * for a blank line or one that starts with '#'.
     */
    public static String[] splitRow(String line) {
        line = line.trim();
        return line.isEmpty() || line.startsWith("#") ? null : line.split("[\\s,;]+");
    }
}
