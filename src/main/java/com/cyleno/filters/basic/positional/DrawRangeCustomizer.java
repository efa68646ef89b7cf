/*
 * Builds the editor for draw-range settings. Two radio buttons choose whether all selected draws
 * or any single draw must pass, and each ticket position has a min and max spinner pair. The
 * constructor copies values from the settings, clamped to 0 through the main number count, and
 * registers every control with trackChangesIn. onApplyChanges writes the control values back into
 * the settings. doCreateFilters builds filters straight from the current control values rather
 * than from the stored settings.
 */
package com.cyleno.filters.basic.positional;

import com.cyleno.core.api.wn.Draw;
import com.cyleno.filtering.api.FilterValidationResult;
import com.cyleno.filtering.api.PositionalWnFilterCustomizer;
import com.cyleno.ui.api.NumberSpinnerPair;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.openide.util.NbBundle;

class DrawRangeCustomizer extends PositionalWnFilterCustomizer<DrawRangeSettings,DrawRangeFilter> {
    
    /**
     * Selected when every draw must pass; the ButtonGroup keeps exactly one of the two radios
     * selected.
     */
    private final JRadioButton radioAllDrawsMustPass;
    private final JRadioButton radioAnyDrawMustPass;
    private final ButtonGroup group;
    
    /**
     * Per position, the fewest ticket numbers that must fall inside that position's draw range;
     * the values run from 0 to the main number count.
     */
    private final SpinnerNumberModel [] modelMin;
    /**
     * Per position, the most ticket numbers allowed inside that position's range, with the same
     * index and bounds as modelMin.
     */
    private SpinnerNumberModel [] modelMax;

    public DrawRangeCustomizer(DrawRangeSettings settings) {
        super(settings);
        // initialize components
        final int count = getTicketConfig().getMainNumberCount();

        radioAllDrawsMustPass = new JRadioButton(NbBundle.getMessage(DrawRangeCustomizer.class, "Lbl_AllDrawMustPass"));
        radioAnyDrawMustPass = new JRadioButton(NbBundle.getMessage(DrawRangeCustomizer.class, "Lbl_AnyDrawMustPass"));
        group = new ButtonGroup();
        group.add(radioAllDrawsMustPass);
        group.add(radioAnyDrawMustPass);
        // The stored flag selects exactly one of the two radios.
        radioAllDrawsMustPass.setSelected(settings.isAllDrawsMustPass());
        radioAnyDrawMustPass.setSelected(!settings.isAllDrawsMustPass());
        trackChangesIn(radioAllDrawsMustPass);
        trackChangesIn(radioAnyDrawMustPass);
        
        modelMin = new SpinnerNumberModel[count];
        modelMax = new SpinnerNumberModel[count];
        for (int i = 0; i < count; i++) {
            // no need for fancy spinners here, we simply use simple numeric value boxes
            modelMin[i] = new SpinnerNumberModel(0, 0, count, 1);
            modelMax[i] = new SpinnerNumberModel(0, 0, count, 1);
            // Stored values are clamped into the model's range before setValue. With 6 main
            // numbers, a stored 9 shows as 6 and -1 shows as 0.
            int value = settings.getMin()[i];
            value = Math.max(0,value);
            value = Math.min(value, count);
            modelMin[i].setValue(value);
            value = settings.getMax()[i];
            value = Math.max(0,value);
            value = Math.min(value, count);
            modelMax[i].setValue(value);
            // Couples this position's min and max models through NumberSpinnerPair.
            NumberSpinnerPair.integerPair(modelMin[i], modelMax[i]);
            trackChangesIn(modelMin[i]);
            trackChangesIn(modelMax[i]);
        }
    }

    /**
     * Copies the radio state and freshly built arrays of spinner values into the settings.
     */
    protected void onApplyChanges() {
        final DrawRangeSettings settings = getFilterSettings();
        settings.setAllDrawsMustPass(radioAllDrawsMustPass.isSelected());
        settings.setMin(getMin());
        settings.setMax(getMax());
    }

    /**
     * No per-position check is made, so any values the spinners allow are accepted.
     */
    protected void validatePosition(int position, FilterValidationResult fvr) {
    }

    /**
     * Each call creates new JSpinner views over the shared models of this position, so every panel
     * shown for one position shares the same values.
     */
    protected Component createCustomizer(int position) {
        final JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JLabel("Min:"));
        panel.add(new JSpinner(modelMin[position]));
        panel.add(new JLabel("Max:"));
        panel.add(new JSpinner(modelMax[position]));
        return panel;
    }

    /**
     * Places the two mode radios side by side in a single row with 5-pixel insets.
     */
    protected Component createTopPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.add(radioAllDrawsMustPass, new GridBagConstraints(0,0,1,1,0,0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
        panel.add(radioAnyDrawMustPass, new GridBagConstraints(1,0,1,1,0,0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
        return panel;
    }

    protected void onPositionsChanged(int position) {
    }

    @Override
    protected DrawRangeFilter [] doCreateFilters(final int filterCount) {
        // Uses the live control state, so the filters reflect edits that have not yet been applied
        // to the settings.
        return DrawRangeSettings.createFilters(filterCount, getDrawFilter(), radioAllDrawsMustPass.isSelected(), getMin(), getMax());
    }

    protected void onDrawSelectionChange(List<? extends Draw> selectedDraws) {
    }
    
    /**
     * Reads each model's current value into a new array; index i holds position i.
     */
    private int [] getMin() {
        int [] res = new int[modelMin.length];
        for (int i=0; i< res.length; i++) {
            res[i] = modelMin[i].getNumber().intValue();
        }
        return res;
    }
    
    private int [] getMax() {
        int [] res = new int[modelMax.length];
        for (int i=0; i< res.length; i++) {
            res[i] = modelMax[i].getNumber().intValue();
        }
        return res;
    }
}
