/*
 * Settings of a filter that checks each ticket position on its own. They hold which positions are
 * enabled (all by default) and how many enabled positions must pass (by default all of them).
 * The filters and the customizer come from the subclass; the filters get the positions here.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.TicketConfig;

import java.awt.Image;
import java.util.Arrays;

import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;

public abstract class PositionalWnFilterSettings<F extends PositionalWnTicketFilter> extends WnFilterSettings {

    /**
     * Loaded once with the class and shared by providers of positional filters, as
     * VerticalPairSumProvider does.
     */
    public static final Image POSITIONAL_WN_FILTER_ICON = ImageUtilities.loadImage("com/cyleno/filtering/api/positional.png");

    private boolean[] positions;
    private int minPositionsToPass;
    private int maxPositionsToPass;

    protected PositionalWnFilterSettings(String name, HelpCtx helpCtx) {
        super(name, helpCtx);
    }

    @Override
    public void initialize(TicketConfig config) {
        // Every position starts enabled and both pass bounds equal the position count: for six
        // main numbers a ticket passes only when all six positions pass. These are set before
        // super.initialize, so onInitialize already finds them.
        positions = new boolean[config.getMainNumberCount()];
        Arrays.fill(positions, true);
        minPositionsToPass = positions.length;
        maxPositionsToPass = positions.length;
        super.initialize(config);
    }

    @Override
    public String getDescription() {
        final StringBuilder res = new StringBuilder();
        for (int i = 0; i < positions.length; i++) {
            if (positions[i]) {
                // Only enabled positions are listed, numbered from 1: with positions 1 and 3
                // enabled and describePosition giving 2-20 and 4-30, the text is "1: 2-20, 3:
                // 4-30".
                res.append(res.length() == 0 ? "" : ", ").append(i + 1).append(": ").append(describePosition(i));
            }
        }
        final String postCondition = describePostCondition();
        // A non-empty post condition follows after a semicolon.
        return postCondition.isEmpty() ? res.toString() : res + "; " + postCondition;
    }

    protected abstract String describePosition(int position);

    protected String describePostCondition() {
        return "";
    }

    protected abstract void validatePosition(int position, FilterValidationResult fvr);

    @Override
    public F[] createFilters(int filterCount) {
        final F[] res = doCreateFilters(filterCount);
        for (final F filter : res) {
            // Each filter gets the applied positions and bounds; the filter's setPositions clones
            // the array, so filters don't share it with these settings.
            filter.setPositions(positions, minPositionsToPass, maxPositionsToPass);
        }
        return res;
    }

    protected abstract F[] doCreateFilters(int filterCount);

    @Override
    public WnFilterCustomizer<? extends WnFilterSettings, F> createCustomizer() {
        return doCreateCustomizer();
    }

    protected abstract WnFilterCustomizer<? extends WnFilterSettings, F> doCreateCustomizer();

    boolean[] getPositions() {
        // Returns a copy, so the customizer can't change the settings' array through it.
        return positions.clone();
    }

    int getMinPositionsToPass() {
        return minPositionsToPass;
    }

    int getMaxPositionsToPass() {
        return maxPositionsToPass;
    }

    void setPositions(boolean[] positions, int minPositionsToPass, int maxPositionsToPass) {
        // Cloned so later edits to the caller's array don't reach the settings.
        this.positions = positions.clone();
        this.minPositionsToPass = minPositionsToPass;
        this.maxPositionsToPass = maxPositionsToPass;
    }
}
