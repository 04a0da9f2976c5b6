/*
 * Turns the base update dialog into one that cannot be dismissed and tracks the download itself.
 * When onDownloadStarted runs it locks the update button, shows the bar and listens for local
 * progress broadcasts from DownloadApkService. A negative or 100 value ends the listening and
 * frees the button again. Because detaching from the window always unregisters, the downloading
 * flag tells onAttachedToWindow to listen again.
 */
package com.garravo.xm.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.garravo.xm.service.DownloadApkService;

/**
 * The update dialog for a version that must be installed: it cannot be closed, has no "later"
 * button, and shows the download's progress itself. Its storage permission request uses code 1.
 */
public class ForceUpdateDialog extends UpdateDialog {

    /**
     * True from onDownloadStarted until a final progress value arrives.
     */
    private boolean downloading;

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and only sets the bar to 0.
            int progress = intent.getIntExtra(DownloadApkService.EXTRA_PROGRESS, 0);
            if (progress < 0 || progress == 100) {
                // Failed, or done and the installer is open: the button can start it again.
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this);
                downloading = false;
                tvUpdate.setEnabled(true);
                tvUpdate.setText(progress < 0 ? "重新下载" : "立即更新");
            }
            // A failure leaves the bar at its last value.
            if (progress >= 0) {
                pbProgress.setProgress(progress);
            }
        }
    };

    public ForceUpdateDialog(Context context) {
        super(context, 1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvLater.setVisibility(View.GONE);
    }

    @Override
    protected void onDownloadStarted() {
        tvUpdate.setEnabled(false);
        tvUpdate.setText("下载中...");
        pbProgress.setProgress(0);
        pbProgress.setVisibility(View.VISIBLE);
        downloading = true;
        // LocalBroadcastManager delivers on the main thread, so the receiver can change the views
        // directly.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver,
                new IntentFilter(DownloadApkService.ACTION_PROGRESS));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister on detach, so the receiver is registered again only while a
        // download is still running.
        if (downloading) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver,
                    new IntentFilter(DownloadApkService.ACTION_PROGRESS));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // This also runs when no download was started. LocalBroadcastManager ignores a receiver it
        // does not hold.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
        super.onDetachedFromWindow();
    }
}
