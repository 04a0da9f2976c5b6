/*
 * Stand-in for CalendarView (com.othershe.calendarview), which no registry serves: the calendar
 * turned to another month.
 */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    /** date is {year, month (1-12), 1}. */
    void onPagerChanged(int[] date);
}
