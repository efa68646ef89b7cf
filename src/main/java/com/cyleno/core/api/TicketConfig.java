/*
 * Describes a game's tickets: how many main numbers a ticket holds, the smallest and largest
 * number of the pool, and whether all positions share a single main pool.
 */
package com.cyleno.core.api;

public final class TicketConfig {

    private final int mainNumberCount;
    private final int minNumber;
    private final int maxNumber;
    private final boolean singleMainPool;

    public TicketConfig(int mainNumberCount, int minNumber, int maxNumber, boolean singleMainPool) {
        this.mainNumberCount = mainNumberCount;
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.singleMainPool = singleMainPool;
    }

    public int getMainNumberCount() {
        return mainNumberCount;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public boolean isSingleMainPool() {
        return singleMainPool;
    }
}
