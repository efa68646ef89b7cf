/*
 * The main numbers of one past draw, kept in ascending order.
 */
package com.cyleno.core.api.wn;

import java.util.Arrays;

public final class Draw {

    private final int[] numbers;

    public Draw(int[] numbers) {
        this.numbers = numbers.clone();
        Arrays.sort(this.numbers);
    }

    public int getMainNumberCount() {
        return numbers.length;
    }

    public int getNumberAt(int position) {
        return numbers[position];
    }
}
