/*
 * Supplies rows of numbers read from a match file, either from an in-memory array or by streaming
 * the file, and also parses filter settings from the file's first line. prepare runs at most once
 * under a lock, and it fills the cache only when the file length is within the configured cache
 * limit. getInputStream then returns an ArrayStream over the cache if one was built, or over the
 * file otherwise. The cache stays null if the read was cancelled or memory ran out, so streaming
 * is the fallback in every case. readFilterSettings does not touch the cache; it writes into three
 * arrays that the caller owns.
 */
package com.cyleno.filters.basic.file;

import com.cyleno.core.api.TaskController;
import com.cyleno.core.api.TicketConfig;
import com.cyleno.ui.impl.Utilities;
import com.cyleno.util.LowMemory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.util.Lookup;

class NumbersProvider {

    /**
     * Guards the one-time prepare step, so that concurrent callers attempt to build the cache at
     * most once.
     */
    private final Object LOCK = new Object();
    private final File matchFile;
    /**
     * Rows of numbers from the file. It stays null until a complete, uncancelled read succeeds,
     * and while it is null getInputStream streams the file instead.
     */
    private int[][] cache;
    /**
     * Set before caching is attempted, so a caching attempt that was cancelled or ran out of
     * memory is not retried by later calls.
     */
    private boolean prepared = false;
    /**
     * Matches a line that starts with '#', has no further '#' before the word "match" (in any
     * case), and then has at least one whitespace, '|' or ',' character; group 1 captures the rest
     * of the line. For example, "# Match 3,2-4" yields "3,2-4".
     */
    private static final Pattern MATCH_PATTERN = Pattern.compile("^#[^#]*match[\\s|,]+(.+)", Pattern.CASE_INSENSITIVE);
    /**
     * A single '-', ':', ';' or whitespace character separates min from max, so "2-4", "2:4",
     * "2;4" and "2 4" each split into two parts.
     */
    private static final String MIN_MAX_SPLIT_PATTERN = "-|:|;|\\s";
    private static final Logger LOG = Logger.getLogger(NumbersProvider.class.getName());

    public NumbersProvider(String matchFileName) {
        matchFile = new File(matchFileName);
    }

    /**
     * Attempt to load the entire match file and cache it (as much as possible).
     * This is only done once, and other calls to this method are ignored.
     */
    void prepare(TicketConfig config, Lookup lkp) throws IOException {
        synchronized (LOCK) {
            if (prepared) {
                return;
            }
            prepared = true;
            // files that are too large are not cached but streamed
            if (matchFile.length() <= Utilities.getMaxFileSizeToCache()) {
                // The task controller found in the lookup lets a user cancellation stop the
                // caching read.
                cacheFile(lkp.lookup(TaskController.class));
            }
        }
    }

    void finish() {
        // nothing to clean up
    }

    /**
     * Each call returns a new stream; when the cache exists the rows come from memory and the file
     * is not reopened.
     */
    ArrayStream getInputStream() throws IOException {
        if (null != cache) {
            return ArrayStream.create(cache);
        }
        return ArrayStream.create(matchFile);
    }

    /**
     * Reads rows until ArrayStream.read returns null or cancellation is requested, then copies the
     * list into a fixed array.
     */
    private void cacheFile(TaskController controller) throws IOException {
        try {
            final ArrayList<int[]> tmp = new ArrayList<int[]>(50000);
            final ArrayStream stream = ArrayStream.create(matchFile);
            try {
                while (!controller.isCancelRequested()) {
                    final int[] numbers = stream.read(controller);
                    if (null == numbers) {
                        break;
                    }
                    tmp.add(numbers);
                }
            } finally {
                stream.close();
            }
            // After a cancelled read the cache stays null, so the partial list is dropped and
            // later reads stream the file.
            if (!controller.isCancelRequested()) {
                cache = new int[tmp.size()][];
                for (int i = 0; i < cache.length; i++) {
                    cache[i] = tmp.get(i);
                }
            }
        } catch (final OutOfMemoryError oomE) {
            // we're low on memory...
            cache = null;
            // With the cache cleared, getInputStream falls back to streaming the file; reporting
            // the low-memory condition is left to LowMemory.
            LowMemory.warn(oomE);
        }
    }

