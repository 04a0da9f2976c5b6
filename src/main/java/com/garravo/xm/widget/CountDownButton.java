/*
 * TextView that runs a 60-second countdown for a verification-code button. A Handler re-posts one
 * Runnable every second and writes "N s" into the text. Starting saves the original label,
 * disables the view and greys it, and cancelling restores the label and colour and re-enables it.
 * Detaching pauses the ticks, and re-attaching resumes them while a count is running.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 验证码计时按钮
 */

public class CountDownButton extends TextView {

    /**
     * Full countdown length. time_temp holds the seconds that remain.
     */
    private int time_cons = 60;//倒计时60秒
    private int time_temp;
    private String btnText;//Button显示的字体
    private Handler handler = new Handler();
    private boolean counting;
    private Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {
            // Trace: the first run is immediate and shows "60 s", and later runs show 59 down to
            // "1 s". The next run, a second after that, finds 0 and cancels.
            if (time_temp <= 0) {
                cancelCountDown();
            } else {
                CountDownButton.this.setText(time_temp + " s");
                time_temp--;
                handler.postDelayed(countDownRunnable, 1000);
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时开始
     */
    public void startCountDown() {
        // The label is captured only once, so restarting mid-count does not save "N s" as the
        // label.
        if (btnText == null)
            btnText = getText().toString(); // 获得原本button显示的字符串
        time_temp = time_cons;
        counting = true;
        handler.post(countDownRunnable);
        this.setEnabled(false);// 按钮不可点击
        this.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * 倒计时中止
     */
    public void cancelCountDown() {
        counting = false;
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        this.setEnabled(true);// 按钮可以点击
        // btnText is null if cancel runs before any start, in which case only the enabled state
        // changes.
        if (btnText != null) {
            this.setTextColor(Color.parseColor("#1076cc"));
            this.setText(btnText);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps only one pending copy, since two would tick twice per second.
        if (counting) {
            handler.removeCallbacks(countDownRunnable);
            handler.postDelayed(countDownRunnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // counting and time_temp are left as they are, so a later attach resumes from the same
        // count.
        handler.removeCallbacks(countDownRunnable);
        super.onDetachedFromWindow();
    }

}
