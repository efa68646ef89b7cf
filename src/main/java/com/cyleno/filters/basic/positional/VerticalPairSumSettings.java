/*
 * Holds the state of the vertical pair sum filter: how many draws back the compared draw lies
 * (0 = the last draw) and per-position min and max sums. onInitialize lets every sum from twice
 * the smallest to twice the largest pool number pass. Getters and setters pass the arrays through
 * Utilities.copyArray. The static createFilters is shared with the customizer.
 */
package com.cyleno.filters.basic.positional;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.DrawFilter;
import com.cyleno.filtering.api.FilterValidationResult;
import com.cyleno.filtering.api.PositionalWnFilterSettings;
import com.cyleno.filtering.api.WnFilterCustomizer;
import com.cyleno.filtering.api.WnFilterSettings;
import com.cyleno.ui.impl.Utilities;

import java.util.Arrays;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

class VerticalPairSumSettings extends PositionalWnFilterSettings<VerticalPairSumFilter> {

    private int drawDistance;
    private int[] minSums;
    private int[] maxSums;

    public VerticalPairSumSettings() {
        super(NbBundle.getMessage(VerticalPairSumSettings.class, "LBL_VerticalPairSumProvider"), new HelpCtx(VerticalPairSumProvider.class));
    }

    @Override
    protected void onInitialize(final TicketConfig config) {
        minSums = new int[config.getMainNumberCount()];
        maxSums = new int[config.getMainNumberCount()];
        Arrays.fill(minSums, config.getMinNumber() * 2);
        Arrays.fill(maxSums, config.getMaxNumber() * 2);
    }

    @Override
    protected String describePosition(int position) {
        return minSums[position] + "-" + maxSums[position];
    }

    @Override
    protected void validatePosition(int position, FilterValidationResult fvr) {
    }

    @Override
    protected VerticalPairSumFilter[] doCreateFilters(final int filterCount) {
        return createFilters(filterCount, getDrawFilter(), drawDistance, minSums, maxSums);
    }

    @Override
    protected WnFilterCustomizer<? extends WnFilterSettings, VerticalPairSumFilter> doCreateCustomizer() {
        return new VerticalPairSumCustomizer(this);
    }

    static VerticalPairSumFilter[] createFilters(final int filterCount, final DrawFilter drawFilter, final int drawDistance, final int[] min, final int[] max) {
        final VerticalPairSumFilter[] res = new VerticalPairSumFilter[filterCount];
        for (int i = 0; i < res.length; i++) {
            res[i] = new VerticalPairSumFilter(drawFilter, min, max, drawDistance);
        }
        return res;
    }

    int getDrawDistance() {
        return drawDistance;
    }

    void setDrawDistance(int drawDistance) {
        this.drawDistance = drawDistance;
    }

    int[] getMinSums() {
        return Utilities.copyArray(minSums);
    }

    int[] getMaxSums() {
        return Utilities.copyArray(maxSums);
    }

    void setMinSums(final int[] minSums) {
        this.minSums = Utilities.copyArray(minSums);
    }

    void setMaxSums(final int[] maxSums) {
        this.maxSums = Utilities.copyArray(maxSums);
    }
}
