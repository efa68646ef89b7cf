/*
 * The editor of a filter that compares tickets with past draws. It owns the draw-count control
 * (0 = all draws) and tracks unapplied changes in the controls that the subclass registers with
 * trackChangesIn; change listeners hear when isChanged may have changed. applyChanges writes the
 * controls into the settings, and createFilters builds filters from the controls as they are.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.core.api.wn.DrawFilter;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

public abstract class WnFilterCustomizer<S extends WnFilterSettings, F extends PositionalWnTicketFilter> {

    private final S settings;
    private final SpinnerNumberModel modelDrawCount;
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private boolean changed;
    private JComponent component;

    protected WnFilterCustomizer(S settings) {
        this.settings = settings;
        modelDrawCount = new SpinnerNumberModel(settings.getDrawFilter().getLastDraws(), 0, Integer.MAX_VALUE, 1);
        trackChangesIn(modelDrawCount);
    }

    public TicketConfig getTicketConfig() {
        return settings.getTicketConfig();
    }

    public S getFilterSettings() {
        return settings;
    }

    protected DrawFilter getDrawFilter() {
        return new DrawFilter(modelDrawCount.getNumber().intValue());
    }

    protected final void trackChangesIn(SpinnerModel model) {
        model.addChangeListener(e -> setChanged(true));
    }

    protected final void trackChangesIn(AbstractButton button) {
        button.addItemListener(e -> setChanged(true));
    }

    public boolean isChanged() {
        return changed;
    }

    private void setChanged(boolean changed) {
        this.changed = changed;
        changeSupport.fireChange();
    }

    public void addChangeListener(ChangeListener listener) {
        changeSupport.addChangeListener(listener);
    }

    public void applyChanges() {
        onApplyChanges();
        settings.setDrawFilter(getDrawFilter());
        setChanged(false);
    }

    /**
     * Built once, since subclasses may place the same controls in each panel they create.
     */
    public JComponent getComponent() {
        if (null == component) {
            component = new JPanel();
            component.setLayout(new BoxLayout(component, BoxLayout.Y_AXIS));
            component.add(createTopPanel());
            component.add(createSettingsPanel());
            final JPanel draws = new JPanel(new FlowLayout());
            draws.add(new JLabel("Last draws (0 = all):"));
            draws.add(new JSpinner(modelDrawCount));
            component.add(draws);
        }
        return component;
    }

    public F[] createFilters(int filterCount) {
        return doCreateFilters(filterCount);
    }

    protected abstract F[] doCreateFilters(int filterCount);

    protected abstract void onApplyChanges();

    protected abstract Component createTopPanel();

    protected abstract Component createSettingsPanel();

    protected abstract void onDrawSelectionChange(List<? extends Draw> selectedDraws);
}
