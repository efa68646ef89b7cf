/*
 * Registers the draw-range filter with a localized name, a description, a help context and the
 * shared positional icon. It offers DrawRangeSettings only for ticket configurations with a single
 * main number pool.
 */
package com.cyleno.filters.basic.positional;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.filtering.api.FilterProvider;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.filtering.api.PositionalWnFilterSettings;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = FilterProvider.class)
public class DrawRangeProvider extends FilterProvider {

    public DrawRangeProvider() {
        super(NbBundle.getMessage(DrawRangeProvider.class, "LBL_DrawRangeProvider"),
                NbBundle.getMessage(DrawRangeProvider.class, "Descr_DrawRangeProvider"),
                new HelpCtx(DrawRangeProvider.class),
                PositionalWnFilterSettings.POSITIONAL_WN_FILTER_ICON);
    }

    @Override
    public FilterSettings createFilterSettings(TicketConfig config) {
        // Unsupported configurations get null instead of settings, and the support rule is the
        // same one isSupported reports.
        if(!isSupported(config)) {
            return null;
        }
        return new DrawRangeSettings();
    }

    @Override
    public boolean isSupported(TicketConfig config) {
        return config.isSingleMainPool();
    }
}
