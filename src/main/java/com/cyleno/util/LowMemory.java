/*
 * Reports that the program ran low on memory and fell back to a slower way of working.
 */
package com.cyleno.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LowMemory {

    private static final Logger LOG = Logger.getLogger(LowMemory.class.getName());

    private LowMemory() {
    }

    public static void warn(OutOfMemoryError error) {
        LOG.log(Level.WARNING, "Low on memory, continuing without the cache", error);
    }
}
