package com.garravo.xm.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garravo.xm.zxing.camera.CameraManager;

/**
 * Lies over the camera preview: darkens everything outside the viewfinder frame, draws the frame's
 * corners and a line moving down through it, and a hint text below it.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY_MS = 15L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xff00c853;

    private final Paint paint = new Paint();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String bottomText = "";
    /** Top of the scanning line; -1 until the first draw. */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    /** The hint under the frame; "" shows none. */
    public void setBottomText(String text) {
        bottomText = text;
        invalidate();
    }

    /** Draws the viewfinder again (the scanner calls it whenever scanning restarts). */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();

        // Mask around the frame.
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Corners.
        int length = (int) (20 * density);
        int thick = (int) (4 * density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // Scanning line, moving down and starting over at the top.
        if (lineTop < frame.top || lineTop >= frame.bottom - thick) {
            lineTop = frame.top;
        } else {
            lineTop += (int) (2 * density);
        }
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + (int) (2 * density), paint);

        // Hint text, wrapped to the frame's width.
        if (bottomText != null && bottomText.length() > 0) {
            textPaint.setColor(Color.WHITE);
            StaticLayout layout = new StaticLayout(bottomText, textPaint, frame.width(),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(frame.left, frame.bottom + 20 * density);
            layout.draw(canvas);
            canvas.restore();
        }

        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
