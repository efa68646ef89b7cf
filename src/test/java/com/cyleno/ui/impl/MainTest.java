/*
 * Looks up every FilterProvider registered in the default lookup and runs each one's default
 * filter, through Main, over draw and ticket files. The test checks that a config with its last
 * flag false gets no settings, and then which tickets each provider accepts.
 */
package com.cyleno.ui.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.filtering.api.FilterProvider;
import com.cyleno.filtering.api.FilterSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

class MainTest {

    @Test
    void registeredFiltersAcceptTicketsFromFiles(@TempDir File dir) throws Exception {
        final File draws = new File(dir, "draws.txt");
        final File tickets = new File(dir, "tickets.txt");
        Files.writeString(draws.toPath(), "3 10 20 33 41 45\n5 12 20 31 40 45\n");
        // The '#' line is skipped, and '*' marks a masked position, which the accepted list prints
        // back the same way.
        Files.writeString(tickets.toPath(), "1 2 3 4 5 6\n# skipped\n4 14 25 35 42 47\n* 13 21 32 43 48\n");
        final TicketConfig config = new TicketConfig(6, 1, 49, true);
        final Map<String, String> accepted = new TreeMap<>();
        for (final FilterProvider provider : Lookup.getDefault().lookupAll(FilterProvider.class)) {
            assertNull(provider.createFilterSettings(new TicketConfig(6, 1, 49, false)));
            final FilterSettings settings = provider.createFilterSettings(config);
            settings.initialize(config);
            // Main.filter returns the accepted tickets, whose toString is compared per provider
            // name.
            final List<TicketNumbers> res = Main.filter(settings.createFilters(1)[0], config, Main.readDraws(draws), Main.readTickets(tickets));
            // Map equality ignores order, so the TreeMap compares directly with Map.of.
            accepted.put(provider.getName(), res.toString());
        }
        // By default Draw Range accepts every ticket, and the pair sum fails a masked position.
        assertEquals(Map.of("Draw Range", "[1 2 3 4 5 6, 4 14 25 35 42 47, * 13 21 32 43 48]",
                "Vertical Pair Sum", "[1 2 3 4 5 6, 4 14 25 35 42 47]"), accepted);
    }
}
