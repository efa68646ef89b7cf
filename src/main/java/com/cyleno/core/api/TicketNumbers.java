/*
 * The main numbers of one ticket. A masked position holds no number; filters skip it, and
 * toString shows it as '*'.
 */
package com.cyleno.core.api;

public final class TicketNumbers {

    private final int[] numbers;
    private final boolean[] masked;

    public TicketNumbers(int[] numbers, boolean[] masked) {
        this.numbers = numbers.clone();
        this.masked = masked.clone();
    }

    public int getMainNumberCount() {
        return numbers.length;
    }

    public int getNumberAt(int position) {
        return numbers[position];
    }

    public boolean isMaskedAt(int position) {
        return masked[position];
    }

    @Override
    public String toString() {
        final StringBuilder res = new StringBuilder();
        for (int i = 0; i < numbers.length; i++) {
            res.append(i == 0 ? "" : " ").append(masked[i] ? "*" : String.valueOf(numbers[i]));
        }
        return res.toString();
    }
}
