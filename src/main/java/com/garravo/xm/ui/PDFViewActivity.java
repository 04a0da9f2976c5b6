/*
 * Downloads the file at the intent's URL to the intent's path with FileDownloader, then renders
 * each PDF page into a bitmap and stacks them as ImageViews in the page container. initBundle must
 * fill the fields before initWidget runs, because initWidget reads them and starts the download as
 * its last step. The collect icon posts a collection request until one succeeds. onDestroy pauses
 * the download by the id kept from downLoad and cancels any request tagged with this activity.
 */
package com.garravo.xm.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads a PDF to the path the caller gives and shows its pages, rendered with PdfRenderer,
 * one ImageView per page. Opened the same way as LocalReadFileActivity; a type of "0" or "2"
 * hides the collect icon.
 */
public class PDFViewActivity extends BaseActivity {

    /**
     * These extra keys are shared by show, which writes them, and initBundle, which reads them
     * back.
     */
    public static final String FILE_NAME = "file_name";
    public static final String PDF_PATH_URI = "pdf_path_uri";
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_COLLECT = "BUNDLE_KEY_COLLECT";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    public static final String BUNDLE_KEY_ID = "BUNDLE_KEY_ID";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_pdf_title)
    TextView tvPdfTitle;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.web_progressbar)
    ProgressBar progressBar;
    @Bind(R.id.ll_pdf_pages)
    LinearLayout llPdfPages;

    private String resUrl;
    private String fileName;
    private String path;
    private String type;
    private String resourceId;
    /**
     * This is true once the resource is collected, either from the intent or after a successful
     * request. While it is true, taps on the icon send nothing.
     */
    private boolean collect;
    /**
     * Holds the id returned by start(), kept so onDestroy can pause this task.
     */
    private int downloadId;

    /**
     * path is where the download is written and the file that is shown afterwards.
     */
    public static void show(Context context, String resUrl, String fileName, String path, String type, String resourceId, boolean isCollect) {
        Intent intent = new Intent(context, PDFViewActivity.class);
        intent.putExtra(BUNDLE_KEY_URL, resUrl);
        intent.putExtra(FILE_NAME, fileName);
        intent.putExtra(PDF_PATH_URI, path);
        intent.putExtra(BUNDLE_KEY_TYPE, type);
        intent.putExtra(BUNDLE_KEY_ID, resourceId);
        intent.putExtra(BUNDLE_KEY_COLLECT, isCollect);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        resUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
        fileName = getIntent().getStringExtra(FILE_NAME);
        path = getIntent().getStringExtra(PDF_PATH_URI);
        type = getIntent().getStringExtra(BUNDLE_KEY_TYPE);
        resourceId = getIntent().getStringExtra(BUNDLE_KEY_ID);
        // A missing extra reads as false, so the gray icon is shown.
        collect = getIntent().getBooleanExtra(BUNDLE_KEY_COLLECT, false);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The toolbar's own title is blanked so that only tvPdfTitle shows the name.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null or empty fileName falls back to a fixed title.
        tvPdfTitle.setText(StringUtils.isEmpty(fileName) ? "文件" : fileName);
        // The constant is on the left, so a null type just takes the else branch and shows the
        // icon.
        if ("0".equals(type) || "2".equals(type)) {
            ivCollect.setVisibility(View.GONE);
        } else {
            ivCollect.setVisibility(View.VISIBLE);
            ivCollect.setImageResource(collect ? R.drawable.icon_collect_blue : R.drawable.icon_collection_gray);
        }
        // The download starts only after the views are set up, because its callbacks write to
        // progressBar and, through showPages, to the page container.
        downLoad();
    }

    /**
     * Downloads resUrl to path with the URL's host as Referer. The listener runs on the main
     * thread, so the pages are shown straight from completed.
     */
    private void downLoad() {
        // The Referer header is built by StringUtils.getHost from resUrl. setPath makes the file
        // land exactly where showPages later opens it.
        downloadId = FileDownloader.getImpl().create(resUrl)
                .addHeader("Referer", StringUtils.getHost(resUrl))
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The total can be 0 or less, and the guard then skips the division. The
                        // 100L makes the product a long: 30,000,000 bytes × 100 is 3,000,000,000,
                        // past int's maximum. A normal case is 512 of 2048 bytes, which gives
                        // 51,200 / 2048 = 25 percent.
                        if (totalBytes > 0) {
                            progressBar.setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The bar is hidden before rendering starts, since showPages does all its
                        // work inside this callback.
                        progressBar.setVisibility(View.GONE);
                        showPages();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure nothing is rendered; the page container stays empty and only
                        // a toast appears.
                        progressBar.setVisibility(View.GONE);
                        AppContext.showToast("文件下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Renders every page at the screen width on a white background.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showPages() {
        // PdfRenderer exists from API 21; the app's minSdkVersion is 19.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppContext.showToast("当前系统版本不支持查看PDF");
            return;
        }
        // These are declared outside the try so that finally can close whatever is still open when
        // an exception stops the loop early.
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {
            fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            // Every page bitmap is as wide as the screen in pixels.
            int width = getResources().getDisplayMetrics().widthPixels;
            // PdfRenderer allows only one open page at a time, so each page is closed before the
            // next openPage.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                page = renderer.openPage(i);
                // This keeps the page's aspect ratio. On a 1080-pixel screen, a 612 × 792 page
                // gives 1080 × 792 / 612 = 1397 after integer division.
                int height = width * page.getHeight() / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new ARGB_8888 bitmap is transparent, and render draws over its existing
                // pixels. Filling it white first keeps transparent areas of the page from showing
                // whatever is behind the ImageView.
                bitmap.eraseColor(Color.WHITE);
                // With a null clip and a null transform, the whole page is scaled to the bitmap's
                // full size.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                // Nulling the reference tells finally that this page is already closed, so it is
                // not closed again.
                page = null;
                ImageView imageView = new ImageView(this);
                // Together with match_parent width and wrap_content height, adjustViewBounds lets
                // the view keep the bitmap's proportions.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                llPdfPages.addView(imageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The close order is page, then renderer, then descriptor. Each reference is nulled
            // afterwards so finally skips it on the success path.
            renderer.close();
            renderer = null;
            fd.close();
            fd = null;
        } catch (IOException e) {
            // Pages already added before the exception stay on screen; only a toast reports the
            // error.
            AppContext.showToast("文件打开失败");
        } finally {
            // Cleanup follows the same order as the success path: the page before its renderer,
            // and the renderer before the descriptor it reads.
            if (page != null) {
                page.close();
            }
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    // A failing close here is dropped; the pages or the error toast have already
                    // been shown.
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @OnClick(R.id.iv_collect)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                // There is no un-collect here, as in the other resource screens.
                if (!collect) {
                    // The request is sent only when the resource is not yet collected.
                    collectResource();
                }
                break;
        }
    }

    private void collectResource() {
        Map<String, String> params = new HashMap<>();
        // Login token, uid and resourceId are sent as form parameters.
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("resourceId", resourceId);
        OkHttpUtils.post()
                .url(AppContext.getInstance().getBaseURL() + "Resource/create_collection")
                .params(params)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // Only a successful reply sets collect and turns the icon blue, so after a
                        // failure the user can tap again to retry. A null reply shows the generic
                        // failure toast.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            collect = true;
                            ivCollect.setImageResource(R.drawable.icon_collect_blue);
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        } else {
                            AppContext.showToast("收藏失败");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's download is paused.
        FileDownloader.getImpl().pause(downloadId);
        // Cancels any collection request still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
