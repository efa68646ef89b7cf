/*
 * The state of one filter. initialize keeps the ticket configuration and then calls onInitialize,
 * which must run before anything else is asked of the settings.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.TicketConfig;

import org.openide.util.HelpCtx;

public abstract class FilterSettings {

    private final String name;
    private final HelpCtx helpCtx;
    private TicketConfig config;

    protected FilterSettings(String name, HelpCtx helpCtx) {
        this.name = name;
        this.helpCtx = helpCtx;
    }

    public void initialize(TicketConfig config) {
        this.config = config;
        onInitialize(config);
    }

    protected abstract void onInitialize(TicketConfig config);

    public TicketConfig getTicketConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public HelpCtx getHelpCtx() {
        return helpCtx;
    }

    public abstract String getDescription();

    public abstract PositionalWnTicketFilter[] createFilters(int filterCount);

    public abstract WnFilterCustomizer<?, ?> createCustomizer();
}
