/*
 * Passes a ticket position when the ticket's number there, added to the chosen draw's number at
 * the same position, falls within that position's min and max sum. prepare picks the draw that is
 * drawDistance places back from the end of the list, where 0 means the last draw. When the list
 * has no more entries than drawDistance, no draw is chosen and every position fails.
 */
package com.cyleno.filters.basic.positional;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.filtering.api.PositionalWnTicketFilter;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

class VerticalPairSumFilter extends PositionalWnTicketFilter {

    private final int drawDistance;
    private final int[] minSums;
    private final int[] maxSums;
    private Draw drawToMatch;

    public VerticalPairSumFilter(final DrawFilter drawFilter, final int[] minSums, final int[] maxSums, final int drawDistance) {
        super(drawFilter);
        this.drawDistance = drawDistance;
        // The sum arrays are stored as passed in, without a copy.
        this.minSums = minSums;
        this.maxSums = maxSums;
    }

    @Override
    protected void prepare(TicketConfig config, Lookup context, List<Draw> draws) throws IOException {
        drawToMatch = null;
        // With 10 draws, a distance of 3 picks index 6, and a distance of 10 picks nothing.
        if (draws.size() > drawDistance) {
            drawToMatch = draws.get(draws.size() - 1 - drawDistance);
        }
    }

    @Override
    protected boolean preCondition(TicketNumbers t) throws IOException {
        // No ticket-wide check is made; every decision is taken per position.
        return true;
    }

    @Override
    protected boolean acceptPosition(int position, TicketNumbers t) throws IOException {
        if (null == drawToMatch) {
            return false;
        }
        if (position >= drawToMatch.getMainNumberCount()) {
            return false;
        }
        // A masked ticket position never passes.
        if (t.isMaskedAt(position)) {
            return false;
        }
        // Positions outside either sum array fail.
        if (position < minSums.length && position < maxSums.length) {
            final int ticketNumber = t.getNumberAt(position);
            final int drawNumber = drawToMatch.getNumberAt(position);
            // A ticket number of 12 and a draw number of 30 give 42, which passes a range of
            // 40..50.
            final int sum = ticketNumber + drawNumber;
            return sum >= minSums[position] && sum <= maxSums[position];
        }
        return false;
    }
}
