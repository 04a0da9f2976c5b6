/*
 * Stand-in for CalendarView (com.othershe.calendarview), which no registry serves: one day of the
 * calendar.
 */
package com.othershe.calendarview.bean;

public class DateBean {

    private int[] solar;

    /** {year, month (1-12), day}. */
    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }
}
