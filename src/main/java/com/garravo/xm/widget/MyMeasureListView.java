package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures itself at the full height of its rows, for use inside a ScrollView.
 */
public class MyMeasureListView extends ListView {

    public MyMeasureListView(Context context) {
        super(context);
    }

    public MyMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can carry makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
