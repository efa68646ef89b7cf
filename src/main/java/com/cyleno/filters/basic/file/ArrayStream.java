/*
 * Gives the rows of a match file one at a time, either from rows already in memory or by reading
 * the file: one row of numbers a line, as Utilities.splitRow reads it. read returns null at the
 * end, or once cancellation is requested.
 */
package com.cyleno.filters.basic.file;

import com.cyleno.core.api.TaskController;
import com.cyleno.ui.impl.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

abstract class ArrayStream {

    static ArrayStream create(final int[][] rows) {
        return new ArrayStream() {
            private int next;

            @Override
            int[] read(TaskController controller) {
                if (controller.isCancelRequested() || next >= rows.length) {
                    return null;
                }
                return rows[next++];
            }
        };
    }

    static ArrayStream create(File file) throws IOException {
        final BufferedReader reader = new BufferedReader(new FileReader(file));
        return new ArrayStream() {
            @Override
            int[] read(TaskController controller) throws IOException {
                String line;
                while (!controller.isCancelRequested() && null != (line = reader.readLine())) {
                    final String[] split = Utilities.splitRow(line);
                    if (null != split) {
                        final int[] res = new int[split.length];
                        for (int i = 0; i < res.length; i++) {
                            res[i] = Integer.parseInt(split[i]);
                        }
                        return res;
                    }
                }
                return null;
            }

            @Override
            void close() throws IOException {
                reader.close();
            }
        };
    }

    abstract int[] read(TaskController controller) throws IOException;

    void close() throws IOException {
    }
}
