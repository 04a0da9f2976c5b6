/*
 * Lays a sequence of full-screen guide images over an activity's window, moving to the next image
 * on each tap and removing the overlay after the last one. A process-wide singleton holds the
 * window manager, the image view and the tap index. initGuide prepares the view and posts message
 * 1, and the main-thread handler adds the view one second later if the activity is still alive.
 * The isFirst flag, which callers set through setFirst, decides whether initGuide does anything.
 */
package com.garravo.xm.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 引导页工具类（只适用于第一次进入时）
 */
public class GuideUtil {

	private static GuideUtil instance = null;
	private WindowManager windowManager;
	private Activity context = null;
	private ImageView imgView;
	private boolean isFirst = true;//默认第一次显示引导页
	/**
	 * Bound to the main looper, so the view is added on the UI thread whatever thread called
	 * initGuide.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Skips the add when the activity went away or began finishing during the
                    // one-second delay.
                    if (context == null || context.isFinishing()) {
                        break;
                    }
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                    params.format = PixelFormat.RGBA_8888;//使其背景透明
                    /**设置windowManager显示位置,默认为CENTER 所以要放左上位将gravity设为Left或Top*/
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    /**设置windowManager的显示大小*/
                    params.width = ScreenUtils.getScreenWidth(context);
                    params.height = ScreenUtils.getScreenHeight(context);
                    windowManager.addView(imgView, params);
                    break;
            }
        }
    };
    /**
     * Position in the image array; it belongs to the singleton, and initGuide does not reset it.
     */
    private int index = 0;

    private GuideUtil() {
    }

    /**
     * Locking on the class keeps two threads from each creating an instance.
     */
    public static GuideUtil getInstance() {
        synchronized (GuideUtil.class) {
            if (instance == null) {
                instance = new GuideUtil();
            }
        }
        return instance;
    }

    /**
     * 在欢迎页中进行初始化，传入activity对象和资源的Id
     * @param context
     * @param resId
     */
    public void initGuide(final Activity context, final int[] resId) {
		// resId must hold at least one id, because the first image is set right away.
		if (isFirst) {
			this.context = context;
			windowManager = this.context.getWindowManager();
			imgView = new ImageView(context);
			imgView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			imgView.setImageResource(resId[0]);
			// The view is added by the handler one second later, so taps can only begin after
			// that.
			handler.sendEmptyMessageDelayed(1, 1000);
			imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index++;
                    // With three ids, the first two taps show images 1 and 2 and the third tap
                    // removes the overlay.
                    if (index < resId.length) {
                        imgView.setImageResource(resId[index]);
                    } else {
                        windowManager.removeView(imgView);
                    }
                }
            });
		}

	}

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

}
