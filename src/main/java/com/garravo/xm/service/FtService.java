/*
 * Service that, when created, inflates the flaot_text_view layout and adds it as a floating
 * overlay window through WindowManager, then removes it when destroyed. It is meant to be started
 * rather than bound, since onBind returns null, so the overlay stays on screen for as long as the
 * service lives.
 */
package com.garravo.xm.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garravo.xm.R;

public class FtService extends Service {



    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    LinearLayout linearLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    private void createFloatView(){
        layoutParams =new WindowManager.LayoutParams();
        windowManager =(WindowManager) getApplication().getSystemService(Application.WINDOW_SERVICE);
        // TYPE_PHONE draws above other apps' windows, which needs the overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input to the windows behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // With TOP|CENTER_HORIZONTAL gravity these are offsets from that anchor: 60 px right of
        // center and 60 px below the top.
        layoutParams.x = 60;
        layoutParams.y = 60;

        layoutParams.width= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height =WindowManager.LayoutParams.WRAP_CONTENT;

        linearLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.flaot_text_view, null);

        windowManager.addView(linearLayout, layoutParams);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips removal when the view was never inflated.
        if (linearLayout != null){
            windowManager.removeView(linearLayout);
        }
    }
}
