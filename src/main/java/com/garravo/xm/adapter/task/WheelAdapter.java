package com.garravo.xm.adapter.task;

/**
 * Text source for a wheel. Items are fetched by index and returned as strings.
 */
public interface WheelAdapter {
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);

    /**
	 * Gets maximum item length.
	 * 
	 * @return the maximum item length
	 */
    int getMaximumLength();
}
