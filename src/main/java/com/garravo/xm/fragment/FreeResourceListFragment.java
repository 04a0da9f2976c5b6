/*
 * Shows a two-column grid of free AR resources loaded page by page. On a tap it either opens
 * ARScan for a picture name already stored locally, or looks up that picture's record on the
 * server and downloads its asset bundle first. FileDownloader callbacks post messages to
 * MyHandler, which updates the percentage in a full-screen popup (what 300) or launches ARScan
 * once the file is saved (what 400). The popup, the last connected task id and path, and the
 * handler are shared by the download code, the cancel button, the dismiss listener and the
 * lifecycle methods. Those methods pause the task and drop queued messages when the popup closes
 * or the fragment goes away.
 */
package com.garravo.xm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.FreeResourceListAdapter;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.ScanPhotoBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.ui.FreeResourceListActivity;
import com.garravo.xm.util.CheckDownLoadResource;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.MyPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FreeResourceListFragment extends BaseRecyclerViewFragment<SChapterContent> implements FreeResourceListAdapter.FreeResourceClickListener {

    /**
     * Built once in onCreate and reused by every requestData call, so a page request made before
     * onCreate would execute with a null callback.
     */
    private Callback<ResultBean<List<SChapterContent>>> mCallBack;
    private FileDownloader fileDownloader = FileDownloader.getImpl();
    private PopupWindow popupWindow;
    private TextView tvDwonloadProgress;
    /**
     * Created in onAttach, so onDestroy, onDestroyView, onDetach and the download code all assume
     * the fragment was attached first.
     */
    private MyHandler handler;
    private FreeResourceListActivity activity;
    /**
     * Path and id of the download that last reached connected. The cancel button, the dismiss
     * listener and onPause pause or clear by these values, which keep their old contents (null and
     * 0 before any download) until a new task connects.
     */
    private String currentPath;
    private int currentDownLoadId;
    private FreeResourceListAdapter mAdapter;

    @Override
    protected BaseRecyclerAdapter<SChapterContent> getRecyclerAdapter() {
        mAdapter = new FreeResourceListAdapter(getActivity());
        // Registering the fragment routes grid taps to onContentClick.
        mAdapter.setFreeResourceClickListener(this);
        return mAdapter;
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build a
        // ResultBean holding a List of SChapterContent; parseNetworkResponse below uses it.
        return new TypeToken<ResultBean<List<SChapterContent>>>() {
        }.getType();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        //宫格
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return gridLayoutManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast binds this fragment to FreeResourceListActivity; attaching it to any other
        // activity throws ClassCastException.
        this.activity = (FreeResourceListActivity) activity;
        // The handler is created here on the main thread, so its messages are handled there and
        // may touch views.
        handler = new MyHandler(this.activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //防止activity结束后还有callback引起内存泄漏
        handler.removeCallbacksAndMessages(null);
        // Both the page request and the resource lookup are tagged with getContext(), so this one
        // call cancels whichever is still running.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The popup and its progress TextView must exist before any download starts, because the
        // download callbacks and the handler write to them directly.
        initPopupWindow();
        mCallBack = new Callback<ResultBean<List<SChapterContent>>>() {

            @Override
            public ResultBean<List<SChapterContent>> parseNetworkResponse(Response response, int id) throws Exception {
                // getType here is the fragment's method, since the anonymous Callback does not
                // declare one.
                ResultBean<List<SChapterContent>> bean = AppContext.createGson().fromJson(response.body().string(), getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onRequestFinish();
                mRefreshLayout.onComplete();
                // Failure ends the loading state and stops the pull-to-refresh; the error layout
                // then depends on connectivity, showing a retry message only when the device has a
                // connection.
                mAdapter.setState(7, true);
                mErrorLayout.setErrorType(1);
                if (!TDevice.hasInternet()) {
                    mErrorLayout.setErrorType(1);
                } else {
                    mErrorLayout.setErrorType(3);
                    mErrorLayout.setNoDataContent("网络错误,请稍后重试");
                }
            }

            @Override
            public void onResponse(ResultBean<List<SChapterContent>> response, int id) {
                // onRequestSuccess runs only when data is present, but setListData is called with
                // the data on every successful result, even when it is null.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        onRequestSuccess(pageNum);
                    }
                    setListData(response.getData());
                } else if (response != null && response.getCode() == -6) {
                    //Token 无效
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(mContext);
                } else {
                    // Any other outcome, including a null parsed result, goes through onError, so
                    // the adapter and error layout end up as they would after a network failure.
                    onError(null, null, id);
                }
                onRequestFinish();
            }
        };
    }


    @Override
    protected void requestData(int pageNum) {
        // Posts the page number as a form field; the request uses a 5000 ms connect timeout and
        // carries the context tag that onDestroy cancels.
        String mUrl = Constants.BASE_URL_V2 + "Resource/resources";
        Map<String, String> params = new HashMap<>();
        params.put("token", "YOUR_TOKEN");
        params.put("uid", "2");
        params.put("textbookId", "free_textbook");
        params.put("sysModel", "1");
        params.put("page", String.valueOf(pageNum));
        PostFormBuilder builder = OkHttpUtils.post().url(mUrl);
        builder.params(params).tag(getContext()).build()
                .connTimeOut(5000)
                .execute(mCallBack);
    }

    /**
     * Looks up the server record for one picture name, then downloads its asset bundle. The popup
     * is shown and reset to 0% before the request, so it stays visible through both the lookup and
     * the download.
     */
    private void getArResourceInfo(final String resultString) {
        showDownLoadWindow();
        tvDwonloadProgress.setText("0%");
        Map<String, String> params = new HashMap<>();

        params.put("uid", "2");
        params.put("token", "YOUR_TOKEN");
        params.put("matchPicName", resultString);
        params.put("sysModel", "1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The token value is masked as *** before logging; every other parameter is logged as
            // sent.
            String value = "token".equals(entry.getKey()) ? "***" : entry.getValue();
            TLog.log("Key\u00a0=\u00a0" + entry.getKey() + ",\u00a0Value\u00a0=\u00a0" + value);
        }
        String downLoadArUrl = Constants.BASE_URL_V2 + "Resource/resource_matchpic";
        PostFormBuilder builder = OkHttpUtils.post().url(downLoadArUrl);
        builder.params(params).tag(getContext()).build()
                .execute(new Callback<ResultBean<ScanPhotoBean>>() {

                    @Override
                    public ResultBean<ScanPhotoBean> parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean<ScanPhotoBean> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<ScanPhotoBean>>() {
                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onResponse(ResultBean<ScanPhotoBean> response, int id) {
                        // Any failed or empty result closes the popup; code -6 additionally logs
                        // the user out below.
                        if (response == null || !response.isSuccess()) {
                            popupWindow.dismiss();
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                // The file name comes from the server's picName, run through
                                // subStringPicName and lowercased. For example, if
                                // subStringPicName returned "Cat", the file would be
                                // AR_SAVE_ASSETS_PATH + "cat.assetbundle".
                                String arSavePath = AppConfig.AR_SAVE_ASSETS_PATH + StringUtil.subStringPicName(response.getData().getPicName()).toLowerCase() + ".assetbundle";
                                // The name comes from the server response, so the resolved path is
                                // checked against the asset folder; if it falls outside, the
                                // download is abandoned and the popup closed.
                                if (!isInsideFolder(AppConfig.AR_SAVE_ASSETS_PATH, arSavePath)) {
                                    popupWindow.dismiss();
                                    return;
                                }
                                //开始下载
                                BaseDownloadTask baseDownloadTask = fileDownloader.create(response.getData().getRes_url());
                                // Sends the resource URL's host as Referer. Force re-download
                                // makes FileDownloader fetch again and overwrite rather than reuse
                                // an existing file at that path.
                                baseDownloadTask.addHeader("Referer", StringUtils.getHost(response.getData().getRes_url()))
                                        .setForceReDownload(true)
                                        .setPath(arSavePath)
                                        .setListener(new FileDownloadListener() {
                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                                // Recorded so the cancel button, the dismiss
                                                // listener and onPause can act on this exact task.
                                                currentDownLoadId = task.getId();
                                                currentPath = task.getPath();
                                                TLog.log("ScanAty", "************************currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                TLog.log("ScanAty", "progress");
                                                // An unknown or zero total size would divide by zero
                                                // below, so such progress events are ignored.
                                                if (totalBytes <= 0) {
                                                    return;
                                                }
                                                //更新UI
                                                Message message = Message.obtain();
                                                message.what = 300;
                                                // The long cast keeps soFarBytes * 100 from
                                                // overflowing int on large files. For example, 512
                                                // of 2048 bytes gives 51200 / 2048 = 25, sent as
                                                // "25%".
                                                message.obj = (long) soFarBytes * 100 / totalBytes + "%";
                                                handler.sendMessage(message);
                                                //下载进度
                                            }

                                            @Override
                                            protected void blockComplete(BaseDownloadTask task) {

                                            }

                                            @Override
                                            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                // Dismissing triggers the dismiss listener, which
                                                // pauses the finished task id before the 400 message
                                                // is posted.
                                                popupWindow.dismiss();
                                                Message message = Message.obtain();
                                                message.what = 400;
                                                // ARScan receives the name derived from the string
                                                // originally passed in, not the server's picName
                                                // used for the file name.
                                                message.obj = StringUtil.subStringPicName(resultString);
                                                handler.sendMessage(message);
                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {
                                                // A failed download only closes the popup; the file
                                                // at the save path is not cleared here.
                                                popupWindow.dismiss();
                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }
                                        }).start();

                            } else if (response.getCode() == -6) {
                                //Token 无效
                                AppContext.getInstance().Logout();
                                // With an invalid token the popup was already dismissed above, and
                                // the user is sent to the login screen.
                                UIHelper.showLoginActivity(getActivity());
                            }
                        }

                    }
                });

    }


    /**
     * Resolves both paths canonically, which removes ".." segments and follows links, then tests
     * for a prefix. For example, folder /a/b and path /a/b/../c/x.assetbundle resolve to /a/b and
     * /a/c/x.assetbundle, which fail the test. Appending the separator keeps /a/bc/x from passing
     * as inside /a/b.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    /**
     * Builds the full-screen progress popup once; its cancel button and dismiss listener work on
     * the currentDownLoadId and currentPath fields.
     */
    public void initPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_download, null);
        ImageButton ibBack = (ImageButton) view.findViewById(R.id.ib_cancel_download);
        tvDwonloadProgress = (TextView) view.findViewById(R.id.tv_down_progress);
        popupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set, and the popup is made touchable and focusable, so it takes
        // input while it is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup, pauses the task, then clears its id and path to drop
                // the partial download. Queued progress and completion messages are removed so
                // ARScan cannot open after a cancel, and the text is reset for the next download.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (fileDownloader != null) {
                        TLog.log("ScanAty", "===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                        fileDownloader.pause(currentDownLoadId);
                        fileDownloader.clear(currentDownLoadId, currentPath);
                    }
                    handler.removeMessages(300);
                    handler.removeMessages(400);
                    tvDwonloadProgress.setText("0%");
                }
            }
        });
        // Every dismissal pauses the current task, including those on error, on completion, from
        // cancel and from onPause.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (fileDownloader != null) {
                    TLog.log("ScanAty", "===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                    fileDownloader.pause(currentDownLoadId);
                }
            }
        });
    }

    public void showDownLoadWindow() {
        // Uses flLayoutBase as the anchor, so it can only be called once the fragment's view
        // exists.
        popupWindow.showAtLocation(flLayoutBase, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onContentClick(SChapterContent content) {
        /*
        本地存在时
           进入ar
        本地不存在时
         直接下载
         完成后进入ar
         * */
        if (CheckDownLoadResource.hasResource(content.getPicName())) {
            TLog.log("ScanAty", "=======");
            Intent intent = new Intent(getContext(), ARScan.class);
            intent.putExtra("PIC_NAME", content.getPicName());
            startActivity(intent);
        } else {
            TLog.log("ScanAty", "getArResourceInfo");
            // The concatenation turns a null picture name into the text "null" instead of passing
            // null.
            getArResourceInfo("" + content.getPicName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings before pending handler messages are dropped, so no queued
        // update reaches a destroyed view.
        ButterKnife.unbind(this);

        //防止activity结束后还有callback引起内存泄漏
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the popup, and the dismiss listener plus the explicit call
        // below pause the current download.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (fileDownloader != null) {
            TLog.log("ScanAty", "onPause===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
            fileDownloader.pause(currentDownLoadId);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //防止activity结束后还有callback引起内存泄漏
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * An inner class, so it reads the fragment's progress view and handler directly; only the
     * activity is held through a weak reference.
     */
    class MyHandler extends Handler {
        WeakReference<FreeResourceListActivity> activityWeakReference;

        private MyHandler(FreeResourceListActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are ignored.
            final FreeResourceListActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 300:
                        String result = (String) msg.obj;
                        TLog.log("ScanAty", "progress:" + result);
                        // The message text is the ready-made percentage string built in progress.
                        tvDwonloadProgress.setText(result);
                        break;
                    case 400:
                        String resultToUnity = (String) msg.obj;
                        Intent intent = new Intent(activity, ARScan.class);
                        intent.putExtra("PIC_NAME", resultToUnity);
                        // Launches ARScan from the activity with the downloaded picture's name,
                        // then drops any progress or completion messages still queued.
                        activity.startActivity(intent);
                        TLog.log("DownLoadUtil", "download ar resource complete");
                        handler.removeMessages(300);
                        handler.removeMessages(400);
                        break;
                }
            }
        }
    }
}
