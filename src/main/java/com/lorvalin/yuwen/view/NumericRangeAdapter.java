package com.lorvalin.yuwen.view;

/**
 * Numeric Wheel adapter.
 */
public class NumericRangeAdapter implements ListDataSource {
    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    /**
     * Default constructor
     */
    public NumericRangeAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericRangeAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    public NumericRangeAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getCount() {
        // Both bounds are inclusive, so 0..9 gives 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int getHeaderCount() {
        // Digits of the widest magnitude, plus one for a minus sign when the range goes negative.
        // For example, -12..5 gives 3.
        int count = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue)))
                .length();
        return minValue < 0 ? count + 1 : count;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index >= 0 && index < getCount()) {
            int value = minValue + index;
            // The format receives the int value; for example, "%02d" turns 5 into "05".
            return format != null ? String.format(format, value) :
                    Integer.toString(value);
        }
        return null;
    }
}
