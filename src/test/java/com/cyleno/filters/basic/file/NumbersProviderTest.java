/*
 * Tests a number-file provider in two areas. The first is that rows read after prepare match rows
 * read by streaming, that a cancelled prepare still streams, and that a bad row makes prepare
 * throw without leaving a file open. The second is how a "# match" header fills the matches, min
 * and max arrays.
 */
package com.cyleno.filters.basic.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.lookup.Lookups;

class NumbersProviderTest {

    private static final TicketConfig CONFIG = new TicketConfig(3, 1, 9, true);

    @TempDir
    File dir;

    /**
     * Every call writes the same match.txt and replaces its text, so each provider must be built
     * right after the write it depends on.
     */
    private File write(String text) throws Exception {
        final File file = new File(dir, "match.txt");
        Files.writeString(file.toPath(), text);
        return file;
    }

    /**
     * Reads until the stream returns null and turns each row into its Arrays.toString form, so
     * whole files compare as lists of strings.
     */
    private static List<String> rows(NumbersProvider provider) throws Exception {
        final List<String> res = new ArrayList<>();
        final ArrayStream stream = provider.getInputStream();
        for (int[] row; null != (row = stream.read(new TaskController()));) {
            res.add(Arrays.toString(row));
        }
        stream.close();
        return res;
    }

    @Test
    void cachedRowsMatchStreamedRowsAndACancelledReadKeepsStreaming() throws Exception {
        // The expected rows show that blank lines and lines starting with '#' give no row, and
        // that commas and semicolons separate numbers like blanks.
        final File file = write("# match 2\n1 2 3\n\n# comment\n4,5;6\n");
        final NumbersProvider streamed = new NumbersProvider(file.getPath());
        final NumbersProvider cached = new NumbersProvider(file.getPath());
        // A live controller lets prepare read every row up front, so later changes to the file do
        // not reach this provider.
        cached.prepare(CONFIG, Lookups.singleton(new TaskController()));
        final NumbersProvider cancelled = new NumbersProvider(file.getPath());
        final TaskController controller = new TaskController();
        controller.cancel();
        cancelled.prepare(CONFIG, Lookups.singleton(controller));
        assertEquals(List.of("[1, 2, 3]", "[4, 5, 6]"), rows(streamed));
        // A row added now shows only where the file is streamed.
        Files.writeString(file.toPath(), "7 8 9\n", StandardOpenOption.APPEND);
        assertEquals(List.of("[1, 2, 3]", "[4, 5, 6]"), rows(cached));
        assertEquals(List.of("[1, 2, 3]", "[4, 5, 6]", "[7, 8, 9]"), rows(cancelled));
        // A row that is not a number stops the caching read, and the file is closed all the same.
        final int open = new File("/proc/self/fd").list().length;
        Files.writeString(file.toPath(), "7 x 9\n", StandardOpenOption.APPEND);
        assertThrows(NumberFormatException.class, () -> new NumbersProvider(file.getPath()).prepare(CONFIG, Lookups.singleton(new TaskController())));
        // The same count after the exception shows that prepare closed the file it had opened.
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    void readsPlainRangedAndQuotedHeadersAndRejectsInvalidOnes() throws Exception {
        final boolean[] matches = new boolean[3];
        final int[] min = new int[3];
        final int[] max = new int[3];
        // "Match" is accepted in either case. A plain value n gives min n and max
        // Integer.MAX_VALUE. The value 0 gives false in matches with min 1. The row after the
        // header is not read as settings.
        assertTrue(new NumbersProvider(write("# Match 3,0,2\n1 2 3\n").getPath()).readFilterSettings(matches, min, max));
        assertArrayEquals(new boolean[]{true, false, true}, matches);
        assertArrayEquals(new int[]{3, 1, 2}, min);
        assertArrayEquals(new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, max);
        // Single, double and backtick quotes are all accepted. '2-4' gives 2..4, `1:3` gives 1..3,
        // and the reversed "4-2" is treated like 0.
        assertTrue(new NumbersProvider(write("# match '2-4',\"4-2\",`1:3`\n").getPath()).readFilterSettings(matches, min, max));
        assertArrayEquals(new boolean[]{true, false, true}, matches);
        assertArrayEquals(new int[]{2, 1, 1}, min);
        assertArrayEquals(new int[]{4, Integer.MAX_VALUE, 3}, max);
        // These are an open range, a first line that is a row, empty values and an empty file.
        for (final String header : new String[]{"# match 2-,3\n", "1 2 3\n", "# match ,,\n", ""}) {
            assertFalse(new NumbersProvider(write(header).getPath()).readFilterSettings(matches, min, max), header);
        }
        // The failed reads left max as the previous successful read set it.
        assertArrayEquals(new int[]{4, Integer.MAX_VALUE, 3}, max);
    }
}
