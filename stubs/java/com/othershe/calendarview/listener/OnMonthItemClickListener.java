/*
 * Stand-in for CalendarView (com.othershe.calendarview), which no registry serves: a tap on a day.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnMonthItemClickListener {

    /** view is the tapped day's cell. */
    void onMonthItemClick(View view, DateBean date);
}
