/*
 * Holds the state of the draw-range filter: whether all draws or any draw must pass, and
 * per-position min and max counts. onInitialize sizes both arrays to the main number count, with
 * minimum 0 and maximum equal to that count, so no position restricts the count until edited.
 * Getters and setters pass the arrays through Utilities.copyArray. The static createFilters is
 * shared with the customizer, which calls it with its own control values instead of these fields.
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

class DrawRangeSettings extends PositionalWnFilterSettings<DrawRangeFilter> {

    private boolean allDrawsMustPass;
    private int[] min;
    private int[] max;

    public DrawRangeSettings() {
        super(NbBundle.getMessage(DrawRangeSettings.class, "LBL_DrawRangeProvider"), new HelpCtx(DrawRangeProvider.class));
    }

    @Override
    protected void onInitialize(final TicketConfig config) {
        // describePosition and doCreateFilters index these arrays, so initialization must happen
        // before either is used.
        min = new int[config.getMainNumberCount()];
        max = new int[config.getMainNumberCount()];
        Arrays.fill(min, 0);
        Arrays.fill(max, config.getMainNumberCount());
    }

    @Override
    protected String describePosition(int position) {
        // With the defaults and six main numbers, each position reads "0-6".
        return min[position] + "-" + max[position];
    }

    protected String describePostCondition() {
        final StringBuilder res = new StringBuilder();
        // Chooses the localized text that matches the all-draws or any-draw mode.
        if (allDrawsMustPass) {
            res.append(NbBundle.getMessage(DrawRangeSettings.class, "Descr_AllMustPass"));
        } else {
            res.append(NbBundle.getMessage(DrawRangeSettings.class, "Descr_AnyMustPass"));
        }
        return res.toString();
    }

    /**
     * No per-position rule is checked here.
     */
    protected void validatePosition(int position, FilterValidationResult fvr) {
    }

    @Override
    protected DrawRangeFilter[] doCreateFilters(final int filterCount) {
        return createFilters(filterCount, getDrawFilter(), allDrawsMustPass, min, max);
    }

    @Override
    protected WnFilterCustomizer<? extends WnFilterSettings, DrawRangeFilter> doCreateCustomizer() {
        return new DrawRangeCustomizer(this);
    }

    /**
     * Builds filterCount separate filters from identical arguments; each one gets the same draw
     * filter, mode and min/max arrays.
     */
    static DrawRangeFilter[] createFilters(final int filterCount, final DrawFilter drawFilter, final boolean allDrawsMustPass, final int[] min, final int[] max) {
        final DrawRangeFilter[] res = new DrawRangeFilter[filterCount];
        for (int i = 0; i < res.length; i++) {
            res[i] = new DrawRangeFilter(drawFilter, allDrawsMustPass, min, max);
        }
        return res;
    }

    boolean isAllDrawsMustPass() {
        return allDrawsMustPass;
    }

    void setAllDrawsMustPass(boolean allDrawsMustPass) {
        this.allDrawsMustPass = allDrawsMustPass;
    }

    int[] getMin() {
        return Utilities.copyArray(min);
    }

    int[] getMax() {
        return Utilities.copyArray(max);
    }

    void setMin(final int[] min) {
        this.min = Utilities.copyArray(min);
    }

    void setMax(final int[] max) {
        this.max = Utilities.copyArray(max);
    }
}
