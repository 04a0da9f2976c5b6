/*
 * Shows a teacher's class space: a header built from the passed ClassInfo, a paged timeline of
 * class messages, and a panel of teacher actions whose height is animated open and closed by taps
 * and vertical flings. onRefreshing loads page 1 and onLoadMore loads pageNum through
 * requestMainData, which share mIsRefresh, datas and the timeline adapter. onResume and every
 * successful upload ask refreshLayout to refresh. One bottom Dialog is reused for three upload
 * flows (documents, a link, photos). Each init…Dialog method swaps in its own layout before show,
 * and each upload dismisses the dialog on reply. Requests are tagged with the activity or the
 * dialog, so onDestroy and dismissal can cancel them.
 */
package com.garravo.xm.ui.tclasspage;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.bean.TClassInfoList;
import com.garravo.xm.bean.TClassMainInfo;
import com.garravo.xm.bean.TClassResource;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.gridimageloader.SelectPhotoAdapter;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.QRCodeActivity;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.ui.teacher.ClassMemberListActivity;
import com.garravo.xm.ui.teacher.StartAnswerActivity;
import com.garravo.xm.ui.teacher.TAnsweringActivity;
import com.garravo.xm.ui.teacher.TPublishNoticeActivity;
import com.garravo.xm.ui.teacher.TSigningActivity;
import com.garravo.xm.ui.teacher.TStartSignActivity;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.ScreenUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.RecyclerRefreshLayout;
import com.garravo.xm.widget.WithCountEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own listener for permission results, photo and resource selection changes, and
 * timeline refresh or load-more, so all of these callbacks land on the fields below.
 */
