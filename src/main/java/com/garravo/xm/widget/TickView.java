package com.garravo.xm.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garravo.xm.R;

/**
 * "Signed in" mark: a filled circle with a white tick. start() draws the tick stroke by stroke;
 * stop() ends the animation and leaves the circle empty again for the next sign-in.
 */
public class TickView extends View {

    private static final long DURATION = 600;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private final Path mDrawnPath = new Path();
    private final PathMeasure mPathMeasure = new PathMeasure();
    private final float mDensity;

    /** Share of the tick drawn so far, 0 to 1. */
    private float mProgress;
    private ValueAnimator mAnimator;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.sign_ed));
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Draws the tick from nothing to complete. */
    public void start() {
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /** Stops a running animation and clears the tick. */
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 100dp square unless the layout gives a size.
        int size = (int) (100 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        mTickPaint.setStrokeWidth(r / 8f);
        // Short arm down to the bottom point, then the long arm up to the right.
        mTickPath.reset();
        mTickPath.moveTo(cx - r * 0.45f, cy);
        mTickPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        mTickPath.lineTo(cx + r * 0.5f, cy - r * 0.3f);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mCirclePaint);
        if (mProgress > 0f) {
            mDrawnPath.reset();
            mPathMeasure.setPath(mTickPath, false);
            // Both arms form one contour, so its length covers the whole tick.
            float length = mPathMeasure.getLength();
            mPathMeasure.getSegment(0f, length * mProgress, mDrawnPath, true);
            canvas.drawPath(mDrawnPath, mTickPaint);
        }
    }
}
