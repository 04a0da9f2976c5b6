package com.garravo.xm.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.service.DownloadApkService;

/**
 * "A new version is out" dialog (dialog_update). Filled with the fluent setters, then show().
 * "立即更新" asks for the storage permission if needed (request code 0; the activity calls
 * download() once it is granted) and downloads the APK with DownloadApkService; this dialog then
 * closes and the download goes on in the background.
 */
public class UpdateDialog extends Dialog {
    /** The context the dialog was made with; getContext() is a theme wrapper around it. */
    private final Context context;
    /** The permission request code the activity's onRequestPermissionsResult tells apart. */
    private final int permissionRequestCode;

    protected final TextView tvTitle;
    protected final TextView tvSize;
    protected final TextView tvDesc;
    protected final ProgressBar pbProgress;
    protected final TextView tvLater;
    protected final TextView tvUpdate;

    private String downloadUrl;
    private String fileName;
    private String filePath;
    private boolean showProgress;
    private int iconResId = R.mipmap.app_icon;
    private String appName;

    public UpdateDialog(Context context) {
        this(context, 0);
    }

    protected UpdateDialog(Context context, int permissionRequestCode) {
        super(context);
        this.context = context;
        this.permissionRequestCode = permissionRequestCode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        tvTitle = (TextView) findViewById(R.id.update_title);
        tvSize = (TextView) findViewById(R.id.update_size);
        tvDesc = (TextView) findViewById(R.id.update_desc);
        pbProgress = (ProgressBar) findViewById(R.id.update_progress);
        tvLater = (TextView) findViewById(R.id.update_later);
        tvUpdate = (TextView) findViewById(R.id.update_now);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateClick();
            }
        });
    }

    /** The size of the new APK in MB. */
    public UpdateDialog setAppSize(float appSize) {
        tvSize.setText("新版本大小: " + appSize + "M");
        tvSize.setVisibility(View.VISIBLE);
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public UpdateDialog setUpdateDesc(String updateDesc) {
        tvDesc.setText(updateDesc);
        return this;
    }

    /** The APK is saved as filePath/fileName. */
    public UpdateDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UpdateDialog setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /** Whether the download shows its progress in a notification. */
    public UpdateDialog setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    /** The notification icon. */
    public UpdateDialog setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    /** The notification title. */
    public UpdateDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    private void onUpdateClick() {
        if (context instanceof Activity && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            download();
        }
    }

    /** Starts DownloadApkService for the APK. */
    public void download() {
        if (DownloadApkService.downLoading) {
            AppContext.showToast("下载中...");
            return;
        }
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("iconResId", iconResId);
        intent.putExtra("isShowProgress", showProgress);
        intent.putExtra("appName", appName);
        context.startService(intent);
        onDownloadStarted();
    }

    /** The optional update goes on in the background. */
    protected void onDownloadStarted() {
        dismiss();
    }
}
