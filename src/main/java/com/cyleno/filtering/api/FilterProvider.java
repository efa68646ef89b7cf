/*
 * A filter that the program offers: its name, description, help context and icon, and the
 * settings it creates for the ticket configurations it supports. Providers are registered as
 * services and found in the default Lookup.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.TicketConfig;

import java.awt.Image;

import org.openide.util.HelpCtx;

public abstract class FilterProvider {

    private final String name;
    private final String description;
    private final HelpCtx helpCtx;
    private final Image icon;

    protected FilterProvider(String name, String description, HelpCtx helpCtx, Image icon) {
        this.name = name;
        this.description = description;
        this.helpCtx = helpCtx;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public HelpCtx getHelpCtx() {
        return helpCtx;
    }

    public Image getIcon() {
        return icon;
    }

    public abstract FilterSettings createFilterSettings(TicketConfig config);

    public abstract boolean isSupported(TicketConfig config);
}
