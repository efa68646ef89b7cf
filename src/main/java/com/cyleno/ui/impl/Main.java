/*
 * Starts the program: reads the ticket configuration, the past draws (one a line, oldest first)
 * and the tickets (one a line, '*' for a masked position) from the arguments, and opens a window
 * that offers the registered filters. Choosing one shows its editor; Apply writes the editor into
 * the settings, Filter runs the applied settings and Preview the editor's unapplied controls.
 */
package com.cyleno.ui.impl;

import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.core.api.TicketNumbers;
import com.cyleno.core.api.wn.Draw;
import com.cyleno.filtering.api.FilterProvider;
import com.cyleno.filtering.api.FilterSettings;
import com.cyleno.filtering.api.PositionalWnTicketFilter;
import com.cyleno.filtering.api.WnFilterCustomizer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class Main {

    /**
     * Read once at startup and never changed; every run filters these same draws and tickets.
     */
    private final TicketConfig config;
    private final List<Draw> draws;
    private final List<TicketNumbers> tickets;
    private final JPanel editor = new JPanel(new BorderLayout());
    private final JLabel description = new JLabel(" ");
    private final JTextArea results = new JTextArea(20, 24);
    private final JButton apply = new JButton("Apply");
    private final JButton preview = new JButton("Preview");
    private final JButton filter = new JButton("Filter");
    /**
     * Both are set together by choose; null until a filter is chosen, while the Apply, Preview and
     * Filter buttons are still disabled.
     */
    private FilterSettings settings;
    private WnFilterCustomizer<?, ?> customizer;

    private Main(TicketConfig config, List<Draw> draws, List<TicketNumbers> tickets) {
        this.config = config;
        this.draws = draws;
        this.tickets = tickets;
    }

    public static void main(String[] args) throws IOException {
        // With fewer than five arguments the program exits with status 1 before parsing any.
        if (args.length < 5) {
            System.err.println("Usage: COUNT MIN MAX DRAWS_FILE TICKETS_FILE [multi]");
            System.exit(1);
        }
        // The pool is single unless a sixth argument reads multi: "6 1 49 d.txt t.txt" gives six
        // numbers from 1 to 49 in one pool.
        final TicketConfig config = new TicketConfig(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                Integer.parseInt(args[2]), !(args.length > 5 && "multi".equals(args[5])));
        final List<Draw> draws = readDraws(new File(args[3]));
        final List<TicketNumbers> tickets = readTickets(new File(args[4]));
        // The files are read on the launching thread; the window is built on the event dispatch
        // thread.
        SwingUtilities.invokeLater(() -> new Main(config, draws, tickets).show());
    }

    /**
     * One ticket a line, as Utilities.splitRow reads it.
     */
    static List<TicketNumbers> readTickets(File file) throws IOException {
        final List<TicketNumbers> res = new ArrayList<>();
        for (final String line : Files.readAllLines(file.toPath())) {
            final String[] split = Utilities.splitRow(line);
            // Lines for which splitRow returns null are skipped.
            if (null == split) {
                continue;
            }
            final int[] numbers = new int[split.length];
            final boolean[] masked = new boolean[split.length];
            for (int i = 0; i < split.length; i++) {
                // A '*' marks the position masked and stores 0 there: "3 * 17" gives numbers {3,
                // 0, 17} and masked {false, true, false}. Any other non-number makes
                // Integer.parseInt throw NumberFormatException.
                masked[i] = "*".equals(split[i]);
                numbers[i] = masked[i] ? 0 : Integer.parseInt(split[i]);
            }
            res.add(new TicketNumbers(numbers, masked));
        }
        return res;
    }

    static List<Draw> readDraws(File file) throws IOException {
        final List<Draw> res = new ArrayList<>();
        // Draws reuse the ticket reader and drop the masked flags, so a '*' in the draws file
        // becomes 0; Draw then sorts each row.
        for (final TicketNumbers row : readTickets(file)) {
            final int[] numbers = new int[row.getMainNumberCount()];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = row.getNumberAt(i);
            }
            res.add(new Draw(numbers));
        }
        return res;
    }

    static List<TicketNumbers> filter(PositionalWnTicketFilter ticketFilter, TicketConfig config, List<Draw> draws, List<TicketNumbers> tickets) throws IOException {
        // The context holds the draws in file order, which prepare takes as oldest first, plus a
        // TaskController that no one cancels, so reads run to the end.
        final List<Object> context = new ArrayList<>(draws);
        context.add(new TaskController());
        // prepare runs once before any accept call, so the filter has its draws before the first
        // ticket.
        ticketFilter.prepare(config, Lookups.fixed(context.toArray()));
        final List<TicketNumbers> res = new ArrayList<>();
        // Accepted tickets keep their file order.
        for (final TicketNumbers t : tickets) {
            if (ticketFilter.accept(t)) {
                res.add(t);
            }
        }
        return res;
    }

    private void show() {
        // One row per provider found in the default Lookup, each button showing the name in bold
        // over the description.
        final JPanel providers = new JPanel(new GridLayout(0, 1, 5, 5));
        for (final FilterProvider provider : Lookup.getDefault().lookupAll(FilterProvider.class)) {
            final JButton button = new JButton("<html><b>" + provider.getName() + "</b><br>" + provider.getDescription(),
                    ImageUtilities.image2Icon(provider.getIcon()));
            // Unsupported providers stay disabled, so choose is not reached for them and the null
            // from createFilterSettings does not arrive.
            button.setEnabled(provider.isSupported(config));
            button.addActionListener(e -> choose(provider));
            providers.add(button);
        }
        apply.addActionListener(e -> {
            // Writes the editor's controls into the settings, which disables Apply through the
            // change listener, then shows the new description.
            customizer.applyChanges();
            description.setText(settings.getDescription());
        });
        // Filter builds from the applied settings; Preview builds from the editor's current
        // controls, applied or not.
        filter.addActionListener(e -> run(settings.createFilters(1)[0]));
        preview.addActionListener(e -> run(customizer.createFilters(1)[0]));
        apply.setEnabled(false);
        preview.setEnabled(false);
        filter.setEnabled(false);
        results.setEditable(false);
        final JPanel buttons = new JPanel();
        buttons.add(apply);
        buttons.add(preview);
        buttons.add(filter);
        final JPanel south = new JPanel(new BorderLayout());
        south.add(description, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);
        final JFrame frame = new JFrame("Ticket filters");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.add(providers, BorderLayout.WEST);
        frame.add(new JScrollPane(editor), BorderLayout.CENTER);
        frame.add(new JScrollPane(results), BorderLayout.EAST);
        frame.add(south, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }

    private void choose(FilterProvider provider) {
        settings = provider.createFilterSettings(config);
        // Each choice makes fresh settings, so earlier edits are dropped; initialize must come
        // before createCustomizer, whose constructor reads the settings' positions.
        settings.initialize(config);
        final WnFilterCustomizer<?, ?> chosen = settings.createCustomizer();
        // Apply is enabled only while the editor holds unapplied changes.
        chosen.addChangeListener(e -> apply.setEnabled(chosen.isChanged()));
        customizer = chosen;
        editor.removeAll();
        editor.add(chosen.getComponent(), BorderLayout.NORTH);
        editor.revalidate();
        editor.repaint();
        description.setText(settings.getDescription());
        apply.setEnabled(false);
        preview.setEnabled(true);
        filter.setEnabled(true);
        results.setText("");
        // Resizes the window to fit the new editor.
        SwingUtilities.getWindowAncestor(editor).pack();
    }

    private void run(PositionalWnTicketFilter ticketFilter) {
        try {
            // Runs on the event dispatch thread, so the window waits until every ticket is
            // checked.
            final List<TicketNumbers> accepted = filter(ticketFilter, config, draws, tickets);
            final StringBuilder text = new StringBuilder();
            for (final TicketNumbers t : accepted) {
                text.append(t).append('\n');
            }
            text.append(accepted.size()).append(" of ").append(tickets.size()).append(" tickets accepted");
            results.setText(text.toString());
            // The same text also goes to standard output.
            System.out.println(text);
        } catch (IOException ex) {
            // An IOException from prepare or accept replaces the results with the exception's
            // text.
            results.setText(ex.toString());
        }
    }
}
