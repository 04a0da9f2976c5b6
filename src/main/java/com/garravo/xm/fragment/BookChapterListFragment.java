/*
 * Lists one textbook catalog's resources in a two-column paged grid and opens a tapped item
 * according to its numeric resource type. Each page comes from a form POST, and the shared
 * callback feeds the result into the base class's paging. For AR items, the installed version is
 * compared with the version the item needs. The fragment then offers an app update, opens the
 * local AR asset, or downloads the asset bundle while a full-screen popup shows progress. Download
 * callbacks post message 300 (progress text) and 400 (launch the AR scan) to a handler. Dismissing
 * the popup and onPause pause every FileDownloader task.
 */
package com.garravo.xm.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.ChapterListContentAdapter;
import com.garravo.xm.adapter.NewChapterListContentAdapter;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.ScanPhotoBean;
import com.garravo.xm.bean.UpUserLog;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.service.DownloadApkService;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.LocalReadFileActivity;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.ui.PDFViewActivity;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.util.CheckDownLoadResource;
import com.garravo.xm.util.FileUtil;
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
import com.qiangxi.checkupdatelibrary.bean.CheckUpdateInfo;
import com.qiangxi.checkupdatelibrary.utils.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the adapter's click callback so that onContentClick receives taps; pageNum,
 * setListData, mRefreshLayout and mErrorLayout come from BaseRecyclerViewFragment.
 */
