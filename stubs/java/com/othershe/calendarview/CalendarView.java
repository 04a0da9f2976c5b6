/*
 * Stand-in for CalendarView (com.othershe.calendarview), which no registry serves: one month at a
 * time as a grid of day cells (weeks start on Sunday), turned with lastMonth/nextMonth instead of
 * swiping. Today's number is coloured and the picked day (today at first) is marked.
 */
package com.othershe.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;

/**
 * A LinearLayout of six rows of seven day cells, where the library's CalendarView is a ViewPager
 * with one page per month.
 */
public class CalendarView extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final int COLOR_DAY = 0xFF333333;
    private static final int COLOR_ACCENT = 0xFF3F9FE6;

    private final TextView[] mCells = new TextView[ROWS * COLUMNS];

    /** Today, {year, month (1-12), day}, fixed by init(). */
    private int[] mInitDate;
    /** The picked day, {year, month, day}. */
    private int[] mSelectedDate;
    private int mYear;
    private int mMonth;

    private OnPagerChangeListener mPagerChangeListener;
    private OnMonthItemClickListener mItemClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < COLUMNS; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(14);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(v);
                    }
                });
                line.addView(cell, new LayoutParams(0, height, 1));
                mCells[row * COLUMNS + column] = cell;
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the current month with today picked. */
    public void init() {
        Calendar today = Calendar.getInstance();
        mInitDate = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        mSelectedDate = mInitDate.clone();
        showMonth(mInitDate[0], mInitDate[1]);
    }

    /** Today, as fixed by init(). */
    public DateBean getDateInit() {
        DateBean date = new DateBean();
        // Only the solar date is filled in; the library's DateBean also carries the lunar date and
        // holidays, which this stub leaves out.
        date.setSolar(mInitDate[0], mInitDate[1], mInitDate[2]);
        return date;
    }

    public void lastMonth() {
        if (mMonth == 1) {
            showMonth(mYear - 1, 12);
        } else {
            showMonth(mYear, mMonth - 1);
        }
        notifyPagerChanged();
    }

    public void nextMonth() {
        if (mMonth == 12) {
            showMonth(mYear + 1, 1);
        } else {
            showMonth(mYear, mMonth + 1);
        }
        notifyPagerChanged();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener pagerChangeListener) {
        mPagerChangeListener = pagerChangeListener;
    }

    public void setOnItemClickListener(OnMonthItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private void notifyPagerChanged() {
        if (mPagerChangeListener != null) {
            mPagerChangeListener.onPagerChanged(new int[]{mYear, mMonth, 1});
        }
    }

    private void onDayClick(View cell) {
        Object day = cell.getTag();
        if (!(day instanceof Integer)) {
            return;
        }
        mSelectedDate = new int[]{mYear, mMonth, (Integer) day};
        showMonth(mYear, mMonth);
        if (mItemClickListener != null) {
            DateBean date = new DateBean();
            date.setSolar(mYear, mMonth, (Integer) day);
            mItemClickListener.onMonthItemClick(cell, date);
        }
    }

    /** Fills the cells with the days of month (1-12) of year; cells outside it stay empty. */
    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            cell.setClickable(true);
            boolean selected = isDate(mSelectedDate, day);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(COLOR_ACCENT);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(isDate(mInitDate, day) ? COLOR_ACCENT : COLOR_DAY);
            }
        }
    }

    private boolean isDate(int[] date, int day) {
        return date != null && date[0] == mYear && date[1] == mMonth && date[2] == day;
    }
}
