/*
 * The editor of a positional filter: per position an enable checkbox beside the subclass's own
 * controls, and the min and max count of enabled positions that must pass.
 */
package com.cyleno.filtering.api;

import com.cyleno.ui.api.NumberSpinnerPair;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Subclasses supply each position's controls and react to toggles; the enabled positions and pass
 * range live in these controls until applyChanges or createFilters reads them.
 */
public abstract class PositionalWnFilterCustomizer<S extends PositionalWnFilterSettings<F>, F extends PositionalWnTicketFilter> extends WnFilterCustomizer<S, F> {

    private final JCheckBox[] checkPositions;
    private final SpinnerNumberModel modelMinToPass;
    private final SpinnerNumberModel modelMaxToPass;

    /**
     * The settings must be initialized first, since getPositions clones the array that initialize
     * creates.
     */
    protected PositionalWnFilterCustomizer(S settings) {
        super(settings);
        final boolean[] positions = settings.getPositions();
        checkPositions = new JCheckBox[positions.length];
        for (int i = 0; i < positions.length; i++) {
            final int position = i;
            checkPositions[i] = new JCheckBox("Position " + (i + 1), positions[i]);
            // This listener and the one trackChangesIn adds both fire on each toggle.
            checkPositions[i].addItemListener(e -> onPositionsChanged(position));
            trackChangesIn(checkPositions[i]);
        }
        // Both spinners range from 0 to the position count; with six positions and the defaults
        // each starts at 6.
        modelMinToPass = new SpinnerNumberModel(settings.getMinPositionsToPass(), 0, positions.length, 1);
        modelMaxToPass = new SpinnerNumberModel(settings.getMaxPositionsToPass(), 0, positions.length, 1);
        // When one spinner pushes the other, the pushed one fires its own change listeners, so the
        // editor is marked changed either way.
        NumberSpinnerPair.integerPair(modelMinToPass, modelMaxToPass);
        trackChangesIn(modelMinToPass);
        trackChangesIn(modelMaxToPass);
    }

    @Override
    protected Component createSettingsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());
        final Insets insets = new Insets(2, 5, 2, 5);
        for (int i = 0; i < checkPositions.length; i++) {
            // Row i holds position i's checkbox in column 0 and the subclass's controls for it in
            // column 1.
            panel.add(checkPositions[i], new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            panel.add(createCustomizer(i), new GridBagConstraints(1, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        }
        final JPanel pass = new JPanel();
        pass.add(new JLabel("Positions to pass, min:"));
        pass.add(new JSpinner(modelMinToPass));
        pass.add(new JLabel("max:"));
        pass.add(new JSpinner(modelMaxToPass));
        // The pass range takes the row below the last position and spans both columns.
        panel.add(pass, new GridBagConstraints(0, checkPositions.length, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        return panel;
    }

    @Override
    public void applyChanges() {
        // Positions are written before super.applyChanges clears the changed flag, so listeners
        // told of the cleared flag find the settings already updated.
        getFilterSettings().setPositions(getPositions(), modelMinToPass.getNumber().intValue(), modelMaxToPass.getNumber().intValue());
        super.applyChanges();
    }

    @Override
    public F[] createFilters(int filterCount) {
        final F[] res = super.createFilters(filterCount);
        for (final F filter : res) {
            // Sets each filter's positions from the current, unapplied controls, so a preview uses
            // what the editor shows.
            filter.setPositions(getPositions(), modelMinToPass.getNumber().intValue(), modelMaxToPass.getNumber().intValue());
        }
        return res;
    }

    private boolean[] getPositions() {
        // Read fresh from the checkboxes on each call.
        final boolean[] res = new boolean[checkPositions.length];
        for (int i = 0; i < res.length; i++) {
            res[i] = checkPositions[i].isSelected();
        }
        return res;
    }

    protected abstract Component createCustomizer(int position);

    protected abstract void onPositionsChanged(int position);

    protected abstract void validatePosition(int position, FilterValidationResult fvr);
}
