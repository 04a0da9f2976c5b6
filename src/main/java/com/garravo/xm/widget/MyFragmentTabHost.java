/*
 * FragmentTabHost that can refuse one tab and paints a filled white shape. onTabChanged keeps the
 * last accepted tag in mCurrentTag, and selecting the tag given to setNoTabChangedTag switches
 * back to that tag instead of showing the chosen tab's fragment. onDraw builds its path from sizes
 * taken from ScreenUtils and fills it with the paint prepared in initPaint.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.garravo.xm.util.ScreenUtils;

public class MyFragmentTabHost extends FragmentTabHost {

    private String mCurrentTag;

    private String mNoTabChangedTag;

    private Paint paint = new Paint();

    private Context context;

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();

        this.context = context;

        initPaint();

    }

    @Override
    public void onTabChanged(String tabId) {
        // With no blocked tag set, equals(null) is false and every tab goes through; a null tabId
        // would throw here.
        if (tabId.equals(mNoTabChangedTag)) {
            setCurrentTabByTag(mCurrentTag);
        } else {
            super.onTabChanged(tabId);
            // The tag is recorded only after the base class has switched fragments, so mCurrentTag
            // holds only an accepted tab, or null before the first one.
            mCurrentTag = tabId;
        }

    }

    private void initPaint() {
        //画笔颜色
        paint.setColor(0xffffffff);
        //样式为实心
        paint.setStyle(Paint.Style.FILL);
        //设置画笔宽度
        paint.setStrokeWidth(10f);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();

        // Coordinates come straight from ScreenUtils with fixed pixel offsets of 98, 120 and 317,
        // not from this view's own width and height.
        path.moveTo(0,ScreenUtils.getScreenHeight(context) - 98);

        path.lineTo(0,ScreenUtils.getScreenHeight(context));
        path.lineTo(ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenHeight(context));
        path.lineTo(ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenHeight(context));
        path.lineTo(ScreenUtils.getScreenWidth(context)-317,ScreenUtils.getScreenHeight(context)-98);

        RectF rect = new RectF(317, ScreenUtils.getScreenHeight(context)-120,
                ScreenUtils.getScreenWidth(context)- 317,
                ScreenUtils.getScreenHeight(context));

        // addArc begins a separate contour, so close() joins only the arc's ends; sweeping 120
        // degrees clockwise from 60 runs through the oval's lowest point to its left edge.
        path.addArc(rect, 60, 120);
        path.close();

        canvas.drawPath(path, paint);

    }

    //设置不允许改变的tag
    public void setNoTabChangedTag(String tag) {
        mNoTabChangedTag = tag;
    }
}
