package com.garravo.xm.adapter.task;

/**
 * Wheel items taken from a string array, e.g. {"01", "02", ...}. The array is kept, not copied.
 */
public class StrericWheelAdapter implements WheelAdapter {

    private final String[] items;

    public StrericWheelAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /** Null outside 0 to getItemsCount() - 1. */
    @Override
    public String getItem(int index) {
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        return items[index];
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        if (items != null) {
            for (String item : items) {
                if (item != null && item.length() > max) {
                    max = item.length();
                }
            }
        }
        return max;
    }
}