public class BookChapterListFragment extends BaseRecyclerViewFragment<SChapterContent>
        implements ChapterListContentAdapter.OnChapterContentClickListener {

    /**
     * Sent as textbookId; kept both in this field and in the arguments bundle so recreation
     * restores it.
     */
    private String bookId;

    /**
     * Sent as c_id; restored the same way as bookId.
     */
    private String catalogId;

    /**
     * Empty means requestData sends no resTypes filter at all.
     */
    private String resType = "";
    private String resModel = "2";

    /**
     * Built in initWidget, so requestData depends on initWidget having run first or it would
     * execute with a null callback.
     */
    private Callback<ResultBean<List<SChapterContent>>> mCallBack;
    private PopupWindow popupWindow;
    /**
     * Process-wide downloader instance; pauseAll on it stops every task, not only the AR download
     * started here.
     */
    private FileDownloader fileDownloader = FileDownloader.getImpl();
    /**
     * Filled in by the connected callback and reset to 0 and "" before each AR download and in
     * onPause; the cancel button clears the task these identify.
     */
    private int currentDownLoadId;
    private String currentPath;
    /**
     * Holds the data from the last successful update check and supplies the APK URL to download.
     */
    private CheckUpdateInfo mCheckUpdateInfo;
    /**
     * Time of the last accepted download() call, used for its one-second guard.
     */
    private long timeRange;
    /**
     * True between onResume and onPause; a finished download only dismisses the popup and opens
     * the AR scan while this is true.
     */
    private boolean isVisiable;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment; download callbacks hand their UI work to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 300 carries a ready-made percent string; message 400 carries the trimmed
            // picture name that ARScan receives as PIC_NAME.
            switch (msg.what) {
                case 300:
                    String progress = (String) msg.obj;
                    TLog.log("ScanAty", "progress:" + progress);
                    tvDwonloadProgress.setText(progress);
                    break;
                case 400:
                    tvDwonloadProgress.setText("100%");
                    String resultToUnity = (String) msg.obj;
                    Intent intent = new Intent(getActivity(), ARScan.class);
                    intent.putExtra("PIC_NAME", resultToUnity);
                    getActivity().startActivity(intent);
                    TLog.log("DownLoadUtil", "download ar resource complete");
                    // Drops progress and completion messages still queued so a late 300 cannot
                    // overwrite the "100%" text.
                    handler.removeMessages(300);
                    handler.removeMessages(400);
                    break;
            }
        }
    };
    /**
     * Lives in the popup's content view and is assigned in initPopupWindow; the handler and
     * getArResourceInfo need that to have run.
     */
    private TextView tvDwonloadProgress;
    /**
     * Set once in initWidget, so the start time in each AR usage log is when the view was built,
     * not when the item was tapped.
     */
    private long startTime;
    private long endTime;
    private String path;
    private Cursor mCursor;

    /**
     * The system uses this constructor on recreation; the ids then come back through initBundle.
     */
    public BookChapterListFragment() {
        super();
    }
    /**
     * Assigned in onAttach; resource type 2 hands playback to it.
     */
    private NewBookChapterActivity activity;

    /**
     * Putting the ids into the arguments as well as the fields lets initBundle restore them after
     * the system recreates the fragment with the empty constructor.
     */
    public BookChapterListFragment(String bookId, String catalogId) {
        this.bookId = bookId;
        this.catalogId = catalogId;
        Bundle bundle = new Bundle();
        bundle.putString("BOOK_ID", bookId);
        bundle.putString("CATALOG_ID", catalogId);
        setArguments(bundle);
    }

    /**
     * A fragment that the system recreates through the empty constructor gets its ids back here.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        // A null bundle leaves whatever ids the constructor already set.
        if (bundle != null) {
            bookId = bundle.getString("BOOK_ID");
            catalogId = bundle.getString("CATALOG_ID");
        }
    }

    /**
     * Created in getRecyclerAdapter; the list callback's error path calls setState on it.
     */
    private NewChapterListContentAdapter mAdapter;

    @Override
    protected BaseRecyclerAdapter<SChapterContent> getRecyclerAdapter() {
        mAdapter = new NewChapterListContentAdapter(getActivity());
        // Registers this fragment so that item taps reach onContentClick.
        mAdapter.setOnChapterContentClickListener(this);

        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_chapter_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        startTime = System.currentTimeMillis();
        // One callback instance is reused for every page request; pageNum inside it is the base
        // class's current value when the response arrives.
        mCallBack = new Callback<ResultBean<List<SChapterContent>>>() {

            @Override
            public ResultBean<List<SChapterContent>> parseNetworkResponse(Response response, int id) throws Exception {
                // getType supplies the full generic type so Gson builds a list of SChapterContent
                // rather than raw maps.
                ResultBean jsonResult = AppContext.createGson().fromJson(response.body().string(), getType());

                return jsonResult;

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                TLog.log("BookChapterList", "onError:" + pageNum);
                onRequestFinish();
                mRefreshLayout.onComplete();
                // The state code for the adapter and the error type for the layout are defined by
                // those classes; the same path is reached when onResponse gets a failed result.
                mAdapter.setState(7, true);
                mErrorLayout.setErrorType(1);
            }

            @Override
            public void onResponse(ResultBean<List<SChapterContent>> response, int id) {

                // Three outcomes follow. A successful result is passed to setListData, and only a
                // non-null list also marks the page successful. Code -6 logs out, opens login and
                // finishes the activity. Anything else, including a null response, goes to onError
                // with a null call and exception.
                if ((null != response) && response.isSuccess()) {

                    if (response.getData() != null) {
                        onRequestSuccess(pageNum);
                        TLog.log("BookChapterList", "onResponse response.getData().size:" + response.getData().size());
                    }
                    setListData(response.getData());
                } else if (response != null && response.getCode() == -6) {    // 令牌失效
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(mContext);
                    getActivity().finish();
                } else {
                    onError(null, null, id);
                }
                onRequestFinish();
            }
        };

        // Must run before any AR download, because popupWindow and tvDwonloadProgress stay null
        // until it does.
        initPopupWindow();

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while not loading starts a refresh and switches the layout to type 2; taps
                // during loading are ignored.
                if (!mErrorLayout.isLoading()) {
                    mRefreshLayout.onRefresh();
                    mErrorLayout.setErrorType(2);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with getContext(), which covers requestData and
        // getArResourceInfo; autoCheckUpdate tags with the fragment itself instead.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, which Gson
        // needs to build the nested list.
        return new TypeToken<ResultBean<List<SChapterContent>>>() {
        }.getType();
    }

    @Override
    protected void requestData(int pageNum) {
        TLog.log("BookChapterList", "textbookId:" + bookId + ",c_id:" + catalogId);

        // 请求数据
        String mUrl = AppContext.getInstance().getBaseURL() + "Resource/resourcesV2";
        // Example: pageNum 3 with an empty resType sends page "3" and pagesize "20", and no
        // resTypes key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("textbookId", "" + this.bookId);
        params.put("version", "" + TDevice.getVersionName());
        params.put("c_id", "" + this.catalogId);
        params.put("sysModel", "1");
        if (null != resType && !resType.isEmpty()) {
            params.put("resTypes", resType);
        }
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));

        PostFormBuilder builder = OkHttpUtils.post().url(mUrl);

        // A 10-second connect timeout applies; the context tag lets onDestroy cancel the request.
        builder.params(params).tag(getContext()).build().connTimeOut(10000).execute(mCallBack);
    }

    @Override
    public void onContentClick(final SChapterContent content) {
        if (null != content) {
            // The item is routed by res_type: 1 to the audio player, 2 to the host activity, 5 to
            // the web detail page and 3 to AR. Types 4, 6 and 7 share one local-file call and 9
            // opens the PDF viewer; any other value does nothing.
            if (content.getRes_type() == 2) {
                activity.play(content);
            } else if (content.getRes_type() == 1) {
                AudioPlayerActivity.showing(mContext, content);
            }
            else if (content.getRes_type() == 5) { // 图文
                WebDetailActivity.show(mContext, content.isCollect(), content.getRes_url(), content.getMatchPicName(), content.getResourceId(), "1");
            }
            //类型3 跳转AR页面
            else if (content.getRes_type() == 3) {
                // Each AR tap appends a usage entry with the resource id and both times as strings
                // to the app-wide list, before any version or file check.
                endTime = System.currentTimeMillis();
                UpUserLog upUserLog = new UpUserLog();
                upUserLog.setResourceId(content.getResourceId());
                upUserLog.setStartTime(startTime+"");
                upUserLog.setEndTime(endTime+"");
                AppContext.getInstance().upUserLogList.add(upUserLog);
                TLog.log(getClass().getName(),"getApp_version:"+content.getApp_version()+"--getVersionName:"+TDevice.getVersionName()+",replaceAll:"+content.getApp_version().replaceAll("\\.",""));
                // If the number TDevice.getVersion returns for the installed version is below the
                // one for the item's required version, only the update dialog is shown and nothing
                // opens.
                if (TDevice.getVersion(TDevice.getVersionName()) < TDevice.getVersion(content.getApp_version())){
                    showConfirmUpdateDialog();
                } else if (CheckDownLoadResource.hasResource(StringUtil.subStringPicName(content.getPicName()))) {
                    TLog.log("ScanAty", "=======");
                    if (StringUtils.isEmpty(content.getPicName())) {
                        AppContext.showToast(R.string.params_error);
                    } else {
                        Intent intent = new Intent(getContext(), ARScan.class);

                        intent.putExtra("PIC_NAME", StringUtil.subStringPicName(content.getPicName()));
                        startActivity(intent);
                    }
                } else {
                    if (StringUtils.isEmpty(content.getPicName())) {
                        AppContext.showToast(R.string.params_error);
                    } else {
                        TLog.log("ScanAty", "getArResourceInfo");
                        // Passes the untrimmed picture name, which the server receives as
                        // matchPicName.
                        getArResourceInfo(content.getPicName());
                    }
                }

            } else if (content.getRes_type() == 4) {
                // The local path is AR_SAVE_ASSETS_PATH, then the resource id, then what
                // FileUtil.getFileFormat returns for the URL, so one resource id maps to one file
                // name.
                LocalReadFileActivity.show(mContext, content.getRes_url(),
                        "" + content.getMatchPicName(), AppConfig.AR_SAVE_ASSETS_PATH + content.getResourceId() +
                                FileUtil.getFileFormat(content.getRes_url()), "2", content.getResourceId(), content.isCollect());
            } else if (content.getRes_type() == 6) {
                LocalReadFileActivity.show(mContext, content.getRes_url(),
                        "" + content.getMatchPicName(), AppConfig.AR_SAVE_ASSETS_PATH + content.getResourceId() +
                                FileUtil.getFileFormat(content.getRes_url()), "2", content.getResourceId(), content.isCollect());
            } else if (content.getRes_type() == 7) {
                LocalReadFileActivity.show(mContext, content.getRes_url(),
                        "" + content.getMatchPicName(), AppConfig.AR_SAVE_ASSETS_PATH + content.getResourceId() +
                                FileUtil.getFileFormat(content.getRes_url()), "2", content.getResourceId(), content.isCollect());
            } else if (content.getRes_type() == 9) {
                //pdf类型
                PDFViewActivity.show(mContext, content.getRes_url(), content.getMatchPicName(), AppConfig.AR_SAVE_ASSETS_PATH + content.getResourceId() +
                        FileUtil.getFileFormat(content.getRes_url()), "1", content.getResourceId(), content.isCollect());
            }
        }
    }

    /**
     * 获取Ar资源信息并后台下载
     */
    private void getArResourceInfo(String resultString) {
        // The popup is shown first and the id and path are reset, so a cancel before the connected
        // callback clears nothing stale from an earlier download.
        showDownLoadWindow();
        currentDownLoadId = 0;
        currentPath = "";
        tvDwonloadProgress.setText("0%");
        String downLoadArUrl = AppContext.getInstance().getBaseURL() + "Resource/resource_matchpic";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("matchPicName", resultString);
        params.put("sysModel", "1");

        // Logs every request parameter but masks the token value.
        for (Map.Entry<String, String> s : params.entrySet()) {
            TLog.log("Key\u00a0=\u00a0" + s.getKey() + ",\u00a0Value\u00a0=\u00a0"
                    + ("token".equals(s.getKey()) ? "***" : s.getValue()));
        }
        PostFormBuilder builder = OkHttpUtils.post().url(downLoadArUrl);
        builder.params(params).tag(getContext()).build()
                .execute(new Callback<ResultBean<ScanPhotoBean>>() {


                    @Override
                    public ResultBean<ScanPhotoBean> parseNetworkResponse(Response response, int id) throws Exception {
                        ResultBean jsonResult = AppContext.createGson().fromJson(response.body().string(), new
                                TypeToken<ResultBean<ScanPhotoBean>>() {
                                }.getType());
                        return jsonResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final ResultBean<ScanPhotoBean> response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // 获取到资源的url地址
                                final BaseDownloadTask baseDownloadTask = fileDownloader.create(response.getData().getRes_url());

                                // Sends the URL's host as Referer, forces a fresh download over
                                // any existing file, and saves to the AR path plus the lowercased
                                // trimmed name plus ".assetbundle". For example, "Lesson1" becomes
                                // lesson1.assetbundle.
                                baseDownloadTask.addHeader("Referer", StringUtils.getHost(response.getData().getRes_url()))
                                        .setForceReDownload(true)
                                        .setPath(AppConfig.AR_SAVE_ASSETS_PATH + StringUtil.subStringPicName(response.getData().getPicName()).toLowerCase() + ".assetbundle")
                                        .setListener(new FileDownloadListener() {
                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                                // Records the running task's id and path so the
                                                // cancel button can clear this task's data.
                                                currentDownLoadId = task.getId();
                                                currentPath = task.getPath();
                                                TLog.log("ScanAty", "************************currentDownLoadId:" + task.getId() + ",currentPath:" + task.getPath());
                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                                TLog.log("ScanAty", "progress");
                                                Message msg = Message.obtain();
                                                msg.what = 300;
                                                // Multiplying by 100L makes the arithmetic long, so
                                                // large byte counts cannot overflow int. Integer
                                                // division truncates, so 512000 of 2048000 bytes
                                                // gives "25%".
                                                msg.obj = (soFarBytes * 100L / totalBytes) + "%";
                                                handler.sendMessage(msg);
                                            }

                                            @Override
                                            protected void blockComplete(BaseDownloadTask task) {
                                            }

                                            @Override
                                            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                // When the fragment is paused or the popup is
                                                // missing, the finished file stays on disk and no
                                                // scan screen opens.
                                                if (popupWindow != null && isVisiable) {
                                                    // Dismissing here also triggers the dismiss
                                                    // listener, which pauses all downloads after
                                                    // completion.
                                                    popupWindow.dismiss();
                                                    Message msg = Message.obtain();
                                                    msg.what = 400;
                                                    msg.obj = StringUtil.subStringPicName(response.getData().getPicName());
                                                    handler.sendMessage(msg);

                                                }


                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {


                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {
                                            }
                                        }).start();
                            } else if (response != null && response.getCode() == -6) {    // 令牌失效
                                AppContext.getInstance().Logout();
                                UIHelper.showLoginActivity(getActivity());
                            }
                        }


                    }
                });
    }

    /**
     * Builds a full-screen popup holding a cancel button and a progress label, reused for every AR
     * download in this fragment.
     */
    public void initPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_download, null);
        ImageButton ibBack = (ImageButton) contentView.findViewById(R.id.ib_cancel_download);
        tvDwonloadProgress = (TextView) contentView.findViewById(R.id.tv_down_progress);
        popupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel works only while the popup is showing. It pauses all tasks and clears the
                // recorded task's data, resets the label, and drops queued messages so no late
                // progress refills it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (fileDownloader != null) {
                        TLog.log("ScanAty", "===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                        fileDownloader.pauseAll();
                        fileDownloader.clear(currentDownLoadId, currentPath);
                    }
                    tvDwonloadProgress.setText("0%");
                    handler.removeCallbacksAndMessages(null);
                }

            }
        });

        // Every dismissal, whether from cancel, completion, onPause or system back, pauses all
        // FileDownloader tasks.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (fileDownloader != null) {
                    TLog.log("ScanAty", "===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                    fileDownloader.pauseAll();
                }
            }
        });
    }

    public void showDownLoadWindow() {
        // Centres the popup over flLayoutBase, a view the base class provides, so the fragment's
        // view must exist.
        popupWindow.showAtLocation(flLayoutBase, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two items per row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment can only be attached to a NewBookChapterActivity; any other
        // host throws ClassCastException here.
        activity = (NewBookChapterActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears queued 300 and 400 messages so none touches views after they are torn down.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        isVisiable = true;
        TLog.log("BookChapter", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag first means a download completing after this point neither dismisses
        // the popup nor launches the scan.
        isVisiable = false;
        currentPath = "";
        currentDownLoadId = 0;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (fileDownloader != null) {
            TLog.log("ScanAty", "onPause===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
            // Runs after the reset, so this log always shows id 0 and an empty path.
            fileDownloader.pauseAll();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Plain holder for a single item view with no bound child views.
     */
    public static final class StudentSignHeadViewHolder extends RecyclerView.ViewHolder {

        public StudentSignHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 显示确认更新 提示框
     */
    private void showConfirmUpdateDialog() {
        // Confirmation dialog for AR items that need a newer app version; cancel only closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
        TextView tvContext = (TextView) customview.findViewById(R.id.tv_context);
        tvContext.setText("本资源需要升级应用才能使用\n请确认是否升级？");
        builder.setView(customview);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.height = (int) (width * 0.5);
        lp.width = (int) (height * 0.5);
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setAttributes(lp);
        customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // DownloadApkService.downLoading is a static flag; while it is set, a toast
                // replaces a second update check.
                if (!DownloadApkService.downLoading) {
                    String mUpdateUrl = AppContext.getInstance().getBaseURL() + "Login/check_update";
                    autoCheckUpdate(mUpdateUrl);
                } else {
                    AppContext.showToast("下载中...");
                }
            }
        });
        customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Calls within 1000 ms of the last accepted call are dropped. An accepted call at t=10000
     * ignores one at 10600 and accepts one at 11000. The timestamp is set before the network
     * check, so an offline attempt also starts the window.
     */
    public void download(String downloadUrl) {

        if (System.currentTimeMillis() - timeRange < 1000L) {
            return;
        }
        timeRange = System.currentTimeMillis();

        if (!NetWorkUtil.hasNetConnection(getContext())) {  // 没有可用网络
            AppContext.showToast(R.string.state_network_error);
        } else {    // 网络正常，下载新App
            // Hands the URL, an external-storage target directory, a file name, an icon, a
            // progress flag and an app name to DownloadApkService, which performs the download in
            // the background.
            Intent intent = new Intent(getContext(), DownloadApkService.class);
            intent.putExtra("downloadUrl", downloadUrl);
            intent.putExtra("filePath", Environment.getExternalStorageDirectory().getPath() + "/jiudoucheckupdatelib");
            intent.putExtra("fileName", "jiudou.apk");
            intent.putExtra("iconResId", R.mipmap.app_icon);
            intent.putExtra("isShowProgress", true);
            intent.putExtra("appName", "北邮智信");
            getContext().startService(intent);
            AppContext.showToast("正在后台为您下载...");
        }
    }


    /**
     * Posts with no parameters, tagged with the fragment; a successful result is stored and its
     * new app URL goes straight to download, and errors are ignored.
     */
    private void autoCheckUpdate(String url) {
        OkHttpUtils.post()
                .tag(this)
                .url(url)
                .build()
                .execute(new Callback<ResultBean<CheckUpdateInfo>>() {

                    @Override
                    public ResultBean<CheckUpdateInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<CheckUpdateInfo>>() {
                        }.getType();
                        ResultBean<CheckUpdateInfo> jsonResult = AppContext.createGson().fromJson(response.body().string(),
                                type);
                        return jsonResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final ResultBean<CheckUpdateInfo> response, int id) {
                        if (response.isSuccess()) {
                            mCheckUpdateInfo = response.getData();
                            download(mCheckUpdateInfo.getNewAppUrl());
                        }

                    }
                });
    }



}
