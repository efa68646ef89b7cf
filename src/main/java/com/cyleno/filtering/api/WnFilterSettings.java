/*
 * Settings of a filter that compares tickets with past draws; the DrawFilter chooses which draws.
 */
package com.cyleno.filtering.api;

import com.cyleno.core.api.wn.DrawFilter;

import org.openide.util.HelpCtx;

public abstract class WnFilterSettings extends FilterSettings {

    private DrawFilter drawFilter = DrawFilter.ALL;

    protected WnFilterSettings(String name, HelpCtx helpCtx) {
        super(name, helpCtx);
    }

    public DrawFilter getDrawFilter() {
        return drawFilter;
    }

    void setDrawFilter(DrawFilter drawFilter) {
        this.drawFilter = drawFilter;
    }
}
