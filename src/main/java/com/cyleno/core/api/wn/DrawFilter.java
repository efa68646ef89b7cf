/*
 * Chooses the draws of the history that a filter compares with: all of them, or only the last
 * lastDraws. The history runs oldest first.
 */
package com.cyleno.core.api.wn;

import java.util.List;

public final class DrawFilter {

    public static final DrawFilter ALL = new DrawFilter(0);

    /**
     * 0 stands for all draws.
     */
    private final int lastDraws;

    public DrawFilter(int lastDraws) {
        this.lastDraws = lastDraws;
    }

    public int getLastDraws() {
        return lastDraws;
    }

    public <D> List<D> filter(List<D> draws) {
        if (lastDraws <= 0 || lastDraws >= draws.size()) {
            return draws;
        }
        return draws.subList(draws.size() - lastDraws, draws.size());
    }
}
