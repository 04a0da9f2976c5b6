/*
 * Turns a text view into a countdown button: startCountDown disables it and posts a runnable that
 * ticks once a second, and cancelCountDown, called directly or when the count reaches zero,
 * restores the saved text and re-enables it.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garravo.xm.R;

/**
 * @description 带 "倒计时" 效果的 TextView
 */

public class SmsButton extends TextView {

    // 默认按钮文本
    private String btnText;
    // 实际倒计时时间
    private int time_cons = 60;
    // 临时倒计时时间
    private int time_temp;

    private Handler handler = new Handler();

    public SmsButton(Context context) {
        super(context);
    }

    public SmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void startCountDown() {
        // 未执行倒计时,保存显示的文本
        if (btnText == null) {
            // Saved only on the first start, so text set later is not captured and cancel always
            // restores this first text.
            btnText = getText().toString();
        }
        time_temp = time_cons;
        handler.post(countDownRunnable);
        setEnabled(false);
    }

    public void cancelCountDown() {
        setBackground(getResources().getDrawable(R.drawable.img_yanzhengcaise));
        // Each tick posts the next one, so removing the pending post ends the chain.
        handler.removeCallbacks(countDownRunnable);
        setEnabled(true);
        if (btnText != null)
            setText(btnText);
    }

    /**
     * 倒计时效果
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // With time_cons at 60 the view shows 60 s down to 1 s, then on the sixty-first run
            // restores itself.
            if (time_temp <= 0) {
                setBackground(getResources().getDrawable(R.drawable.img_yanzhengcaise));
                cancelCountDown();
            } else {
                setBackground(getResources().getDrawable(R.drawable.img_yanzhenghuise));
                setText(time_temp+" s");
                time_temp--;
                handler.postDelayed(countDownRunnable, 1000);
            }
        }
    };
}
