/*
 * Tests the draw range and vertical pair sum filters. Each filter is built either from its
 * settings or from its Swing editor. It is then prepared with a lookup of draws and asked to
 * accept small tickets. The editors are driven through their spinners in display order. The tests
 * check that spinner values are clamped and coupled, and that the settings change only after
 * applyChanges.
 */
package com.cyleno.filters.basic.positional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.filtering.api.PositionalWnTicketFilter;
import com.cyleno.filtering.api.WnFilterCustomizer;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.openide.util.lookup.Lookups;

class PositionalFiltersTest {

    /** Three numbers from 1 to 9; the draw 2 5 8 gives the ranges 1..2, 3..5 and 6..9. */
    private static final TicketConfig CONFIG = new TicketConfig(3, 1, 9, true);

    /**
     * No position is masked. A true entry masks its position, and a masked number is neither
     * counted in a range nor summed.
     */
    private static TicketNumbers ticket(int... numbers) {
        return new TicketNumbers(numbers, new boolean[numbers.length]);
    }

    /**
     * The draws go into one fixed lookup in argument order. In the pair sum tests the last
     * argument acts as the newest draw.
     */
    private static boolean accepts(PositionalWnTicketFilter filter, TicketNumbers t, int[]... draws) throws Exception {
        final List<Object> context = new ArrayList<>();
        for (final int[] d : draws) {
            context.add(new Draw(d));
        }
        filter.prepare(CONFIG, Lookups.fixed(context.toArray()));
        return filter.accept(t);
    }

    /** The editor's spinners in the order they are shown. */
    private static List<JSpinner> spinners(Component c, List<JSpinner> res) {
        if (c instanceof JSpinner) {
            res.add((JSpinner) c);
        } else if (c instanceof Container) {
            for (final Component child : ((Container) c).getComponents()) {
                spinners(child, res);
            }
        }
        return res;
    }

    private static DrawRangeSettings drawRange(int[] min, int[] max) {
        final DrawRangeSettings settings = new DrawRangeSettings();
        settings.initialize(CONFIG);
        settings.setMin(min);
        settings.setMax(max);
        return settings;
    }

    @Test
    void drawRangeCountsUnmaskedNumbersInEachRangeForAnyOrAllDraws() throws Exception {
        final DrawRangeSettings settings = drawRange(new int[]{1, 1, 1}, new int[]{1, 1, 1});
        final int[] draw = {8, 2, 5};
        // With exactly one number per range, 1 4 7 gives counts 1, 1, 1 and passes, while 1 2 7
        // gives 2, 0, 1 and fails.
        assertTrue(accepts(settings.createFilters(1)[0], ticket(1, 4, 7), draw));
        assertFalse(accepts(settings.createFilters(1)[0], ticket(1, 2, 7), draw));
        // Masking 1 leaves the range 1..2 with no counted number.
        assertFalse(accepts(settings.createFilters(1)[0], new TicketNumbers(new int[]{1, 4, 7}, new boolean[]{true, false, false}), draw));
        // 1 2 3 gives the ranges 1..1, 2..2 and 3..9, which 1 4 7 fails.
        assertTrue(accepts(settings.createFilters(1)[0], ticket(1, 4, 7), draw, new int[]{1, 2, 3}));
        settings.setAllDrawsMustPass(true);
        assertFalse(accepts(settings.createFilters(1)[0], ticket(1, 4, 7), draw, new int[]{1, 2, 3}));
        // A single passing draw still passes when all draws must pass.
        assertTrue(accepts(settings.createFilters(1)[0], ticket(1, 4, 7), draw));
    }

    @Test
    void verticalPairSumUsesTheDrawAtTheDistanceAndFailsWithoutIt() throws Exception {
        final VerticalPairSumSettings settings = new VerticalPairSumSettings();
        settings.initialize(CONFIG);
        settings.setMinSums(new int[]{6, 6, 6});
        settings.setMaxSums(new int[]{8, 8, 8});
        final int[] older = {1, 2, 3};
        final int[] last = {4, 5, 6};
        // Before any distance is set, the sums use the last draw: 2+4, 2+5 and 2+6 give 6, 7 and
        // 8, all within 6..8.
        assertTrue(accepts(settings.createFilters(1)[0], ticket(2, 2, 2), older, last));
        assertFalse(accepts(settings.createFilters(1)[0], ticket(2, 3, 4), older, last));
        // A masked position fails its sum, so the whole ticket fails.
        assertFalse(accepts(settings.createFilters(1)[0], new TicketNumbers(new int[]{2, 2, 2}, new boolean[]{false, true, false}), older, last));
        // Against the last draw, 5 5 5 sums to 9, 10 and 11, all above 8.
        assertFalse(accepts(settings.createFilters(1)[0], ticket(5, 5, 5), older, last));
        settings.setDrawDistance(1);
        // Distance 1 selects the draw before the last: 5+1, 5+2 and 5+3 give 6, 7 and 8.
        assertTrue(accepts(settings.createFilters(1)[0], ticket(5, 5, 5), older, last));
        settings.setDrawDistance(2);
        // Distance 2 points past the oldest draw, and having no draw there fails the ticket.
        assertFalse(accepts(settings.createFilters(1)[0], ticket(5, 5, 5), older, last));
        // A draw with fewer numbers than the ticket fails the positions it lacks.
        assertFalse(accepts(settings.createFilters(1)[0], ticket(2, 2, 2), new int[]{4, 5}, older, last));
    }

