/*
 * Editor for the vertical pair sum filter. It has a draw distance spinner (0..999) and, per
 * position, a min/max spinner pair for the sum of the ticket's number and the number at the same
 * position in an earlier draw. Sum spinners range from twice the smallest pool number to twice the
 * largest, and stored values are clamped into that range. onApplyChanges writes the spinner values
 * into the settings. doCreateFilters reads the same spinners and builds filters from them
 * directly.
 */
package com.cyleno.filters.basic.positional;

import com.cyleno.core.api.wn.Draw;
import com.cyleno.filtering.api.FilterValidationResult;
import com.cyleno.filtering.api.PositionalWnFilterCustomizer;
import com.cyleno.ui.api.NumberSpinnerPair;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.openide.util.NbBundle;

class VerticalPairSumCustomizer extends PositionalWnFilterCustomizer<VerticalPairSumSettings, VerticalPairSumFilter> {

    private final JSpinner spinDrawDistance;
    private final JSpinner[] spinMin;
    private final JSpinner[] spinMax;

    public VerticalPairSumCustomizer(final VerticalPairSumSettings settings) {
        super(settings);
        // initialize components
        final int count = getTicketConfig().getMainNumberCount();

        // model and spinner for the draw distance
        final SpinnerNumberModel model = new SpinnerNumberModel(0, 0, 999, 1);
        // The stored distance is clamped into the model's 0..999 range; -2 shows as 0 and 1500 as
        // 999.
        int distance = settings.getDrawDistance();
        distance = Math.max(0, distance);
        distance = Math.min(distance, 999);
        model.setValue(distance);
        spinDrawDistance = new JSpinner(model);
        trackChangesIn(model);

        // models and spinners for min and max
        spinMin = new JSpinner[count];
        spinMax = new JSpinner[count];
        // A sum of two pool numbers lies between twice the smallest and twice the largest number,
        // so pool 1..49 gives 2..98.
        final int minRange = getTicketConfig().getMinNumber() * 2;
        final int maxRange = getTicketConfig().getMaxNumber() * 2;
        // Both arrays are indexed up to the main number count in the loop below.
        final int[] minSums = settings.getMinSums();
        final int[] maxSums = settings.getMaxSums();
        for (int i = 0; i < count; i++) {
            int value = minSums[i];
            // The value is clamped before the model is built, because the SpinnerNumberModel
            // constructor throws IllegalArgumentException when the value lies outside its bounds.
            value = Math.max(minRange, value);
            value = Math.min(value, maxRange);
            final SpinnerNumberModel modelMin = new SpinnerNumberModel(value, minRange, maxRange, 1);
            value = maxSums[i];
            value = Math.max(minRange, value);
            value = Math.min(value, maxRange);
            final SpinnerNumberModel modelMax = new SpinnerNumberModel(value, minRange, maxRange, 1);
            NumberSpinnerPair.integerPair(modelMin, modelMax);
            spinMin[i] = new JSpinner(modelMin);
            spinMax[i] = new JSpinner(modelMax);
            trackChangesIn(modelMin);
            trackChangesIn(modelMax);
        }
    }

    @Override
    protected void onApplyChanges() {
        final VerticalPairSumSettings settings = getFilterSettings();
        final int[] min = new int[spinMin.length];
        final int[] max = new int[spinMax.length];
        // min and max have the same length, because both spinner arrays were sized to the main
        // number count.
        for (int i = 0; i < max.length; i++) {
            // The models were built from int values, so getValue returns an Integer.
            min[i] = (Integer) spinMin[i].getValue();
            max[i] = (Integer) spinMax[i].getValue();
        }
        settings.setMinSums(min);
        settings.setMaxSums(max);
        settings.setDrawDistance((Integer) spinDrawDistance.getValue());
    }

    @Override
    protected void validatePosition(int position, FilterValidationResult fvr) {
    }

    @Override
    protected Component createCustomizer(int position) {
        final JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JLabel(NbBundle.getMessage(VerticalPairSumCustomizer.class, "Spin_sum_range_min")));
        panel.add(spinMin[position]);
        panel.add(new JLabel(NbBundle.getMessage(VerticalPairSumCustomizer.class, "Spin_sum_range_max")));
        panel.add(spinMax[position]);
        return panel;
    }

    @Override
    protected Component createTopPanel() {
        final JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JLabel(NbBundle.getMessage(VerticalPairSumCustomizer.class, "Spin_Draw_Distance")));
        panel.add(spinDrawDistance);
        return panel;
    }

    @Override
    protected void onPositionsChanged(int position) {
    }

    @Override
    protected VerticalPairSumFilter[] doCreateFilters(int filterCount) {
        // Reads the current spinner values rather than the stored settings.
        final int[] min = new int[spinMin.length];
        final int[] max = new int[spinMax.length];
        for (int i = 0; i < max.length; i++) {
            min[i] = (Integer) spinMin[i].getValue();
            max[i] = (Integer) spinMax[i].getValue();
        }
        return VerticalPairSumSettings.createFilters(filterCount, getDrawFilter(), (Integer) spinDrawDistance.getValue(), min, max);
    }

    @Override
    protected void onDrawSelectionChange(List<? extends Draw> selectedDraws) {
    }
}
