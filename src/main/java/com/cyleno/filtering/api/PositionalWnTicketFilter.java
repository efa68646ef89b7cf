/*
 * Checks a ticket position by position against past draws. prepare takes the Draw instances of
 * the context, oldest first, and keeps those the DrawFilter chooses. accept passes a ticket when
 * preCondition holds and the count of enabled positions that pass lies within the min and max
 * positions to pass.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;

public abstract class PositionalWnTicketFilter {

    private final DrawFilter drawFilter;
    private boolean[] positions;
    private int minPositionsToPass;
    private int maxPositionsToPass;

    protected PositionalWnTicketFilter(DrawFilter drawFilter) {
        this.drawFilter = drawFilter;
    }

    public void prepare(TicketConfig config, Lookup context) throws IOException {
        prepare(config, context, drawFilter.filter(new ArrayList<Draw>(context.lookupAll(Draw.class))));
    }

    protected abstract void prepare(TicketConfig config, Lookup context, List<Draw> draws) throws IOException;

    public boolean accept(TicketNumbers t) throws IOException {
        if (!preCondition(t)) {
            return false;
        }
        int passCount = 0;
        for (int i = 0; i < t.getMainNumberCount(); i++) {
            if (isPositionEnabled(i) && acceptPosition(i, t)) {
                passCount++;
            }
        }
        return passCount >= minPositionsToPass && passCount <= maxPositionsToPass;
    }

    protected boolean preCondition(TicketNumbers t) throws IOException {
        return true;
    }

    protected abstract boolean acceptPosition(int position, TicketNumbers t) throws IOException;

    protected boolean isPositionEnabled(int position) {
        return position < positions.length && positions[position];
    }

    protected int getMinPositionsToPass() {
        return minPositionsToPass;
    }

    protected int getMaxPositionsToPass() {
        return maxPositionsToPass;
    }

    void setPositions(boolean[] positions, int minPositionsToPass, int maxPositionsToPass) {
        this.positions = positions.clone();
        this.minPositionsToPass = minPositionsToPass;
        this.maxPositionsToPass = maxPositionsToPass;
    }
}
