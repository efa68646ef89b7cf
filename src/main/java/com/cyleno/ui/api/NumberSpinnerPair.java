/*
 * Couples a min and a max spinner model so that min never exceeds max: raising min above max
 * raises max with it, and lowering max below min lowers min with it.
 */
package com.cyleno.ui.api;

import javax.swing.SpinnerNumberModel;

public final class NumberSpinnerPair {

    private final SpinnerNumberModel minModel;
    private final SpinnerNumberModel maxModel;

    private NumberSpinnerPair(SpinnerNumberModel minModel, SpinnerNumberModel maxModel) {
        this.minModel = minModel;
        this.maxModel = maxModel;
        minModel.addChangeListener(e -> {
            if (min() > max()) {
                maxModel.setValue(min());
            }
        });
        maxModel.addChangeListener(e -> {
            if (max() < min()) {
                minModel.setValue(max());
            }
        });
    }

    public static NumberSpinnerPair integerPair(SpinnerNumberModel minModel, SpinnerNumberModel maxModel) {
        return new NumberSpinnerPair(minModel, maxModel);
    }

    private int min() {
        return minModel.getNumber().intValue();
    }

    private int max() {
        return maxModel.getNumber().intValue();
    }
}
