/*
 * Custom View that prepares an anti-aliased paint in the bg_color resource. All three constructors
 * funnel into the three-argument one, which runs init.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garravo.xm.R;

/**
 * 北斗拼板
 */

public class BigDipperView extends View{

    /**
     * The two arrays pair by index into seven points, with x rising by 1 and y rising from 0 to 2.
     */
    private float [] pointsX = {0,1,2,3,4,5,6};
    private float [] pointsY = {0,0.3f,0.5f,1,1.2f,1.5f,2};
    private Paint paint;

    public BigDipperView(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Chains through the two-argument constructor (null attrs) to the three-argument one (defStyle
     * 0), so init runs once.
     */
    public BigDipperView(Context context) {
        this(context,null);
    }

    public BigDipperView(Context context,@Nullable AttributeSet attrs){
        this(context,attrs,0);
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();



    }

}
