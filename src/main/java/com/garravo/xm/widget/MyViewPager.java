/*
 * ViewPager whose touch paging can be switched off through setSwiped(false); while paging is on,
 * touches go to ViewPager unchanged.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    //默认左右滑动true，禁止滑动传入false
    private boolean mSwiped = true;

    public MyViewPager(Context ctx){
        this(ctx,null);
    }

    public MyViewPager(Context ctx, AttributeSet attr){
        super(ctx, attr);
    }

    public void setSwiped(boolean swiped){
        this.mSwiped = swiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwiped) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves touches to the pages, so their children stay tappable while
        // paging is off.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSwiped) {
            return super.onTouchEvent(ev);
        }
        // Consuming the event keeps it from reaching the parents, and because ViewPager never sees
        // it, no drag begins.
        return true;
    }
}