public class TClassSpaceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, SelectPhotoAdapter.CallBackActivity, TClassResourceListAdapter.CallBackResourceActivity, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    public static final String TAG = "TClassSpaceActivity";
    /**
     * Fields marked with Bind are filled by the ViewBinder's bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.fl_screen)
    FrameLayout fl_screen;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    @Bind(R.id.iv_portrait)
    CircleImageView iv_portrait;
    @Bind(R.id.tv_stu_number)
    TextView tv_stu_number;
    @Bind(R.id.ll_classspace_info)
    LinearLayout ll_classspace_info;
    @Bind(R.id.class_space_recyclerview)
    RecyclerView class_space_recyclerview;
    @Bind(R.id.img_dim)
    ImageView img_dim;//日期显示背景色
    @Bind(R.id.tv_info_time)
    TextView tv_info_time;//消息记录时间
    @Bind(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;//刷新
    /**
     * Its layout-params height is what doMainContentAnimation animates and what the tap handler
     * compares against 200dp and 350dp.
     */
    @Bind(R.id.ll_t_class_function)
    LinearLayout ll_t_class_function;//教师端功能
    @Bind(R.id.ll_drop_info)
    LinearLayout ll_drop_info;
    @Bind(R.id.iv_drop)
    ImageView iv_drop;
    @Bind(R.id.tv_drop)
    TextView tv_drop;
    @Bind(R.id.ll_t_sign)
    LinearLayout ll_t_sign;//发布签到
    @Bind(R.id.ll_t_answer)
    LinearLayout ll_t_answer;//抢答
    @Bind(R.id.ll_t_task)
    LinearLayout ll_t_task;//发布任务
    @Bind(R.id.ll_t_notice)
    LinearLayout ll_t_notice;//发布通知
    /**
     * A single Dialog is created in initWidget and shared by the document, link and photo flows,
     * each of which replaces its content. onDestroy dismisses it and sets it to null, which is why
     * the click paths test it for null.
     */
    private Dialog dialog;
    /**
     * These views belong to the document layout and are looked up again each time
     * initDocumentDialog inflates it. They only match the dialog while that layout is its content.
     */
    private EmptyLayout empty_layout;
    private RecyclerView recycler_view_tclass_resource;
    private Button btnCancel;
    private Button btnConfirm;
    private RecyclerRefreshLayout dRefresh;
    /**
     * Link-dialog views. btn_confirm and btn_cancel are distinct from btnConfirm and btnCancel,
     * which belong to the document layout.
     */
    private WithCountEditText tv_link_title;
    private EditText tv_link_content;
    private Button btn_confirm;
    private Button btn_cancel;
    /**
     * Distances are in pixels. A fling counts when the vertical travel exceeds 50 and the
     * horizontal velocity is nonzero, since a velocity of 0 fails the greater-than-0 test.
     */
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    /**
     * Read from the intent in initBundle and used by nearly every request as the class id source.
     */
    private ClassInfo classInfo;
    /**
     * Next timeline page to request. It is kept in step by requestMainData.
     */
    private int pageNum = 1;
    private TimeLineAdapter mTimeLineAdapter;
    /**
     * Mirrors the timeline adapter's items in the same order. onScrolled indexes it by adapter
     * position to read add times, so every change to the adapter is made to this list too.
     */
    private List<TClassInfoList> datas = new ArrayList<>();
    private GestureDetector gestureDetector;

    /**
     * Kept as a field so the scroll listener can ask for the first visible position.
     */
    LinearLayoutManager layoutManager;
    /**
     * Set by onRefreshing so that the next timeline reply replaces the list instead of appending.
     * It is cleared after each reply or error.
     */
    private boolean mIsRefresh;

    /**
     * Null until the photo dialog is first built. Each initPhotoDialog replaces it with a new
     * adapter holding an empty list.
     */
    SelectPhotoAdapter allPhotoAdapter = null;
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = null;//被选中的图片集合
    private CheckBox checkBox;
    /**
     * False while the height animator runs. The gesture handlers only start a new animation when
     * it is true, so taps and flings during an animation are ignored.
     */
    private boolean animationIsEnd = true;
    /**
     * Set from each successful timeline reply. onClick uses it to choose between starting a new
     * sign-in and looking up the current one.
     */
    private ClazzSignInfo signInfo;
    private TextView tv_send;
    /**
     * Like signInfo, but for the quick-answer action. It comes from the same timeline reply.
     */
    private Answering answering;
    private TClassResourceListAdapter resourceListAdapter = null;
    /**
     * dIsRefresh and dPage follow the same refresh-or-append scheme as mIsRefresh and pageNum, but
     * for the resource list in the document dialog. Dismissing the dialog puts dPage back to 1.
     */
    private boolean dIsRefresh;
    private int dPage = 1;
    /**
     * Tracks whether the link title and link content fields are non-empty. The confirm button is
     * enabled only while both are true.
     */
    private boolean titleFlag = false;
    private boolean contentFlag = false;
    /**
     * Photos chosen for an uncompressed upload, keyed by file name. Two selected files with the
     * same name therefore share one entry.
     */
    private Map<String, File> map;//待上传文件的集合
    /**
     * Collects compressed results by file name. When compression fails, the original file is
     * added. The upload starts when its size reaches the number of selected photos.
     */
    private HashMap<String, File> compressMap;
    /**
     * Collects the absolute path of each selected photo during a send. A new list is made for
     * every send.
     */
    private List<String> pathList;

    /**
     * Passes classInfo under BUNDLE_KEY_CLASS_MAIN, the key initBundle reads back. The QR code
     * intent in onClick uses the same key.
     */
    public static void show(Context context, ClassInfo classInfo) {
        Intent intent = new Intent(context, TClassSpaceActivity.class);
        intent.putExtra("BUNDLE_KEY_CLASS_MAIN", classInfo);
        context.startActivity(intent);
    }

    /**
     * A missing extra closes the screen. finish only marks the activity for closing, so
     * super.initBundle still runs and its result is returned.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        classInfo = (ClassInfo) getIntent().getSerializableExtra("BUNDLE_KEY_CLASS_MAIN");
        if (classInfo == null)
            finish();
        return super.initBundle(bundle);
    }

    /**
     * Posts uid, token, classId, the page and a page size of 20, and turns the JSON reply into a
     * ResultBean of TClassMainInfo.
     */
    private void requestMainData(final int page) {
        String classMainUrl = AppContext.getInstance().getBaseURL() + "Class/indexV2";
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classId", "" + classInfo.getClassId());
        params.put("page", "" + page);
        params.put("pagesize", "20");
        // The request is tagged with the activity so onDestroy can cancel it. The connect timeout
        // is 15000 ms, i.e. 15 s.
        OkHttpUtils.post()
                .params(params)
                .url(classMainUrl)
                .tag(this)
                .build()
                .connTimeOut(15000)
                .execute(new Callback<ResultBean<TClassMainInfo>>() {

                    // Runs on the HTTP worker thread before onResponse. It parses the whole body
                    // with the app's Gson using a TypeToken, because the generic type would
                    // otherwise be lost.
                    @Override
                    public ResultBean<TClassMainInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<TClassMainInfo> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<TClassMainInfo>>() {
                                        }.getType());

                        return bean;
                    }

                    // Reads neither argument, so onResponse can call it with nulls to reuse the
                    // toast-and-stop path for failed codes.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.state_network_error);
                        refreshLayout.onComplete();
                        mIsRefresh = false;
                    }

                    @Override
                    public void onResponse(ResultBean<TClassMainInfo> response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                // Worked example: a refresh sets pageNum to 1 and then to 2, so
                                // the next load-more asks for page 2. When page 2 arrives, pageNum
                                // becomes 3, and so on.
                                if (mIsRefresh) pageNum = 1;
                                pageNum++;
                                answering = response.getData().getAnswerInfo();
                                signInfo = response.getData().getSignInfo();
                                // A refresh replaces both datas and the adapter contents. It also
                                // turns load-more back on, because an earlier short page may have
                                // switched it off.
                                if (mIsRefresh) {
                                    datas.clear();
                                    datas.addAll(response.getData().getMessageList());
                                    TLog.log(getClass().getName(), "111datas:" + datas.size());
                                    mTimeLineAdapter.clear();
                                    mTimeLineAdapter.addAll(response.getData().getMessageList());
                                    refreshLayout.setCanLoadMore(true);
                                } else {
                                    TLog.log(getClass().getName(), "222datas:" + datas.size());
                                    datas.addAll(response.getData().getMessageList());
                                    mTimeLineAdapter.addAll(response.getData().getMessageList());
                                }
                                // The check uses the size of this page. Load-more is switched off
                                // once a page holds fewer than 20 items.
                                if (response.getData().getMessageList().size() < 20) {
                                    // With 13 items this branch runs and load-more stays off until
                                    // a refresh turns it on again. A page of exactly 20 skips this
                                    // branch, so the next load-more may return an empty page,
                                    // which then switches load-more off.
                                    mTimeLineAdapter.setState(1, true);
                                    refreshLayout.setCanLoadMore(false);
                                }
                            } else {
                                // Code -6 logs the user out and opens the login screen. Any other
                                // failure code goes through onError.
                                if (response.getCode() == -6) {
                                    AppContext.getInstance().Logout();
                                    UIHelper.showLoginActivity(TClassSpaceActivity.this);
                                } else onError(null, null, 1);
                            }
                            // Runs after every non-null reply, success or failure. It stops the
                            // spinner and clears mIsRefresh so the next reply is treated as an
                            // append unless onRefreshing sets it again.
                            refreshLayout.onComplete();
                            mIsRefresh = false;
                        }
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tclass_space;
    }

    /**
     * Fills the header from classInfo, sets up gestures and the timeline list, creates the shared
     * dialog, and registers listeners. The gesture detector and the dialog must exist before the
     * listeners below that use them are added.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // Asks for a translucent status bar so the header can draw under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tv_classname.setText(classInfo.getClassname() + "-" + classInfo.getCoursename());
        tv_stu_number.setText("" + classInfo.getStuNum());
        ImageLoader.loadImage(Glide.with(this), iv_portrait, classInfo.getTeaPic(), R.drawable.img_default_head, R.drawable.img_default_head, false);
        // Starts the time label with the current time formatted by millisToDataY plus the suffix.
        // onScrolled later replaces it with the label of the items at the top.
        tv_info_time.setText(StringUtils.millisToDataY(System.currentTimeMillis()) + "年");

        initGesture();
        initRecycler();
        dialog = createResourceDialog();
        // Returning true consumes every event on the panel, so the detector receives the full
        // down-move-up sequence it needs to report taps and flings.
        ll_t_class_function.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // The drop bar feeds the same detector, so swiping or tapping either view moves the panel.
        ll_drop_info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // Closing the dialog resets the resource page counter to 1.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The argument is the same Dialog that getResourceData uses as its tag. Cancelling
                // here stops a late resource reply from writing into a layout that may since have
                // been replaced.
                OkHttpUtils.getInstance().cancelTag(dialog);
                dPage = 1;
            }
        });
        // The activity itself receives onRefreshing and onLoadMore for the timeline.
        refreshLayout.setSuperRefreshLayoutListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    /**
     * A vertical, non-reversed list. Its layout manager is kept in a field for the scroll
     * listener.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this,
                OrientationHelper.VERTICAL, false);
        class_space_recyclerview.setLayoutManager(layoutManager);
        mTimeLineAdapter = new TimeLineAdapter(this);
        class_space_recyclerview.setAdapter(mTimeLineAdapter);
        class_space_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                TLog.log("recyclerview onScrolled dy:" + dy);
                // Checks the first visible item against the one just above it. When their labels
                // differ, a label boundary is at the top edge.
                int position = layoutManager.findFirstVisibleItemPosition();
                // Position 0 has no item above it, and positions beyond datas cannot be read, so
                // both cases leave the label as it is. Add times are parsed as long millis, so a
                // non-numeric value throws NumberFormatException.
                if (position > 0) {
                    if (datas != null && datas.size() > position) {
                        if (!StringUtils.millisToDataY(Long.parseLong(datas.get(position - 1).getAddTime())).equals(StringUtils.millisToDataY(Long.parseLong(datas.get(position).getAddTime())))) {
                            // Example: items 0 to 4 have label A and items 5 on have label B. When
                            // item 5 is first visible while scrolling down (dy > 0), the label
                            // shows B. When scrolling up with item 5 first visible, it shows A,
                            // the label of item 4.
                            if (dy > 0) {
                                tv_info_time.setText(StringUtils.millisToDataY(Long.parseLong(datas.get(position).getAddTime())) + "年");
                            } else {
                                tv_info_time.setText(StringUtils.millisToDataY(Long.parseLong(datas.get(position - 1).getAddTime())) + "年");
                            }
                        }
                    }
                }
            }
        });
    }

    private void initGesture() {
        gestureDetector = new GestureDetector(this, new MyGestureListener());
    }

    /**
     * Sets mIsRefresh before requesting, so the reply replaces the list and pageNum restarts from
     * 1.
     */
    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        requestMainData(1);
    }

    /**
     * pageNum already holds the next page to fetch, because each successful reply advances it.
     */
    @Override
    public void onLoadMore() {
        requestMainData(pageNum);
    }

    /**
     * Handles every click the binder forwards and tells the views apart by id.
     */
    @Override
    @OnClick({R.id.fl_screen, R.id.iv_stu_manage, R.id.ll_qrcode, R.id.iv_document, R.id.iv_link, R.id.iv_photo, R.id.ll_t_sign, R.id.ll_t_answer, R.id.ll_t_task, R.id.ll_t_notice, R.id.tv_info_time})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fl_screen:
                finish();
                break;
            case R.id.iv_stu_manage://学生管理
                ClassMemberListActivity.show(this, classInfo.getClassId() + "", "teacher");
                break;
            case R.id.ll_t_sign://签到
                // A sign-in is looked up only when the last timeline reply carried a sign number.
                // With no signInfo or no signNo, a new sign-in starts at once.
                if (signInfo == null) {
                    TStartSignActivity.show(this, classInfo);
                } else {
                    if (signInfo.getSignNo() == null) {
                        TStartSignActivity.show(this, classInfo);
                    } else requestSignData();
                }
                break;
            case R.id.ll_t_answer://抢答
                // Same rule as sign-in: a stored answerNo leads to a lookup, otherwise a new quick
                // answer starts with the literal argument 3.
                if (answering == null) {
                    StartAnswerActivity.show(this, classInfo.getClassId(), 3);
                } else {
                    if (answering.getAnswerNo() == null) {
                        StartAnswerActivity.show(this, classInfo.getClassId(), 3);
                    } else requestAnswerData();
                }
                break;
            case R.id.ll_t_task://发布任务
                TPublishTaskActivity.show(this, classInfo, 1);
                break;
            case R.id.ll_t_notice://发布通知
                TPublishNoticeActivity.show(this, classInfo);
                break;
            case R.id.ll_qrcode:
                // The QR code screen is opened for a result. onActivityResult only acts on result
                // code 2.
                Intent intent = new Intent(this, QRCodeActivity.class);
                intent.putExtra("BUNDLE_KEY_CLASS_MAIN", classInfo);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_document:
                // 上传资料
                if (dialog != null) {
                    requestPermission(this, 1);
                    initDocumentDialog();
                    dialog.show();
                }
                break;
            case R.id.iv_link:
                // 上传链接
                if (dialog != null) {
                    initLinkDialog();
                    dialog.show();
                }
                break;
            case R.id.iv_photo:
                // 上传图片
                if (dialog != null) {
                    // Request code 2 is the one that makes requestPermission load local photos
                    // when the permission is already held.
                    requestPermission(this, 2);
                    initPhotoDialog();
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Replaces the dialog's content with the resource picker and finds its views through the
     * window's android.R.id.content. A new adapter is built each time, so selections from an
     * earlier opening are gone. It then loads the first page.
     */
    private void initDocumentDialog() {
        setContentView(dialog, LayoutInflater.from(this).inflate(R.layout.popup_window_tclass_resource, null));
        ViewGroup contentView = (ViewGroup) dialog.getWindow().findViewById(android.R.id.content);
        recycler_view_tclass_resource = (RecyclerView) contentView.findViewById(R.id.recycler_view_tclass_resource);
        // Resources are laid out in two vertical staggered columns.
        recycler_view_tclass_resource.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        empty_layout = (EmptyLayout) contentView.findViewById(R.id.empty_layout);
        empty_layout.getRootView().setBackgroundColor(getResources().getColor(R.color.bg_color));
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        dRefresh = (RecyclerRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        resourceListAdapter = new TClassResourceListAdapter(this, this);
        recycler_view_tclass_resource.setAdapter(resourceListAdapter);
        dRefresh.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing when nothing is selected. Otherwise the selected set is
                // turned into JSON with the app Gson and sent as one form value.
                if (resourceListAdapter.selectedResourceSet.size() > 0) {
                    String data = AppContext.createGson().toJson(resourceListAdapter.selectedResourceSet);
                    TLog.log(TAG, "data:" + data);
                    uploadDocument(data);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog's own refresh listener follows the timeline scheme, using dIsRefresh and
        // dPage instead of mIsRefresh and pageNum.
        dRefresh.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                dIsRefresh = true;
                getResourceData(1);
            }

            @Override
            public void onLoadMore() {
                getResourceData(dPage);
            }
        });
        // This first load leaves dIsRefresh false, so the reply appends to the new empty adapter
        // and moves dPage from 1 to 2.
        getResourceData(1);
    }

    /**
     * Loads one page of the user's resources into the document dialog. The request is tagged with
     * the dialog, not the activity, so dismissing the dialog cancels it. No timeout is set here.
     */
    private void getResourceData(final int page) {
        String tClassResourceUrl = AppContext.getInstance().getBaseURL() + "Resource/getMyResource";
        // The empty layout is shown with error type 2 while the request is in flight. The reply
        // hides it or switches its type.
        empty_layout.setVisibility(View.VISIBLE);
        empty_layout.setErrorType(2);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("page", "" + page);
        params.put("pagesize", "20");
        OkHttpUtils.post()
                .params(params)
                .tag(dialog)
                .url(tClassResourceUrl)
                .build()
                .execute(new Callback<ResultBean<List<TClassResource>>>() {

                    @Override
                    public ResultBean<List<TClassResource>> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<List<TClassResource>> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<List<TClassResource>>>() {
                                        }.getType());
                        return bean;
                    }

                    // Besides network failures, onResponse calls this for a null reply.
                    // dRefresh.onComplete and the dIsRefresh reset then run once here and once
                    // more at the end of onResponse.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.time_out_error);
                        empty_layout.setErrorType(1);
                        dRefresh.onComplete();
                        dIsRefresh = false;
                    }

                    @Override
                    public void onResponse(ResultBean<List<TClassResource>> response, int id) {
                        hideWaitDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                // This local list hides the timeline field datas, so resource
                                // pages never touch the timeline's mirror list.
                                List<TClassResource> datas = new ArrayList<>();
                                if (response.getData() != null)
                                    datas.addAll(response.getData());

                                // An empty first page shows the empty state with type 8 and leaves
                                // dPage and the adapter unchanged. An empty later page falls
                                // through to the else branch, where its size of 0 turns load-more
                                // off.
                                if (datas.size() == 0 && page == 1) {
                                    empty_layout.setVisibility(View.VISIBLE);
                                    empty_layout.setErrorType(8);
                                } else if (resourceListAdapter != null) {
                                    // Worked example: after a refresh dPage becomes 1 and then 2.
                                    // An appended page 2 moves it to 3.
                                    if (dIsRefresh)
                                        dPage = 1;
                                    dPage++;
                                    empty_layout.setVisibility(View.GONE);
                                    if (dIsRefresh) {
                                        resourceListAdapter.clear();
                                        resourceListAdapter.addAll(datas);
                                        // Clearing the selection on refresh means the set only
                                        // refers to items in the list now shown.
                                        resourceListAdapter.selectedResourceSet.clear();
                                        dRefresh.setCanLoadMore(true);
                                    } else
                                        resourceListAdapter.addAll(datas);
                                    // Same rule as the timeline: a page shorter than 20 turns off
                                    // load-more for the resource list.
                                    if (datas.size() < 20) {
                                        resourceListAdapter.setState(1, true);
                                        dRefresh.setCanLoadMore(false);
                                    }
                                }
                            } else if (response.getCode() == -6) {
                                // Code -6 opens the login screen and closes this one. Other
                                // failure codes change nothing here apart from the completion
                                // below.
                                UIHelper.showLoginActivity(TClassSpaceActivity.this);
                                finish();
                            }
                        } else
                            onError(null, null, id);
                        // Runs on every path through onResponse, including after the onError call
                        // for a null reply.
                        dRefresh.onComplete();
                        dIsRefresh = false;
                    }
                });
    }

    /**
     * The flags are reset because the newly inflated fields start empty. After that, the two
     * watchers keep the flags and the confirm button in step.
     */
    private void initLinkDialog() {
        titleFlag = false;
        contentFlag = false;
        setContentView(dialog, LayoutInflater.from(this).inflate(R.layout.dialog_tclass_link, null));
        ViewGroup contentView = (ViewGroup) dialog.getWindow().findViewById(android.R.id.content);
        tv_link_title = (WithCountEditText) contentView.findViewById(R.id.tv_link_title);
        tv_link_content = (EditText) contentView.findViewById(R.id.tv_link_content);
        btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
        btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // A non-empty title alone does not enable confirm. Both flags must be true, so typing the
        // title first leaves the button off until content is typed too.
        tv_link_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    titleFlag = false;
                    setButtonStatus(false);
                } else {
                    titleFlag = true;
                    if (contentFlag && titleFlag) setButtonStatus(true);
                    else setButtonStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the title watcher. Clearing either field disables confirm at once.
        tv_link_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())) {
                    contentFlag = true;
                    if (contentFlag && titleFlag) setButtonStatus(true);
                    else setButtonStatus(false);
                } else {
                    contentFlag = false;
                    setButtonStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content must match Patterns.WEB_URL as a whole string. If it does not, a
                // toast asks for a URL and nothing is sent.
                if (Patterns.WEB_URL.matcher(tv_link_content.getText().toString()).matches()) {
                    String s = "";
                    // An empty title is sent as an empty string, so the title parameter is never
                    // null.
                    if (StringUtils.isEmpty(tv_link_title.getText().toString())) {
                        s = "";
                    } else {
                        s = tv_link_title.getText().toString();
                    }
                    upLoadLink(s, tv_link_content.getText().toString());
                } else AppContext.showToast(R.string.please_input_url);
            }
        });
        // Cancel closes the dialog and clears both flags, so the next opening starts with confirm
        // off in the watchers' eyes.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    titleFlag = false;
                    contentFlag = false;
                }
            }
        });
    }

    /**
     * The button is toggled through both clickable and enabled, and colored to match. Disabled
     * means gray text on white.
     */
    private void setButtonStatus(boolean enable) {
        if (enable) {
            btn_confirm.setClickable(true);
            btn_confirm.setEnabled(true);
            btn_confirm.setTextColor(getResources().getColor(R.color.white));
            btn_confirm.setBackgroundResource(R.color.cblue);
        } else {
            btn_confirm.setClickable(false);
            btn_confirm.setEnabled(false);
            btn_confirm.setTextColor(getResources().getColor(R.color.textgray));
            btn_confirm.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Shows the photo picker with a new adapter and an empty list. The photos arrive later from
     * the storage lookup in requestPermission or onPermissionsGranted.
     */
    private void initPhotoDialog() {
        setContentView(dialog, LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null));
        ViewGroup contentView = (ViewGroup) dialog.getWindow().findViewById(android.R.id.content);
        GridView gvPhotoList = (GridView) contentView.findViewById(R.id.gv_photo);
        checkBox = (CheckBox) contentView.findViewById(R.id.btn_origin_photo);
        tv_send = (TextView) contentView.findViewById(R.id.tv_send);
        allPhotoAdapter = new SelectPhotoAdapter(this, new ArrayList<>());
        gvPhotoList.setAdapter(allPhotoAdapter);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send does nothing with no selection. When it runs, it shows a non-cancelable
                // wait dialog that the upload callbacks hide.
                if (allPhotoAdapter.selectedPhotosSet.size() > 0) {
                    // New collections are made for every send, so entries from an earlier send do
                    // not count toward this one.
                    map = new HashMap<>();
                    compressMap = new HashMap<>();
                    pathList = new ArrayList<>();
                    showWaitDialog(R.string.submit_ing);
                    // When the checkbox is ticked, the chosen files are uploaded at once without
                    // compression.
                    if (checkBox.isChecked()) {
                        for (SelectPhotoAdapter.SelectPhotoEntity photo : allPhotoAdapter.selectedPhotosSet) {
                            TLog.log(TAG, "url:" + photo.url);
                            File file = new File(photo.url);
                            pathList.add(file.getAbsolutePath());
                            map.put(file.getName(), file);
                        }
                        upLoadImage(map);
                    } else {
                        for (SelectPhotoAdapter.SelectPhotoEntity photo : allPhotoAdapter.selectedPhotosSet) {
                            TLog.log(TAG, "url:" + photo.url);
                            final File file = new File(photo.url);
                            pathList.add(file.getAbsolutePath());
                            // Otherwise each file is compressed on its own with Luban, and the
                            // results arrive in callbacks in no fixed order.
                            Luban.with(TClassSpaceActivity.this)
                                    .load(file)                     //传人要压缩的图片
                                    .setCompressListener(new OnCompressListener() {

                                        @Override
                                        public void onStart() {
                                            // 压缩开始前调用，可以在方法内启动 loading UI
                                            TLog.log(TAG, "========compress onStart========");
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // 压缩成功后调用，返回压缩后的图片文件
                                            TLog.log(TAG, "onSuccess FileName:" + file.getName() + ",thread:" + Thread.currentThread().getName());
                                            compressMap.put(file.getName(), file);
                                            // The upload fires on whichever callback brings the
                                            // map's size up to the selection count. Example: with
                                            // 3 photos selected, the third success or error brings
                                            // the size to 3 and starts upload.
                                            if (compressMap.size() == allPhotoAdapter.selectedPhotosSet.size()) {
                                                TLog.log(TAG, "FileSize:" + compressMap.size() + ",thread:" + Thread.currentThread().getName());
                                                upLoadImage(compressMap);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // 当压缩过程出现问题时调用
                                            TLog.log(TAG, "onError =============");

                                            e.printStackTrace();
                                            // On failure the uncompressed original is put in the
                                            // map instead, so the count still reaches the
                                            // selection size and the upload still fires.
                                            compressMap.put(file.getName(), file);
                                            if (compressMap.size() == allPhotoAdapter.selectedPhotosSet.size()) {
                                                upLoadImage(compressMap);
                                            }
                                        }
                                    }).launch();    //启动压缩
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据选择图片的情况更新发送按钮
     */
    @Override
    public void updateSelectActivityViewUI() {
        // tv_send comes from the photo layout that is current, so this callback only reaches the
        // right button while that layout is the dialog's content.
        if (allPhotoAdapter.selectedPhotosSet != null && allPhotoAdapter.selectedPhotosSet.size() > 0) {
            tv_send.setTextColor(getResources().getColor(R.color.white));
            tv_send.setBackgroundResource(R.drawable.bg_corner_blue_10dp);
            tv_send.setClickable(true);
            tv_send.setEnabled(true);
        } else {
            tv_send.setTextColor(getResources().getColor(R.color.day_edit_hit_color));
            tv_send.setBackgroundResource(R.drawable.bg_corner_lightblue_10dp);
            tv_send.setClickable(false);
            tv_send.setEnabled(false);
        }
    }

    /**
     * 根据选择资料的情况更新确定按钮
     */
    @Override
    public void updateActivityViewUI() {
        // btnConfirm is the button from the last inflated document layout. The selection set
        // belongs to the adapter built with it.
        if (resourceListAdapter.selectedResourceSet != null && resourceListAdapter.selectedResourceSet.size() > 0) {
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
            btnConfirm.setBackgroundColor(getResources().getColor(R.color.cblue));
            btnConfirm.setClickable(true);
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setTextColor(getResources().getColor(R.color.textgray));
            btnConfirm.setBackgroundColor(Color.parseColor("#ffffff"));
            btnConfirm.setClickable(false);
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Turns taps and vertical flings on the panel or drop bar into the expand (1) and collapse (2)
     * animations. Each action is skipped while an animation is still running.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        /**
         * Taps act only outside the band between 200dp and 350dp. Above 350dp the panel goes to
         * 200dp; below 200dp it goes to 440dp. Heights in between leave it where it is.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (ll_t_class_function.getLayoutParams().height > ScreenUtils.dp2px(350) && animationIsEnd) {
                doMainContentAnimation(2);

            } else if (ll_t_class_function.getLayoutParams().height < ScreenUtils.dp2px(200) && animationIsEnd) {
                doMainContentAnimation(1);
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * Direction comes from the start and end Y of the fling. Example: a fling from y=600 to
         * y=520 travels 80 px up, more than 50, so it runs flag 1. The same travel downward runs
         * flag 2.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            TLog.log(TAG, "onFling");
            if ((e1.getY() - e2.getY()) > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (animationIsEnd) {
                    doMainContentAnimation(1);
                }
            } else if ((e2.getY() - e1.getY()) > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (animationIsEnd) {
                    doMainContentAnimation(2);
                }
            }
            return true;
        }
    }

    /**
     * Animates the panel height from its current height. Flag 1 targets 440dp and flag 2 targets
     * 200dp. At the same time the header fades out for flag 1 or back in for flag 2.
     */
    private void doMainContentAnimation(int flag) {
        int height = ll_t_class_function.getHeight();
        ValueAnimator va = null;
        ValueAnimator vb = null;
        if (flag == 1) {
            iv_drop.setImageResource(R.drawable.ic_drop_down);
            tv_drop.setText(R.string.class_space_clip_expand_info);
            // The extra values make the panel overshoot on the way to 440dp, dipping to 420 and
            // 430 before settling. The curve plays over the 800 ms set below.
            va = ValueAnimator.ofInt(height, ScreenUtils.dp2px(440), ScreenUtils.dp2px(420), ScreenUtils.dp2px(440), ScreenUtils.dp2px(430), ScreenUtils.dp2px(440));
            vb = ValueAnimator.ofFloat(1.0f, 0.0f);
        } else if (flag == 2) {
            iv_drop.setImageResource(R.drawable.icon_upside_down);
            tv_drop.setText(R.string.class_space_clip_folder_info);
            // The collapse path ends at 200dp after small swings through 209 and 199.
            va = ValueAnimator.ofInt(height, ScreenUtils.dp2px(200), ScreenUtils.dp2px(209), ScreenUtils.dp2px(200), ScreenUtils.dp2px(199), ScreenUtils.dp2px(200));
            vb = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the new height into the layout params and requests layout.
                // Without requestLayout the change would not be applied.
                int h = (Integer) valueAnimator.getAnimatedValue();
                ll_t_class_function.getLayoutParams().height = h;
                ll_t_class_function.requestLayout();
                float alpha = Math.abs(ScreenUtils.dp2px(440) - height) / ScreenUtils.dp2px(251);
                TLog.log(TAG, "alpha:" + alpha);
            }
        });
        // The header fade runs for 400 ms, half the height animation's length.
        vb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ll_classspace_info.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        // Only the height animator updates animationIsEnd, so gestures stay blocked for the full
        // 800 ms.
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationIsEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationIsEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(800);
        va.start();
        vb.setDuration(400);
        vb.start();
    }

    /**
     * Builds the bottom sheet used by all three upload flows. It sits at the bottom, is full width
     * and three quarters of the screen height, dims what is behind it, and closes on back or on an
     * outside touch.
     */
    private Dialog createResourceDialog() {
        Dialog dialog = new Dialog(this, R.style.SubDialogStyle);
        // A window feature must be requested before any content is set, so this comes before the
        // first setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 设置window背景变暗
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 设置window的属性
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Integer math: on a 1920 px tall screen this gives 1920*3/4 = 1440 px.
        int dialogHeight = getResources().getDisplayMetrics().heightPixels * 3 / 4;// 设置dialog高度为屏幕的3/4
        layoutParams.height = dialogHeight;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.6f;// 黑暗度
        layoutParams.format = PixelFormat.TRANSPARENT;// 设置背景透明
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the inflated layout set how the sheet looks.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Sets the given view as the dialog's content. Each flow uses it to replace the previous
     * layout.
     */
    private void setContentView(Dialog dialog, View view) {
        dialog.setContentView(view);
    }

    /**
     * Dismissing the dialog also runs its dismiss listener, which cancels dialog-tagged requests.
     * The requests tagged with the activity are cancelled afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 方法请求权限
     */
    private void requestPermission(Context context, int requestCode) {
        // Asks for external storage read and write together, since both the document and photo
        // flows need them.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With permission already held, only request code 2 (the photo flow) loads local
            // photos. Code 1 does nothing more here.
            if (requestCode == 2) {
                TLog.log("WelComeAty", "hasPermissions 000");
                SelectPhotoAdapter.get500PhotoFromLocalStorage(context, new SelectPhotoAdapter.LookUpPhotosCallback() {
                    @Override
                    public void onSuccess(ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photoArrayList) {
                        // An empty or null result leaves the adapter's current photo list as it
                        // is.
                        if (photoArrayList == null || photoArrayList.size() == 0) {
                            return;
                        } else {
                            allPhotoAdapter.allPhotoList.clear();
                            allPhotoAdapter.allPhotoList.addAll(photoArrayList);
                            allPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // The system request always uses CAMERA_PERM as its code, so the grant callback cannot
            // tell which flow asked.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message), CAMERA_PERM, perms);
        }
    }

    private static final int CAMERA_PERM = 1;

    /**
     * Reloads local photos whenever a photo adapter exists, whichever flow asked. With perms null,
     * it closes the dialog and shows the error toast.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms != null) {

            if (allPhotoAdapter != null) {
                SelectPhotoAdapter.get500PhotoFromLocalStorage(this, new SelectPhotoAdapter.LookUpPhotosCallback() {
                    @Override
                    public void onSuccess(ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photoArrayList) {
                        if (photoArrayList == null || photoArrayList.size() == 0) {
                            return;
                        } else {
                            allPhotoAdapter.allPhotoList.clear();
                            allPhotoAdapter.allPhotoList.addAll(photoArrayList);
                            allPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {

            if (dialog != null)
                dialog.dismiss();

            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Denial closes whichever upload dialog is open, since both flows that ask need storage.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Shows the permissions error as a long toast and leaves the activity running.
     */
    private void displayFrameworkBugMessageAndExit() {
        Toast.makeText(this, R.string.permissions_error, Toast.LENGTH_LONG).show();
    }

    /**
     * 签到信息
     */
    private void requestSignData() {
        // Looks up the current sign-in for the stored signNo. The reply decides between the start
        // screen and the in-progress screen.
        String signInfoTeaUrl = AppContext.getInstance().getBaseURL() + "clazz/sign/signInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("classId", signInfo.getClassId() + "");
        params.put("signNo", signInfo.getSignNo());
        OkHttpUtils.post()
                .params(params)
                .tag(this)
                .url(signInfoTeaUrl)
                .build()
                .execute(new Callback<ResultBean<ClazzSignInfo>>() {

                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<ClazzSignInfo> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<ClazzSignInfo>>() {
                                        }.getType());
                        return bean;
                    }

                    // Any network failure falls back to starting a new sign-in.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        TStartSignActivity.show(TClassSpaceActivity.this, classInfo);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        hideWaitDialog();
                        if (response != null) {
                            if (response.isSuccess()) { //获取签到信息
                                // Sign status 0 opens the start screen. Any other status opens
                                // TSigningActivity with the returned data and class id.
                                if (response.getData().getSignStatus() == 0) {
                                    TStartSignActivity.show(TClassSpaceActivity.this, classInfo);
                                } else TSigningActivity.show(TClassSpaceActivity.this, response.getData(), response.getData().getClassId() + "");
                            } else {
                                // Code -6 opens login and closes this screen. Any other failure
                                // code falls back to the start screen.
                                if (response.getCode() == -6) {
                                    UIHelper.showLoginActivity(TClassSpaceActivity.this);
                                    finish();
                                } else TStartSignActivity.show(TClassSpaceActivity.this, classInfo);
                            }
                        } else onError(null, null, id);
                    }
                });
    }

    /**
     * 获取抢答信息
     */
    private void requestAnswerData() {
        // Looks up the current quick answer for the stored answerNo, with a 2000 ms connect
        // timeout.
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classId", answering.getClassId() + "");
        params.put("answerNo", answering.getAnswerNo());

        String answerInfoTeaUrl = AppContext.getInstance().getBaseURL() + "Answer/answerInfoTea";
        OkHttpUtils.post()
                .params(params)
                .url(answerInfoTeaUrl)
                .tag(this)
                .build()
                .connTimeOut(2000)
                .execute(new Callback<ResultBean<Answering>>() {

                    @Override
                    public ResultBean<Answering> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<Answering> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<Answering>>() {
                                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        StartAnswerActivity.show(TClassSpaceActivity.this, classInfo.getClassId(), 3);
                    }

                    @Override
                    public void onResponse(ResultBean<Answering> response, int id) {
                        hideWaitDialog();
                        if (response != null && response.isSuccess()) {
                            // A successful reply with no data opens no screen. Answer status 0
                            // opens the start screen; any other status opens TAnsweringActivity.
                            if (response.getData() != null) {
                                if (response.getData().getAnswerStatus() == 0) {
                                    StartAnswerActivity.show(TClassSpaceActivity.this, classInfo.getClassId(), 3);
                                } else TAnsweringActivity.show(TClassSpaceActivity.this, response.getData());
                            }
                        } else if (response != null && response.getCode() == -6) {
                            // Unlike the sign-in lookup, code -6 here opens login without
                            // finishing this activity.
                            UIHelper.showLoginActivity(TClassSpaceActivity.this);
                        } else if (response != null) {
                            // Other failure codes fall back to starting a new quick answer.
                            StartAnswerActivity.show(TClassSpaceActivity.this, classInfo.getClassId(), 3);
                        } else onError(null, null, id);
                    }
                });
    }

    /**
     * 多图片上传
     */
    private void upLoadImage(Map<String, File> file) {
        // Uploads the given files for the class as a multipart form.
        String upLoadImageUrl = AppContext.getInstance().getBaseURL() + "Class/uploadImages";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("classId", classInfo.getClassId() + "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(this);
        postFormBuilder.params(params);
        // Files go under the "imgs" field. An empty map sends only the form values.
        if (file.size() > 0) {
            postFormBuilder.files("imgs", file);
        }
        // Connect timeout is 5 s. Write and read timeouts are 20 s, leaving room for several image
        // bodies.
        postFormBuilder.url(upLoadImageUrl)
                .build()
                .connTimeOut(5000)
                .writeTimeOut(20000)
                .readTimeOut(20000)
                .execute(new Callback<ResultBean<ClazzSignInfo>>() {

                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<ClazzSignInfo> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<ClazzSignInfo>>() {
                                        }.getType());

                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.time_out_error);
                    }

                    // Only the success flag and the code are read from the reply; its data is
                    // ignored.
                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        hideWaitDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                AppContext.showToast(R.string.send_question_success);
                                // The dialog is dismissed only if still showing, since the user
                                // may already have closed it. Dismissal also resets dPage through
                                // its listener.
                                if (dialog.isShowing()) dialog.dismiss();
                                // Asks the refresh layout to refresh, as onResume does, so the new
                                // post can appear in the timeline.
                                refreshLayout.onRefresh();
                            } else {
                                // Code -6 opens login and closes this screen. Other failure codes
                                // just close the dialog.
                                if (response.getCode() == -6) {
                                    UIHelper.showLoginActivity(TClassSpaceActivity.this);
                                    finish();
                                } else {
                                    if (dialog.isShowing()) dialog.dismiss();
                                }
                            }
                        } else
                            onError(null, null, id);

                    }
                });
    }


    /**
     * 上传链接
     */
    private void upLoadLink(String title, String link) {
        // The wait dialog is shown before the request so that either callback can hide it.
        showWaitDialog("上传中...");
        String upLoadImageUrl = AppContext.getInstance().getBaseURL() + "Class/uploadLink";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("classId", classInfo.getClassId() + "");
        // title is never null here, because the link confirm handler passes an empty string for an
        // empty title.
        params.put("title", title);
        params.put("content", link);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(this);
        postFormBuilder.params(params);
        postFormBuilder.url(upLoadImageUrl)
                .build()
                .execute(new Callback<ResultBean<ClazzSignInfo>>() {

                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<ClazzSignInfo> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<ClazzSignInfo>>() {
                                        }.getType());

                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.time_out_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        // Handles the reply the same way as the image upload: on success a toast,
                        // dismissal and refresh; on -6 the login screen; otherwise the dialog
                        // closes.
                        hideWaitDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                AppContext.showToast(R.string.send_question_success);
                                if (dialog.isShowing()) dialog.dismiss();
                                refreshLayout.onRefresh();
                            } else {
                                if (response.getCode() == -6) {
                                    UIHelper.showLoginActivity(TClassSpaceActivity.this);
                                    finish();
                                } else {
                                    if (dialog.isShowing()) dialog.dismiss();
                                }
                            }
                        } else
                            onError(null, null, id);

                    }
                });
    }


    /**
     * 上传资料
     */
    private void uploadDocument(String msg) {
        // Sends the selected resources for the class as one form value. The reply is handled like
        // the other uploads.
        showWaitDialog("上传中...");
        String upLoadImageUrl = AppContext.getInstance().getBaseURL() + "Class/uploadResource";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("classId", classInfo.getClassId() + "");
        // msg is the JSON of the adapter's selected set, built in the document confirm handler.
        params.put("resources", msg);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(this);
        postFormBuilder.params(params);
        postFormBuilder.url(upLoadImageUrl)
                .build()
                .execute(new Callback<ResultBean<ClazzSignInfo>>() {

                    @Override
                    public ResultBean<ClazzSignInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = AppContext.createGson();
                        ResultBean<ClazzSignInfo> bean =
                                gson.fromJson(new String(response.body().string()),
                                        new TypeToken<ResultBean<ClazzSignInfo>>() {
                                        }.getType());

                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.time_out_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClazzSignInfo> response, int id) {
                        hideWaitDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                AppContext.showToast(R.string.send_question_success);
                                if (dialog.isShowing()) dialog.dismiss();
                                refreshLayout.onRefresh();
                            } else {
                                if (response.getCode() == -6) {
                                    UIHelper.showLoginActivity(TClassSpaceActivity.this);
                                    finish();
                                } else {
                                    if (dialog.isShowing()) dialog.dismiss();
                                }
                            }
                        } else
                            onError(null, null, id);
                    }
                });
    }

    /**
     * Every resume, including a return from the sign-in, answer, task and notice screens,
     * refreshes the timeline.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Posting defers the refresh to the view's message queue, so it runs after the current
        // resume pass.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.onRefresh();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog here also runs its dismiss listener, which resets the resource page
        // counter.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only result code 2 is handled, for the return from the QR code screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 二维码页面回传班级锁定状态
        if (resultCode == 2) {
            int code = 0;
            try {
                // With no data, code keeps its default of 0 and is still written to classInfo.
                if (data != null)
                    code = data.getIntExtra("lock", 0);
                classInfo.setIsLock(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overrides the inherited wait dialog so it cannot be cancelled by touch or back.
     */
    @Override
    public ProgressDialog showWaitDialog(String message) {
        // Nothing is shown while the activity is not visible. In that case the method returns
        // null, so callers must not rely on a dialog.
        if (_isVisible) {
            // The dialog is created once and reused. Later calls only update its message and show
            // it again.
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(this, message);
                _waitDialog.setCanceledOnTouchOutside(false);
                _waitDialog.setCancelable(false);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }

            return _waitDialog;
        }
        // Not visible: no dialog is made or shown.
        return null;
    }
}