    @Test
    void drawRangeEditorClampsCouplesAndAppliesPositionsToPass() throws Exception {
        // Spinners come in min/max pairs per position. The first pair shows min 9 clamped to 3,
        // the count of numbers in a ticket, and max -1 clamped to 0.
        final DrawRangeSettings settings = drawRange(new int[]{9, 1, 1}, new int[]{-1, 3, 3});
        final WnFilterCustomizer<?, ?> customizer = settings.createCustomizer();
        final List<JSpinner> spin = spinners(customizer.getComponent(), new ArrayList<>());
        assertEquals(3, spin.get(0).getValue());
        assertEquals(0, spin.get(1).getValue());
        spin.get(0).setValue(1);
        // Raising a min above its max pushes the max up with it.
        assertEquals(1, spin.get(1).getValue());
        spin.get(1).setValue(3);
        spin.get(2).setValue(3);
        spin.get(3).setValue(0);
        // Lowering a max below its min pulls the min down, the reverse coupling.
        assertEquals(0, spin.get(2).getValue());
        spin.get(3).setValue(3);
        spin.get(2).setValue(1);
        // 1 2 7 passes positions 1 and 3 only, then any two of three positions are enough.
        final int[] draw = {2, 5, 8};
        assertFalse(accepts(customizer.createFilters(1)[0], ticket(1, 2, 7), draw));
        spin.get(6).setValue(2);
        assertTrue(accepts(customizer.createFilters(1)[0], ticket(1, 2, 7), draw));
        spin.get(7).setValue(2);
        assertFalse(accepts(customizer.createFilters(1)[0], ticket(1, 4, 7), draw));
        // Until applyChanges, edits affect only filters the editor creates, not the settings.
        assertFalse(accepts(settings.createFilters(1)[0], ticket(1, 2, 7), draw));
        assertTrue(customizer.isChanged());
        customizer.applyChanges();
        assertFalse(customizer.isChanged());
        assertTrue(accepts(settings.createFilters(1)[0], ticket(1, 2, 7), draw));
        assertFalse(accepts(settings.createFilters(1)[0], ticket(1, 4, 7), draw));
    }

    @Test
    void editorsApplyModeDistanceAndLastDraws() throws Exception {
        final DrawRangeSettings range = drawRange(new int[]{1, 1, 1}, new int[]{1, 1, 1});
        final WnFilterCustomizer<?, ?> rangeEditor = range.createCustomizer();
        ((JRadioButton) ((Container) rangeEditor.getComponent().getComponent(0)).getComponent(0)).setSelected(true);
        // Spinner 8 limits the check to this many of the latest draws.
        spinners(rangeEditor.getComponent(), new ArrayList<>()).get(8).setValue(1);
        rangeEditor.applyChanges();
        assertTrue(range.isAllDrawsMustPass());
        // Only the last draw is compared, so the earlier one that 1 4 7 fails is left out.
        assertTrue(accepts(range.createFilters(1)[0], ticket(1, 4, 7), new int[]{1, 2, 3}, new int[]{2, 5, 8}));
        assertTrue(range.getDescription().contains("All draws must pass"));

        final VerticalPairSumSettings sums = new VerticalPairSumSettings();
        sums.initialize(CONFIG);
        sums.setDrawDistance(1500);
        sums.setMinSums(new int[]{0, 6, 6});
        final WnFilterCustomizer<?, ?> sumEditor = sums.createCustomizer();
        final List<JSpinner> spin = spinners(sumEditor.getComponent(), new ArrayList<>());
        // The editor clamps the distance of 1500 to 999 and the min sum of 0 to 2, the smallest
        // sum of two numbers from 1.
        assertEquals(999, spin.get(0).getValue());
        assertEquals(2, spin.get(1).getValue());
        spin.get(0).setValue(1);
        spin.get(2).setValue(7);
        // Distance 1 compares against 1 2 3, so the sums are 6, 7 and 8. The sum 6 fits the edited
        // first range 2..7.
        assertTrue(accepts(sumEditor.createFilters(1)[0], ticket(5, 5, 5), new int[]{1, 2, 3}, new int[]{4, 5, 6}));
        // The settings still hold distance 1500, which has no draw, so they fail the ticket.
        assertFalse(accepts(sums.createFilters(1)[0], ticket(5, 5, 5), new int[]{1, 2, 3}, new int[]{4, 5, 6}));
        sumEditor.applyChanges();
        assertEquals(1, sums.getDrawDistance());
        // Each position prints as number: min-max. The untouched positions keep 6-18, where 18 is
        // 9 plus 9.
        assertEquals("1: 2-7, 2: 6-18, 3: 6-18", sums.getDescription());
    }
}
