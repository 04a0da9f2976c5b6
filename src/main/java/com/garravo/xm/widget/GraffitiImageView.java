package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture the user draws red corrections on with a finger. Strokes can be undone and redone one
 * at a time, or cleared; save() hands a copy of the picture with the strokes burnt in to the
 * listener. The picture is fitted into the view; strokes are kept in picture coordinates, so the
 * saved bitmap has the picture's own size.
 */
public class GraffitiImageView extends ImageView {

    private static final int PEN_COLOR = Color.RED;

    /** Gets the saved picture and every change of the undo and redo lists. */
    public interface GraffitiListener {
        void onSaved(Bitmap bitmap);

        /**
         * cancelPathList holds the strokes undo() can take back, recoverPathList the ones
         * recover() can bring back.
         */
        void onCanvasChangeListener(List<GraffitiPath> cancelPathList, List<GraffitiPath> recoverPathList);
    }

    /** One stroke: its path, colour and width, in picture coordinates. */
    public static class GraffitiPath {
        private final Path path = new Path();
        private final int color;
        private final float width;

        GraffitiPath(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mInverse = new Matrix();
    private final float[] mPoint = new float[2];
    private final List<GraffitiPath> mCancelPathList = new ArrayList<>();
    private final List<GraffitiPath> mRecoverPathList = new ArrayList<>();

    /** The picture drawn on and saved into. */
    private Bitmap mBaseBitmap;
    /** The bare picture clear() goes back to. */
    private Bitmap mBoardBitmap;
    private float mPenWidthPx;
    private GraffitiListener mListener;
    private GraffitiPath mCurrentPath;
    private float mLastX;
    private float mLastY;

    public GraffitiImageView(Context context) {
        this(context, null);
    }

    public GraffitiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraffitiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        // With wrap_content the height follows the picture's shape.
        setAdjustViewBounds(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Starts a drawing on source. boardBitmap is the picture without any earlier corrections,
     * shown again by clear() (null: clear keeps source). penWidth is the stroke width in dp.
     */
    public void setBitmap(Bitmap source, Bitmap boardBitmap, int penWidth, GraffitiListener listener) {
        mBaseBitmap = source;
        mBoardBitmap = boardBitmap;
        mPenWidthPx = penWidth * getResources().getDisplayMetrics().density;
        mListener = listener;
        mCancelPathList.clear();
        mRecoverPathList.clear();
        setImageBitmap(source);
        notifyChanged();
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (!mCancelPathList.isEmpty()) {
            mRecoverPathList.add(mCancelPathList.remove(mCancelPathList.size() - 1));
            invalidate();
            notifyChanged();
        }
    }

    /** Brings back the last stroke undo() took back. */
    public void recover() {
        if (!mRecoverPathList.isEmpty()) {
            mCancelPathList.add(mRecoverPathList.remove(mRecoverPathList.size() - 1));
            invalidate();
            notifyChanged();
        }
    }

    /** Removes every stroke and shows the bare picture again; this cannot be undone. */
    public void clear() {
        mCancelPathList.clear();
        mRecoverPathList.clear();
        if (mBoardBitmap != null && !mBoardBitmap.isRecycled() && mBoardBitmap != mBaseBitmap) {
            mBaseBitmap = mBoardBitmap;
            setImageBitmap(mBaseBitmap);
        }
        invalidate();
        notifyChanged();
    }

    /** Gives the listener a new bitmap: the picture with the current strokes drawn in. */
    public void save() {
        if (mBaseBitmap == null || mListener == null) {
            return;
        }
        Bitmap result = mBaseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Drawable drawable = getDrawable();
        Canvas canvas = new Canvas(result);
        // Strokes are in the drawable's coordinates, which differ from the bitmap's pixels when
        // the drawable is density-scaled.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            canvas.scale(result.getWidth() / (float) drawable.getIntrinsicWidth(),
                    result.getHeight() / (float) drawable.getIntrinsicHeight());
        }
        drawPaths(canvas);
        mListener.onSaved(result);
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onCanvasChangeListener(mCancelPathList, mRecoverPathList);
        }
    }

    private void drawPaths(Canvas canvas) {
        for (GraffitiPath p : mCancelPathList) {
            drawPath(canvas, p);
        }
        if (mCurrentPath != null) {
            drawPath(canvas, mCurrentPath);
        }
    }

    private void drawPath(Canvas canvas, GraffitiPath p) {
        mPaint.setColor(p.color);
        mPaint.setStrokeWidth(p.width);
        canvas.drawPath(p.path, mPaint);
    }

    /** Turns a touch point into picture coordinates, in mPoint. */
    private void toPicture(float x, float y) {
        getImageMatrix().invert(mInverse);
        mPoint[0] = x - getPaddingLeft();
        mPoint[1] = y - getPaddingTop();
        mInverse.mapPoints(mPoint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBaseBitmap == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        toPicture(event.getX(), event.getY());
        float x = mPoint[0];
        float y = mPoint[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The pen keeps its on-screen width whatever the picture's scale.
                float scale = getImageMatrix().mapRadius(1f);
                mCurrentPath = new GraffitiPath(PEN_COLOR, mPenWidthPx / (scale > 0 ? scale : 1f));
                mCurrentPath.path.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.path.quadTo(mLastX, mLastY, (x + mLastX) / 2f, (y + mLastY) / 2f);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrentPath != null) {
                    // A tap leaves a dot.
                    mCurrentPath.path.lineTo(x + 0.1f, y);
                    mCancelPathList.add(mCurrentPath);
                    // A new stroke ends what could be redone.
                    mRecoverPathList.clear();
                    mCurrentPath = null;
                    invalidate();
                    notifyChanged();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mCurrentPath = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        canvas.clipRect(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        drawPaths(canvas);
        canvas.restoreToCount(save);
    }
}
