/*
 * Accepts a ticket by comparing it with each of a list of draws. For one draw, each enabled
 * position defines a number range bounded by the draw's neighbouring numbers. The position passes
 * when the count of ticket numbers inside that range lies between its min and max. A draw passes
 * when its count of passing positions is within the inherited min and max positions to pass. The
 * ticket then passes if any draw passes, or only if all do, depending on allDrawsMustPass. prepare
 * must run before accept, because it stores the draws and the pool bounds.
 */
package com.cyleno.filters.basic.positional;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.filtering.api.PositionalWnTicketFilter;
import com.cyleno.ui.impl.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;

class DrawRangeFilter extends PositionalWnTicketFilter {

    private final int[] min;
    private final int[] max;
    private final boolean allDrawsMustPass;
    private List<Draw> draws;
    private int maxNumber;
    private int minNumber;

    public DrawRangeFilter(DrawFilter drawFilter, boolean allDrawsMustPass, int[] min, int[] max) {
        super(drawFilter);
        this.allDrawsMustPass = allDrawsMustPass;
        this.min = Utilities.copyArray(min);
        this.max = Utilities.copyArray(max);
    }

    @Override
    public boolean accept(final TicketNumbers t) throws IOException {
        // In any-draw mode the first passing draw accepts the ticket, and in all-draw mode the
        // first failing draw rejects it. An empty draw list returns allDrawsMustPass, so all-draw
        // mode accepts every ticket and any-draw mode rejects every ticket.
        for (final Draw d : draws) {
            final boolean accepted = accept(d, t);
            if (accepted && !allDrawsMustPass) {
                return true;
            }
            if (!accepted && allDrawsMustPass) {
                return false;
            }
        }
        return allDrawsMustPass;
    }

    /**
     * Counts the enabled positions that pass for this draw and returns false as soon as the count
     * exceeds the allowed maximum.
     */
    private boolean accept(final Draw d, final TicketNumbers t) throws IOException {
        int passCount = 0;
        for (int i = 0; i < t.getMainNumberCount(); i++) {
            if (isPositionEnabled(i)) {
                if (acceptPosition(i, t, d)) {
                    passCount++;
                    if (passCount > getMaxPositionsToPass()) {
                        return false;
                    }
                }
            }
        }
        return passCount >= getMinPositionsToPass();
    }

    @Override
    protected void prepare(TicketConfig config, Lookup context, List<Draw> draws) throws IOException {
        // accept iterates this list, so it must be set before any ticket is checked.
        this.draws = new ArrayList<Draw>(draws);
        minNumber = config.getMinNumber();
        maxNumber = config.getMaxNumber();
    }

    @Override
    protected boolean acceptPosition(int position, TicketNumbers t) throws IOException {
        return true;
    }

    protected boolean acceptPosition(final int position, final TicketNumbers t, final Draw d) throws IOException {
        // Take pool 1..49 and draw 5,12,20,31,40,45. Position 0 covers 1..5, position 2 covers
        // 13..20, and the last position covers 41..49.
        final int minRange = position == 0 ? minNumber : d.getNumberAt(position - 1) + 1;
        final int maxRange = position == t.getMainNumberCount() - 1 ? maxNumber : d.getNumberAt(position);
        int count = 0;
        // Counts every unmasked ticket number in the range, not only the number at this position,
        // and stops at min.length.
        for (int i = 0; i < t.getMainNumberCount() && i < min.length; i++) {
            if (!t.isMaskedAt(i)) {
                final int num = t.getNumberAt(i);
                if (num >= minRange && num <= maxRange) {
                    count++;
                    // Once more ticket numbers than allowed fall in the range, the position fails
                    // without scanning further.
                    if(count>max[position]) {
                        return false;
                    }
                }
            }
        }
        return count >= min[position];
    }
}
