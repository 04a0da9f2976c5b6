package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garravo.xm.R;

/**
 * 扫描动画View
 */

public class ARScanImageView extends View {
    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 10L;
    /**
     * 字体大小
     */
    private static final int TEXT_SIZE = 13;
    /**
     * 提示文字距离扫描框下方的距离
     */
    private static final int TEXT_PADDING_TOP = 25;
    /**
     * 每次扫描线移动的距离
     */
    private static final int SPEEN_DISTANCE = 5;

    /**
     * One Paint is shared by the bitmaps, the band and the text, so onDraw sets its colour and
     * text size again before each use.
     */
    private Paint mPaint;

    /**
     * 扫描线当前的纵坐标
     */
    private int slideTop;

    /**
     * Current horizontal bounds of the scan line. The origin values are the starting bounds,
     * restored each time the line wraps to the top.
     */
    private int left;
    private int right;
    private int originLeft;
    private int originRight;
    private int originSlideTop;

    /**
     * Below threshold1 the line widens by 5 px on each side per frame, and from threshold2 on it
     * narrows; between the two its width stays fixed.
     */
    private int threshold1;
    private int threshold2;
    /**
     * Bottom edge of the region that is redrawn each frame.
     */
    private int invalidateHeight;

    // 屏幕密度
    private static float density;

    /**
     * Stays false until the first onDraw computes the geometry. Nothing in this class resets it,
     * so a later size change does not recompute the values.
     */
    boolean isFirst;

    public ARScanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        // 设置抗锯齿
        mPaint.setAntiAlias(true);
        // The field is static, so every newly constructed instance overwrites it. It converts
        // TEXT_SIZE from dp to pixels.
        density = context.getResources().getDisplayMetrics().density;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        if (!isFirst) {
        /* 由于使用CANVAS画图，采用屏幕尺寸做适配，UI标注的尺寸才对应 */
            isFirst = true;
            // With a 540 px wide canvas: originLeft 182, originRight 358 (a 176 px line), and
            // originSlideTop 26.
            originLeft = canvasWidth * 182 / 540;
            originRight = canvasWidth * 358 / 540;
            originSlideTop = canvasWidth * 13 / 270;

            left = originLeft;
            right = originRight;
            slideTop = originSlideTop;

            // At width 540: threshold1 = (26 + 93·1.414…) ≈ 157, and threshold2 = 157 + 186 = 343.
            threshold1 = (int) ((26 + 93 * Math.sqrt(2)) * canvasWidth / 540);
            threshold2 = threshold1 + (31 * canvasWidth / 90);

            invalidateHeight = canvasWidth * 470 / 540;
        }
        // The frame height scales with the width: 499 px at width 540.
        Rect frame = new Rect(0, 0, canvasWidth, canvasWidth * 499 / 540);
        //画扫描框
        Bitmap srcBitmapScan = BitmapFactory.decodeResource(getResources(), R.drawable.img_arsaomiaokuangxianjihe);
        canvas.drawBitmap(srcBitmapScan, null, frame, mPaint);

        mPaint.setColor(this.getResources().getColor(R.color.alpha65));
        // The band starts at y = 997·w/1080 (498 at width 540) and runs to the bottom of the
        // canvas.
        canvas.drawRect(0, 997 * canvasWidth / 1080, canvasWidth, canvasHeight, mPaint);

        //画扫描线
        slideTop += SPEEN_DISTANCE;

        // At width 540 the line wraps once slideTop reaches 473. All three values are reset so
        // that every pass starts alike, and the first drawn position is originSlideTop + 5 because
        // the move happens before drawing.
        if (slideTop >= canvasWidth * 473 / 540) {
            slideTop = originSlideTop;
            right = originRight;
            left = originLeft;
        }

        //扫描线先向两侧展开，越过第二个阈值后向中间收拢
        if (slideTop >= 0 && slideTop < threshold1) {
            // Widening subtracts from left and adds to right, so the line grows 10 px per frame
            // around a fixed centre.
            left -= SPEEN_DISTANCE;
            right += SPEEN_DISTANCE;
        } else if (slideTop >= threshold2) {
            left += SPEEN_DISTANCE;
            right -= SPEEN_DISTANCE;
        }
        mPaint.setColor(Color.BLACK);
        Bitmap mHImageScanedline = BitmapFactory.decodeResource(getResources(), R.mipmap.img_saomiaoxian);
        // 画扫描线
        Rect dst = new Rect(left, slideTop, right, slideTop + 20);
        // The line is drawn 20 px tall at the current slideTop. Only the area from 0 to
        // invalidateHeight is scheduled for redraw.
        canvas.drawBitmap(mHImageScanedline, null, dst, mPaint);

        //只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(ANIMATION_DELAY, 0, 0, canvasWidth, invalidateHeight);

        //提示文字
        mPaint.setColor(Color.WHITE);
        // 13 dp converted to pixels using the stored density.
        mPaint.setTextSize(TEXT_SIZE * density);
        mPaint.setTypeface(Typeface.create("System", Typeface.NORMAL));
        int textWidth = (int) mPaint.measureText(getResources().getString(R.string.scan_text_ar));
        // x centres the measured text, and y is its baseline, placed 20 dp below the frame's
        // bottom edge.
        canvas.drawText(getResources().getString(R.string.scan_text_ar), (canvasWidth - textWidth) / 2, frame.bottom + dp2px(20), mPaint);

    }

    /**
     * The result is truncated: 20 dp at density 2.75 gives 55 px.
     */
    private int dp2px(int dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }
}
