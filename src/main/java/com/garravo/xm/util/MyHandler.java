/*
 * Forwards messages to a Unity scene while its PDFViewActivity is alive. It holds the activity
 * only weakly, so queued messages do not keep the activity in memory.
 */
package com.garravo.xm.util;

import android.os.Handler;
import android.os.Message;

import com.garravo.xm.ui.PDFViewActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class MyHandler extends Handler {
    private final WeakReference<PDFViewActivity> mActivity;

    public MyHandler(PDFViewActivity activity) {
        mActivity = new WeakReference<PDFViewActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PDFViewActivity activity = mActivity.get();
        // Once the activity has been collected, messages get default handling instead of reaching
        // Unity.
        if (activity == null) {
            super.handleMessage(msg);
            return;
        }
        switch (msg.what) {
            // Codes 1 and 2 send the same message to the AndroidGetMessage method of the Canvas
            // object.
            case 1:
                UnityPlayer.UnitySendMessage("Canvas", "AndroidGetMessage", "VipEnterUnity");
                break;
            case  2:
                UnityPlayer.UnitySendMessage("Canvas", "AndroidGetMessage", "VipEnterUnity");
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
