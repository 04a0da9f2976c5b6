/*
 * Downloads an APK in one background pass and then hands it to the installer. onStartCommand reads
 * the extras, prepares the notification and sets downLoading, then starts a worker thread that
 * runs download. download posts progress() to the main thread for each new percent, and then
 * completed or failed is posted. As a result builder, notificationManager and showProgress, set in
 * onStartCommand, are used afterwards only on the main thread. Both completed and failed clear
 * downLoading, broadcast a final value and stop the service.
 */
package com.garravo.xm.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.garravo.xm.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new APK of the app on a worker thread with the app's OkHttp client and opens the
 * installer when it is done. Started with the extras downloadUrl, filePath, fileName (the APK is
 * saved as filePath/fileName), iconResId, appName and isShowProgress (show the progress in a
 * notification). Each progress step is also broadcast
 * locally as ACTION_PROGRESS with EXTRA_PROGRESS 0-100, or -1 when the download failed.
 */
public class DownloadApkService extends Service {
    /** True while an APK is downloading; a second start is ignored meanwhile. */
    public static boolean downLoading;

    /**
     * Receivers get 0-99 while downloading, 100 only from completed and -1 only from failed.
     */
    public static final String ACTION_PROGRESS = "com.garravo.xm.DOWNLOAD_APK_PROGRESS";
    public static final String EXTRA_PROGRESS = "progress";

    private static final String CHANNEL_ID = "download_apk";
    /**
     * One fixed id, so each notify replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private boolean showProgress;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The check comes before any field is assigned, so an ignored start leaves the running
        // download's notification state untouched.
        if (intent == null || downLoading) {
            return START_NOT_STICKY;
        }
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        final File apk = new File(intent.getStringExtra("filePath"), intent.getStringExtra("fileName"));
        showProgress = intent.getBooleanExtra("isShowProgress", false);
        String appName = intent.getStringExtra("appName");
        if (appName == null) {
            appName = getString(R.string.app_name);
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8; IMPORTANCE_LOW shows the notification
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appName, NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps the many progress re-notifies from alerting again; the bar starts
        // determinate at 0 of 100.
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(intent.getIntExtra("iconResId", R.mipmap.app_icon))
                .setContentTitle(appName)
                .setContentText("正在下载...")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        if (showProgress) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

        // Set on the main thread before the worker starts, so a start delivered after this is
        // ignored.
        downLoading = true;
        final Handler main = new Handler(Looper.getMainLooper());
        // Reuses the app-wide OkHttp client, with its settings, rather than building one.
        final OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(client, downloadUrl, apk, main);
                    // Posted only after download has returned normally, so the file is fully
                    // written and closed.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            completed(apk);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException reaches failed; it covers network errors, non-2xx replies
                    // and file write errors.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            failed();
                        }
                    });
                }
            }
        }, "DownloadApk").start();
        // If the process is killed the system does not recreate the service, so the download is
        // not resumed.
        return START_NOT_STICKY;
    }

    /** Saves the body of url as apk, posting each new whole percent to progress() on main. */
    private void download(OkHttpClient client, String url, File apk, Handler main) throws IOException {
        // execute blocks until the response headers arrive, which is why this runs on the worker
        // thread.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Creates missing parent directories; if they still cannot be made, FileOutputStream
            // throws and the failed path runs.
            apk.getParentFile().mkdirs();
            // contentLength is -1 when the server sends no length; the percent then stays 0 until
            // completed.
            long total = response.body().contentLength();
            long done = 0;
            // Starting at -1 makes the first chunk post 0%.
            int shown = -1;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done * 100 / total as a long: for total 2,000,000 and done 1,000,000 that is
                    // 100,000,000 / 2,000,000 = 50.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the percent changes, about 100 posts instead of one per 8 KB
                    // read; 100 is left to completed.
                    if (percent != shown && percent < 100) {
                        shown = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progress(percent);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private void progress(int percent) {
        if (showProgress) {
            // The notification text becomes the percent, e.g. "50%".
            builder.setProgress(100, percent, false).setContentText(percent + "%");
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        sendProgress(percent);
    }

    private void completed(File apk) {
        // Cleared first so a new start is accepted from here on.
        downLoading = false;
        Intent install = installIntent(apk);
        if (showProgress) {
            // Tapping the notification opens the installer again.
            builder.setProgress(0, 0, false).setContentText("下载完成,点击安装")
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            install, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        // Receivers learn of success before the installer opens.
        sendProgress(100);
        // FLAG_ACTIVITY_NEW_TASK, added in installIntent, is what lets a service start an
        // activity.
        startActivity(install);
        stopSelf();
    }

    private void failed() {
        downLoading = false;
        if (showProgress) {
            builder.setProgress(0, 0, false).setContentText("下载失败");
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        // -1 tells receivers the download failed; nothing is retried.
        sendProgress(-1);
        stopSelf();
    }

    private void sendProgress(int progress) {
        // A local broadcast reaches only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent(ACTION_PROGRESS).putExtra(EXTRA_PROGRESS, progress));
    }

    /**
     * Opens the APK in the package installer. A file: Uri cannot be handed to another app on
     * Android 7+; when the app registers a FileProvider with the authority
     * {@code <package>.fileprovider}, the file is passed through it.
     */
    private Intent installIntent(File apk) {
        Uri uri = Uri.fromFile(apk);
        String authority = getPackageName() + ".fileprovider";
        // resolveContentProvider returns null when no provider has that authority, and the file:
        // Uri is kept then.
        if (getPackageManager().resolveContentProvider(authority, 0) != null) {
            uri = FileProvider.getUriForFile(this, authority, apk);
        }
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read a content Uri from the
        // FileProvider.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
