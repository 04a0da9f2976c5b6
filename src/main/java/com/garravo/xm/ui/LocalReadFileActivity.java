/*
 * Shows a downloaded document inside a TbsReaderView. show packs the file name, local path,
 * download URL, type, id and collect flag into an intent. initBundle reads the name, path and URL
 * back, and initWidget sets up the collect icon, toolbar and reader view before calling downLoad.
 * The download writes resUrl to the local path and reports through handler messages 300 (progress)
 * and 400 (finished). On completion openFile hands the file to the reader view and attaches that
 * view to frameLayout, and onDestroy pauses downloads, empties the handler and stops the reader
 * view.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.AppConfig;
import com.garravo.xm.R;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class LocalReadFileActivity extends BaseActivity {

    /**
     * These are intent extra keys: show writes each of them, and initBundle and initWidget read
     * them back, so renaming a key on one side needs the same change on the other.
     */
    public static final String FILE_NAME = "file_name";
    public static final String PDF_PATH_URI = "pdf_path_uri";
    public static final String BUNDLE_KEY_URL="BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_COLLECT = "BUNDLE_KEY_COLLECT";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    public static final String BUNDLE_KEY_ID = "BUNDLE_KEY_ID";
    private static final String TAG = LocalReadFileActivity.class.getSimpleName();
    /**
     * Created once in initWidget, and only added to frameLayout by openFile after the download
     * completes.
     */
    private TbsReaderView readerView;
    private Uri uri;

    private String pdfFileName;
    private String path;
    private String resUrl;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_pdf_title)
    TextView tvPdfTitle;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.web_progressbar)
    ProgressBar progressBar;
    @Bind(R.id.reader_view)
    FrameLayout frameLayout;
    private boolean collect;

    private int pageNumber = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * progressBar is touched on that thread. For what 300, arg1 holds bytes so far and arg2 holds
     * total bytes; what 400 ends the progress display.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 300:
                    int current = msg.arg1;
                    int total = msg.arg2;
                    // long arithmetic so large files don't overflow the percentage
                    progressBar.setProgress((int) (current * 100L / total));
                    break;
                case 400:
                    progressBar.setVisibility(View.INVISIBLE);
                    // Drops any progress message still queued, so a late 300 cannot update the bar
                    // after it has been hidden.
                    handler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_local_read_file;
    }

    /**
     * path is both the local file the download writes to and the file the reader opens. A type of
     * "0" or "2" hides the collect button in initWidget.
     */
    public static void show(Context context, String resUrl, String fileName, String path, String type, String prjId, boolean isCollect) {
        Intent intent = new Intent(context, LocalReadFileActivity.class);
        intent.putExtra(FILE_NAME, fileName);
        intent.putExtra(PDF_PATH_URI, path);
        intent.putExtra(BUNDLE_KEY_TYPE, type);
        intent.putExtra(BUNDLE_KEY_ID, prjId);
        intent.putExtra(BUNDLE_KEY_COLLECT, isCollect);
        intent.putExtra(BUNDLE_KEY_URL,resUrl);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            pdfFileName = getIntent().getStringExtra(FILE_NAME);
            // A missing file name falls back to a fixed default title for tvPdfTitle.
            if (StringUtils.isEmpty(pdfFileName)) pdfFileName = "文件";
            path = getIntent().getStringExtra(PDF_PATH_URI);
            // Without a local path there is nowhere to save or open the file, so the screen is
            // closed.
            if (StringUtils.isEmpty(path)) {
                finish();
            } else {
                File f = new File(path);
                uri = Uri.fromFile(f);
            }
            resUrl=getIntent().getStringExtra(BUNDLE_KEY_URL);

        }

        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The collect flag only picks the icon here: blue when collected, gray otherwise.
        collect = getIntent().getBooleanExtra(BUNDLE_KEY_COLLECT, false);
        TLog.log("Collect:" + collect);
        if (collect) {
            ivCollect.setImageResource(R.drawable.icon_collect_blue);
        } else {
            ivCollect.setImageResource(R.drawable.icon_collection_gray);
        }
        // Types "0" and "2" hide the collect button; any other type shows it.
        if (getIntent().getStringExtra(BUNDLE_KEY_TYPE).equals("0") || getIntent().getStringExtra(BUNDLE_KEY_TYPE).equals("2")) {
            ivCollect.setVisibility(View.GONE);
        } else {
            ivCollect.setVisibility(View.VISIBLE);
        }

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPdfTitle.setText(pdfFileName);
        // The reader view is created only when absent and then kept; its callback just logs the
        // action code.
        if (readerView == null)
            readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {
                    TLog.log("LocalReadFile", "onCallBackAction" + ":integer:" + integer.toString());
                }
            });
        // The path read in initBundle serves as the download target here and later as the file
        // that openFile shows.
        downLoad(path);
    }


    public void downLoad(final String filepath) {

        // Requests resUrl with a Referer header built by StringUtils.getHost from the same URL,
        // and saves the result to filepath. Only the progress, completed and error callbacks do
        // any work.
        FileDownloader.getImpl().create(resUrl)
                .addHeader("Referer", StringUtils.getHost(resUrl))
                .setPath(filepath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Log.i(getClass().getName(), "connect");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Message.obtain takes a pooled message; the byte counts travel in arg1
                        // and arg2 to the 300 case of handler.
                        Message message = Message.obtain();
                        message.arg1 = soFarBytes;
                        message.arg2 = totalBytes;
                        message.what = 300;
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Queues the 400 message, which hides the bar and clears queued progress,
                        // then opens the finished file.
                        handler.sendEmptyMessage(400);

                        openFile(filepath);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Errors are only printed, so after a failure the bar keeps its last value
                        // and no file is opened.
                        e.printStackTrace();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }

    /**
     * preOpen receives the extension from getFileType, and its result decides whether openFile
     * gets the bundle holding the file path and a temp folder under AppConfig.AR_SAVE_ASSETS_PATH.
     * The view is added to frameLayout in both cases.
     */
    private void openFile(String path){

        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", AppConfig.AR_SAVE_ASSETS_PATH + File.separator + "temp");
        boolean result = readerView.preOpen(getFileType(path), false);
        if (result) {
            readerView.openFile(bundle);
        }
        frameLayout.addView(readerView);
    }
    /**
     * Returns the text after the last dot; for example, "/sdcard/doc/report.v2.pdf" gives "pdf". A
     * null or empty path, or one with no dot, gives "".
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }

        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }

        str = paramString.substring(i + 1);
        return str;
    }

    /**
     * The download goes on while the screen is in the background. At destroy pauseAll pauses every
     * FileDownloader task, not only this one, the handler is emptied and the reader view is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.getImpl().pauseAll();

        if (handler != null) {
            //这里清空了所有的消息
            handler.removeCallbacksAndMessages(null);
        }
        readerView.onStop();
    }
}