    /**
     * Read the filter settings from the file.
     *
     * We're expecting to find the following line in the match file: # match
     * x1,...,xn
     */
    boolean readFilterSettings(boolean [] matches, int [] minMatch, int [] maxMatch) {
        // The reader is closed in the finally block, whichever return path is taken.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(matchFile));
            // read only the first line
            String line = reader.readLine();
            // An empty file has no header line, so the caller's arrays stay untouched.
            if (null == line) {
                return false;
            }
            // matches() needs the whole line to fit the pattern, so any line that does not start
            // with '#' is rejected.
            Matcher m = MATCH_PATTERN.matcher(line);
            if (!m.matches()) {
                return false;
            }
            String settings = m.group(1);
            
            settings = settings.trim();
            // Strips double quotes, single quotes and backticks, so "# match '3','2-4'" parses the
            // same as the unquoted form.
            settings = settings.replaceAll("\"|'|`", "");
            if (settings.isEmpty()) {
                LOG.log(Level.WARNING, "Cannot parse match settings \"{0}\" in file {1}", new Object[]{m.group(1), matchFile.getAbsolutePath()});
                return false;
            }
            // Each comma-separated entry maps to the position of the same index. Trailing empty
            // entries are dropped by split, so "3,4," gives two entries.
            final String [] split = settings.split(",");
            // A settings string made only of commas, such as ",,", splits into an empty array and
            // is rejected here.
            if (split.length <= 0) {
                return false;
            }

            // ensure the settings are really valid
            for (int i = 0; i < split.length; i++) {
                try {
                    // An entry such as "2-" splits into one part and then fails as a whole number.
                    // "2-4-5" gives three parts and fails the same way, and an empty entry such as
                    // the middle one in "3,,4" also fails.
                    final String [] minMax = split[i].trim().split(MIN_MAX_SPLIT_PATTERN);
                    if (minMax.length == 2) {
                        Integer.parseInt(minMax[0].trim());
                        Integer.parseInt(minMax[1].trim());
                    } else {
                        Integer.parseInt(split[i].trim());
                    }
                } catch (NumberFormatException ex) {
                    // a non-numeric setting invalidates the whole line
                    LOG.log(Level.INFO, "Invalid match settings in file {0}", matchFile.getAbsolutePath());
                    return false;
                }
            }

            // parse new settings
            Arrays.fill(matches, false);
            Arrays.fill(minMatch, 1);
            Arrays.fill(maxMatch, Integer.MAX_VALUE);
            // Entries beyond matches.length are ignored. minMatch and maxMatch are indexed by the
            // same i, so they must be at least as long as matches.
            for (int i = 0; i < split.length && i < matches.length; i++) {
                try {
                    final String [] minMax = split[i].trim().split(MIN_MAX_SPLIT_PATTERN);
                    if (minMax.length == 2) {
                        final int min = Integer.parseInt(minMax[0].trim());
                        final int max = Integer.parseInt(minMax[1].trim());
                        // A range is enabled only when min is positive and max is not below it;
                        // "0-3" and "4-2" both leave the position disabled.
                        if (min > 0 && max >= min) {
                            matches[i] = true;
                            minMatch[i] = min;
                            maxMatch[i] = max;
                        }
                    } else {
                        final int num = Integer.parseInt(split[i].trim());
                        // A single number sets only the minimum. An entry of 0 leaves the position
                        // disabled. "-3" never reaches this point, because '-' splits it into an
                        // empty min that fails validation.
                        if (num > 0) {
                            matches[i] = true;
                            minMatch[i] = num;
                        }
                    }
                } catch (NumberFormatException ex) {
                    // non-numeric, non "enabled" setting - ignored
                }
            }

            // Returns true even when no position ends up enabled, for example with "0,0".
            LOG.log(Level.INFO, "Using match settings " + settings + " from file " + matchFile.getAbsolutePath());
            return true;

        } catch (IOException ex) {
            // An I/O failure is only logged and falls through to return false.
            LOG.log(Level.WARNING, "Error while parsing match settings in file {0}", matchFile.getAbsolutePath());
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    LOG.log(Level.WARNING, "Error while closing match file", ex);
                }
            }
        }
        return false;
    }
}
