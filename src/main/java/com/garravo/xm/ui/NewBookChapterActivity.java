/*
 * Shows one textbook's chapter page, identified by the BOOK_NAME and BOOK_ID intent extras.
 * initBundle reads the id and loads the matching chapter rows from greenDAO. initWidget then
 * builds the toolbar, the chapter fragment, the popup, the video player and the AR button, and
 * starts two server requests: one for the ebook link and one for resource counts that decide which
 * resource entries are visible. play swaps the header for the embedded player.
 * videoCollectStatusList keeps one SChapterContent per resource id, so collect state changed
 * through updateCurrentPlayItem survives when the same video is played again. Pending requests are
 * tagged with the activity and cancelled in onDestroy.
 */
package com.garravo.xm.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.BookChapterListAdapter;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.bean.BookMatchResource;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.IReaderMockData;
import com.garravo.xm.bean.UpUserLog;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.bean.greendao.DownLoadArResource;
import com.garravo.xm.bean.greendao.MyTestIndex;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.fragment.BookChapterListScrollFragment;
import com.garravo.xm.greendao.BookChapterListDao;
import com.garravo.xm.greendao.DownLoadArResourceDao;
import com.garravo.xm.greendao.MyTestIndexDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.greendao.VerifiedBookDao;
import com.garravo.xm.interf.SampleListener;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.widget.LandLayoutVideo;
import com.garravo.xm.widget.MyPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewBookChapterActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_mToolbar)
    TextView tvBookName;
    @Bind(R.id.rl_test_container)
    LinearLayout rlMyTest;
    @Bind(R.id.tv_test_total)
    TextView tvTestTotal;
    @Bind(R.id.tv_test_done)
    TextView tvTestDone;
    @Bind(R.id.tv_ebook_total)
    TextView tv_ebook_total;
    @Bind(R.id.rl_header_container)
    RelativeLayout rl_head_container;
    @Bind(R.id.iv_ar) ImageView iv_ar;
    @Bind(R.id.ll_newbook)
    LinearLayout ll_newbook;
    /**
     * Root and list of the chapter popup; the list adapter is built from chapterLists.
     */
    private LinearLayout item_screen_popup;
    private ListView lv_classname;
    private String bookName;
    private String bookId;
    private String resId;
    private PopupWindow popupWindow;
    private PopupWindow popupWindowSendEmail;
    private View popupView;
    private AppCompatEditText etEmail;
    private ImageView ivClose;
    private CheckBox cbStoreEmail;
    private Button btnCommit;
    /**
     * Reused buffer for the comma-joined AR picture names; it is cleared at the start of each AR
     * click.
     */
    private StringBuilder stringBuilder;
    /**
     * Count of MyTestStatu rows for this book and the logged-in user. It is computed once in
     * initWidget.
     */
    private int total;
    /**
     * Completed-test number read from MyTestIndex. getTestNumber refreshes it on every onResume.
     */
    private int number;


    /**
     * 封装了视频播放器的自定义控件
     */
    @Bind(R.id.land_layout_video)
    LandLayoutVideo landLayoutVideo;
    /**
     * 电子书内容
     */
    private SChapterContent ebookData;

    /**
     * 电子书入口布局
     */
    @Bind(R.id.rl_ebook_container)
    LinearLayout ebookContainer;

    /**
     * 学生资料入口布局
     */
    @Bind(R.id.ll_book_resource_container)
    LinearLayout llBookResourceContainer;

    @Bind(R.id.ll_book_tearesource_container)
    LinearLayout llBookTeaResourceContainer;

    /**
     * 视频播放器旋转
     */
    private OrientationUtils orientationUtils;

    private GSYVideoOptionBuilder gsyVideoOption;

    /**
     * 当前播放的视频的信息
     */
    private SChapterContent currentPlayItem;
    /**
     * 是否正在播放
     */
    private boolean isPlay;
    /**
     * 是否处于暂停状态
     */
    private boolean isPause;
    /**
     * Resource id of the video being played; it is passed to the player as the collect id.
     */
    private String resource_id;

    /**
     * Starts as an empty list, so the popup adapter still gets a non-null list when initBundle
     * finishes without querying.
     */
    private List<BookChapterList> chapterLists = new ArrayList<>();

    private String ebookResourceUrl = Constants.BASE_URL_V2 + "Resource/eBookResource";


    /**
     * 已播放视频的 SChapterContent 记录,用于记录 isCollect 字段的修改
     */
    private LinkedList<SChapterContent> videoCollectStatusList = new LinkedList<>();
    private String videoTitle;
    private String videoUrl;
    private long startTime;
    private long endTime;

    /**
     * Starts the page with only the name and id extras, the two keys initBundle reads.
     */
    public static void showing(final Context context, final String bookName, final String bookid) {
        Intent intent = new Intent(context, NewBookChapterActivity.class);
        intent.putExtra("BOOK_NAME", bookName);
        intent.putExtra("BOOK_ID", bookid);
        context.startActivity(intent);
    }

    /**
     * Also attaches the whole mock data object under BOOK_INFO. Name and id come from its textbook
     * fields.
     */
    public static void show(final Context context, IReaderMockData mockData) {
        Intent intent = new Intent(context, NewBookChapterActivity.class);
        intent.putExtra("BOOK_INFO", mockData);
        intent.putExtra("BOOK_NAME", mockData.getTname());
        intent.putExtra("BOOK_ID", mockData.getTextbookId());
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_book_chapter;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        bookName = bundle.getString("BOOK_NAME");
        bookId = bundle.getString("BOOK_ID");

        if (bookId == null || bookId.isEmpty()) {
            AppContext.showToast("信息错误,请重试");
            finish();
        } else {
            QueryBuilder<BookChapterList> builder = AppContext.getInstance().getDaoSession()
                    .getBookChapterListDao().queryBuilder().where(BookChapterListDao.Properties.Book_code.eq(bookId));
            chapterLists = builder.list();
        }

        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {

        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Runs before the rest of the setup and disables the ebook entry until a response arrives.
        requestEBookData(); // 请求电子书 URL 数据


        stringBuilder = new StringBuilder();

        // Assumes a logged-in user. A teacher verify status of 1 hides the AR button; any other
        // value shows it.
        if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
            iv_ar.setVisibility(View.GONE);
        } else {
            iv_ar.setVisibility(View.VISIBLE);
        }

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvBookName.setText(bookName);

        // Filters on both textbook id and user id, so records of another account on the same
        // device are not counted.
        total = getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.TextbookId.eq(bookId),
                MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size();

        TLog.log("NewBookChapterAty", "getMyTestStatuDaoSize:" + total);

        tv_ebook_total.setText("");

        BookChapterListScrollFragment fragment = new BookChapterListScrollFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BOOK_NAME", bookName);
        bundle.putString("BOOK_ID", bookId);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss still commits if the activity state was already saved, instead
        // of throwing. The fragment gets the same name and id extras as the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_new_book_chapter, fragment).commitAllowingStateLoss();


        item_screen_popup = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_screen_popup, null);
        lv_classname = (ListView) item_screen_popup.findViewById(R.id.lv_class_name);

        lv_classname.setAdapter(new BookChapterListAdapter(chapterLists));

        // The popup fills the screen. A background drawable lets it be dismissed by outside
        // touches and the back key.
        popupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(item_screen_popup);
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);

        // 设置弹出窗体可点击
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // Dismissal restores full window opacity, undoing any dimming done through
        // backgroundAlpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        initPlayerView(); // 初始化视频播放器

        // Staggers child animations inside ll_newbook by 200 ms when views appear and 100 ms when
        // they disappear, so visibility swaps animate.
        LayoutTransition mTransitioner = new LayoutTransition();
        mTransitioner.setStagger(LayoutTransition.APPEARING, 200);
        mTransitioner.setStagger(LayoutTransition.DISAPPEARING, 100);
        ll_newbook.setLayoutTransition(mTransitioner);

        iv_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the buffer first so names from a previous click are not appended again.
                stringBuilder.setLength(0);
                DownLoadArResourceDao dao = AppContext.getInstance().getDaoSession().getDownLoadArResourceDao();
                List<DownLoadArResource> list = dao.queryBuilder().where(DownLoadArResourceDao.Properties.Tb_id.eq(bookId)).list();
                if (list != null && !list.isEmpty()) {
                    // Builds a comma-separated list with no leading comma. Rows with picture names
                    // a, b and c give "a,b,c". With no rows, PIC_NAMES is an empty string.
                    for (int i = 0; i < list.size(); i++) {
                        if (i > 0) {
                            stringBuilder.append(("," + list.get(i).getPicName()));
                        } else {
                            stringBuilder.append(list.get(i).getPicName());
                        }
                    }
                } else {
                    stringBuilder.append("");
                }
                Intent intent = new Intent(NewBookChapterActivity.this, ARScan.class);
                intent.putExtra("PIC_NAMES", stringBuilder.toString());

                startActivity(intent);

            }
        });

        // Its result sets the visibility of the teacher and student resource containers.
        getBookResourceInfo(); // 获取教师资源和学生资料的信息
    }

    /**
     * 请求电子书 URL 数据
     */
    private void requestEBookData() {
        // Keeps the ebook entry unclickable while the request is pending. The request is tagged
        // with this activity so onDestroy can cancel it.
        ebookContainer.setEnabled(false);

        Map<String, String> param = new HashMap<>();
        param.put("token", AppContext.getInstance().getLoginToken());
        param.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        param.put("textbookId", bookId);

        OkHttpUtils.post().params(param).url(ebookResourceUrl).tag(this).build()
                .execute(new Callback<ResultBean<SChapterContent>>() {

                    @Override
                    public ResultBean<SChapterContent> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<SChapterContent>>() {
                        }.getType();
                        // Reads the whole body as a string and parses it with the app's Gson into
                        // a ResultBean holding one SChapterContent.
                        ResultBean<SChapterContent> resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ebookContainer.setEnabled(false);
                        AppContext.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(ResultBean<SChapterContent> response, int id) {
                        // Re-enables the entry on any response, even a failed one. onClick then
                        // shows a toast when ebookData is still null.
                        ebookContainer.setEnabled(true);
                        if (response != null && response.isSuccess()) {
                            ebookData = response.getData();
                        } else {
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            } else {
                                // A null result goes through onError, which disables the entry
                                // again and shows the network error toast.
                                onError(null, null, 0);
                            }
                        }
                    }
                });
    }

    public MyTestStatuDao getMyTestStatuDao() {
        return AppContext.getInstance().getDaoSession().getMyTestStatuDao();
    }


    /**
     * Changes the whole window's alpha. It is 0.5 while the email popup is shown and back to 1 on
     * dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initPlayerView() {
        // Turns the orientation helper off so the device sensor does not rotate the player.
        // Fullscreen is entered only through the fullscreen button.
        TLog.log("PlayerView", "initPlayerView");
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, landLayoutVideo);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        gsyVideoOption = new GSYVideoOptionBuilder();

        landLayoutVideo.setIsTouchWiget(true);
        //关闭自动旋转
        landLayoutVideo.setRotateViewAuto(false);
        landLayoutVideo.setLockLand(false);
        landLayoutVideo.setShowFullAnimation(false);
        landLayoutVideo.setNeedLockFull(true);


        // Sets the player's seek ratio to 1.
        landLayoutVideo.setSeekRatio(1);

        landLayoutVideo.setShrinkImageRes(R.drawable.icon_suoxiao);
        landLayoutVideo.setEnlargeImageRes(R.drawable.icon_quanping);


        // onPrepared marks playback as active. Per the inline notes, objects[0] holds the title
        // and objects[1] the player instance.
        landLayoutVideo.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                Debuger.printfError("***** onPrepared **** " + objects[0]);//title
                Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
                super.onPrepared(url, objects);
                isPlay = true;
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                // Returns the screen to portrait. It then redraws the inline collect icon from
                // currentPlayItem, since the collect state may have changed while in fullscreen.
                // This relies on play having set currentPlayItem.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }

                if (landLayoutVideo != null) {
                    if (currentPlayItem.isCollect()) {
                        landLayoutVideo.getCollectButton().setImageResource(R.mipmap.icon_shoucangchenggong);
                    } else {
                        landLayoutVideo.getCollectButton().setImageResource(R.mipmap.icon_shoucang);
                    }
                }
            }
        });

        // Passes the current collect state to the player before the fullscreen copy is created,
        // then rotates to landscape and opens fullscreen with the action bar and status bar
        // hidden.
        landLayoutVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landLayoutVideo.setIvCollectStatus(currentPlayItem.isCollect());
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                landLayoutVideo.startWindowFullscreen(NewBookChapterActivity.this, true, true);
            }
        });

        // In fullscreen, back only rotates back. Inline, it pauses the video, shows the header in
        // its place and forces portrait.
        landLayoutVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (landLayoutVideo.isIfCurrentIsFullscreen()) {
                    orientationUtils.resolveByClick();
                } else {
                    if (landLayoutVideo != null) {

                        rl_head_container.setVisibility(View.VISIBLE);
                        landLayoutVideo.setVisibility(View.GONE);
                        landLayoutVideo.onVideoPause();

                        //切换到竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        isPlay = false;
                    }
                }
            }
        });

    }

    /**
     * 获取教师资源和学生资料的信息
     */
    private void getBookResourceInfo() {
        // Failures are ignored (onError is empty), so the containers keep the visibility they had
        // in the layout. On success the data object is assumed non-null.
        String cUrl = Constants.BASE_URL_V3 + "resource/tbMatchPic/tbResStatistic";

        Map<String, String> param = new HashMap<>();
        param.put("token", AppContext.getInstance().getLoginToken());
        param.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        param.put("textbookId", bookId);

        OkHttpUtils.post().url(cUrl).params(param).tag(this)
                .build()
                .execute(new Callback<ResultBean<BookMatchResource>>() {

                    @Override
                    public ResultBean<BookMatchResource> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<BookMatchResource>>() {
                        }.getType();
                        ResultBean<BookMatchResource> resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ResultBean<BookMatchResource> response, int id) {
                        if (response != null && response.isSuccess()) {
                            showBookMatchResourceView(response.getData().getTeacherResNum(), response.getData().getStudentResNum());
                        } else {
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            } else {
                                onError(null, null, 0);
                            }
                        }
                    }
                });
    }

    /**
     * 根据数据显示文件资料
     */
    private void showBookMatchResourceView(Integer teacherResNum, Integer studentResNum) {
        // The teacher entry is visible only when the teacher count is above 0 and the user's
        // verify status is 1. For example, a count of 3 with status 0 gives GONE, and a null count
        // gives GONE. The student entry needs only a count above 0.
        if (teacherResNum != null && teacherResNum > 0) {
            if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
                llBookTeaResourceContainer.setVisibility(View.VISIBLE);
            } else {
                llBookTeaResourceContainer.setVisibility(View.GONE);
            }
        } else {
            llBookTeaResourceContainer.setVisibility(View.GONE);
        }

        if (studentResNum != null && studentResNum > 0) {
            llBookResourceContainer.setVisibility(View.VISIBLE);
        } else {
            llBookResourceContainer.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        // Clears the player's activity reference and releases all videos held by the player
        // library. It also cancels requests tagged with this activity, so their callbacks do not
        // touch destroyed views.
        super.onDestroy();

        landLayoutVideo.activity = null;
        isPlay = false;
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        videoCollectStatusList.clear();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Both the annotation and the listeners installed by the ViewBinder lead here. The ebook case
     * needs ebookData with a non-empty res_url. The two resource cases build a new email popup
     * each time, with type 1 for the student entry and 0 for the teacher entry, then show it at
     * the bottom and dim the window.
     */
    @Override
    @OnClick({R.id.rl_test_container, R.id.rl_ebook_container, R.id.ll_book_resource_container
            , R.id.ll_book_tearesource_container})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_test_container:
                NewMyTestActivity.show(this, bookId);
                break;
            case R.id.rl_ebook_container:
                if (ebookData != null && !StringUtils.isEmpty(ebookData.getRes_url())) {
                    WebDetailActivity.show(this, false, ebookData.getRes_url(), ebookData.getRes_name(), "", "0");
                } else {
                    AppContext.showToast("暂时没有电子书哦");
                }
                break;
            case R.id.ll_book_resource_container:
                initSendEmailPopupWindow(1);
                if (popupWindowSendEmail != null) {
                    popupWindowSendEmail.showAtLocation(ll_newbook, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
            case R.id.ll_book_tearesource_container:
                initSendEmailPopupWindow(0);
                if (popupWindowSendEmail != null) {
                    popupWindowSendEmail.showAtLocation(ll_newbook, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        // Pauses playback and dismisses any open popup, which also restores window opacity through
        // their dismiss listeners.
        super.onPause();

        if (landLayoutVideo != null) {
            landLayoutVideo.onVideoPause();
        }

        isPause = true;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (popupWindowSendEmail != null && popupWindowSendEmail.isShowing()) {
            popupWindowSendEmail.dismiss();
        }
    }

    private void initSendEmailPopupWindow(int type) {
        // Builds a new view tree and popup on every call and replaces the previous field values.
        // The listeners below capture this call's type.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_send_email, null);
        etEmail = (AppCompatEditText) popupView.findViewById(R.id.et_user_email);
        ivClose = (ImageView) popupView.findViewById(R.id.iv_close);
        cbStoreEmail = (CheckBox) popupView.findViewById(R.id.cb_restore_email);
        btnCommit = (Button) popupView.findViewById(R.id.bt_commit);


        // Pre-fills the stored account email. The commit button starts enabled only if that text
        // is a valid email.
        if (!StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getEmail())) {
            etEmail.setText(AppContext.getInstance().getLoginUser().getEmail());
        }

        if (StringUtils.isEmail(etEmail.getText().toString().trim())) {
            setBtCommitStatus(true);
        } else {
            setBtCommitStatus(false);
        }
        // Full width with height fitting the content. ADJUST_RESIZE and focusable let the keyboard
        // open for the email field and resize the popup instead of covering it.
        popupWindowSendEmail = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSendEmail.setBackgroundDrawable(new ColorDrawable());
        popupWindowSendEmail.setAnimationStyle(R.style.popupwindow_slide);
        popupWindowSendEmail.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowSendEmail.setFocusable(true);

        popupWindowSendEmail.setContentView(popupView);
        popupWindowSendEmail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSendEmail.dismiss();
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks after every edit. Blank text or an invalid address disables the commit
                // button; a valid address enables it.
                if (StringUtils.isEmpty(editable.toString().trim())) {
                    setBtCommitStatus(false);
                } else {
                    if (StringUtils.isEmail(editable.toString().trim())) {
                        setBtCommitStatus(true);
                    } else {
                        setBtCommitStatus(false);
                    }
                }
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the trimmed address, whether to save it, and the resource type chosen when
                // the popup was built.
                sendResourceEmail(etEmail.getText().toString().trim(), cbStoreEmail.isChecked(), type);
            }
        });

        etEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TDevice.showSoftKeyboard(etEmail);
            }
        });
    }

    private void setBtCommitStatus(boolean b) {
        // Enabled shows white text on the commit background. Disabled switches to dark text on the
        // no-content background and blocks clicks.
        if (b) {
            btnCommit.setEnabled(true);
            btnCommit.setTextColor(Color.WHITE);
            btnCommit.setBackgroundResource(R.drawable.commit_button);
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setTextColor(Color.parseColor("#333333"));
            btnCommit.setBackgroundResource(R.drawable.img_nocontent_bg);
        }
    }

    /**
     * 发送邮件到邮箱
     */
    private void sendResourceEmail(String email, boolean isSaveEmail, int type) {
        // The wait dialog is hidden on both outcomes. isUpdateEmail is "1" when the checkbox is
        // ticked and "0" otherwise.
        showWaitDialog();


        String cUrl = Constants.BASE_URL_V3 + "resource/tbMatchPic/getResEmail";

        Map<String, String> param = new HashMap<>();
        param.put("token", AppContext.getInstance().getLoginToken());
        param.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        param.put("textbookId", bookId);
        param.put("type", type + "");
        param.put("isUpdateEmail", (isSaveEmail ? 1 : 0) + "");
        param.put("email", email);


        OkHttpUtils.post().url(cUrl).params(param).tag(this)
                .build()
                .execute(new Callback<ResultBean>() {

                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean>() {
                        }.getType();
                        ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast("网络异常");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        hideWaitDialog();
                        if (response != null && response.isSuccess()) {
                            popupWindowSendEmail.dismiss();
                            // The popup is closed and the local email updated only when the server
                            // reports success. The server message is shown either way.
                            if (isSaveEmail) {
                                updateEmail(email);
                            }
                            AppContext.showToast(response.getMsg());
                        } else {
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            } else {
                                onError(null, null, 0);
                            }
                        }
                    }
                });


    }


    private void updateEmail(String email) {
        // Changes the in-memory login user and persists it through updateUserInfo.
        User user = AppContext.getInstance().getLoginUser();
        user.setEmail(email);
        AppContext.getInstance().updateUserInfo(user);
    }

    public VerifiedBookDao getDao() {
        return AppContext.getInstance().getDaoSession().getVerifiedBookDao();
    }

    /**
     * 开始播放视频
     */
    public void play(SChapterContent item) {

        // Hides the header and shows the player in its place.
        if (rl_head_container.getVisibility() == View.VISIBLE) {
            rl_head_container.setVisibility(View.GONE);
        }
        if (landLayoutVideo.getVisibility() == View.GONE) {
            landLayoutVideo.setVisibility(View.VISIBLE);
        }

        currentPlayItem = item;
        // Looks up the item by resource id in the cache. A match reuses the cached entry, so a
        // collect change made earlier wins over the passed item. With no match the item is
        // appended. For example, with cached [A, B], playing C appends C on the last index; the
        // loop then reaches C at index 2, matches and stops.
        if (videoCollectStatusList != null) {
            if (videoCollectStatusList.isEmpty()) {
                videoCollectStatusList.add(item); // 记录集合为空时直接加入
            } else {
                for (int i = 0; i < videoCollectStatusList.size(); i++) {
                    if (item.getResourceId().equals(videoCollectStatusList.get(i).getResourceId())) {
                        currentPlayItem = videoCollectStatusList.get(i);
                        break;
                    }
                    // 遍历到最后一次还不相等, 则 add 进来
                    if (i == videoCollectStatusList.size() - 1) {
                        videoCollectStatusList.add(item); // 加到记录集合里
                    }
                }
            }
        }
        resource_id = currentPlayItem.getResourceId();

        // 更换收藏状态
        if (currentPlayItem.isCollect()) {
            landLayoutVideo.getCollectButton().setImageResource(R.mipmap.icon_shoucangchenggong);
        } else {
            landLayoutVideo.getCollectButton().setImageResource(R.mipmap.icon_shoucang);
        }

        videoTitle = currentPlayItem.getMatchPicName();
        videoUrl = currentPlayItem.getRes_url();

        // The collect id must match the video being set up, so collect requests target this
        // resource.
        landLayoutVideo.setCollectId(resource_id); // 请求需要的视频 ID 要一一对应
        landLayoutVideo.setIvCollectStatus(currentPlayItem.isCollect());
        // Sets the URL and title; true is the player's cache-while-playing flag.
        landLayoutVideo.setUp(videoUrl, true, videoTitle);

        landLayoutVideo.startPlayLogic();
        isPlay = true;

        // 记录开始播放时间
        startTime = System.currentTimeMillis();
        // Appends a log entry with the resource id and start time to the app-wide upUserLog list.
        UpUserLog upUserLog = new UpUserLog();
        upUserLog.setResourceId(resource_id);
        upUserLog.setStartTime(startTime + "");
        upUserLog.setEndTime(endTime + "");
        AppContext.getInstance().upUserLogList.add(upUserLog);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only when the player is visible, so a hidden, paused video stays paused.
        if (landLayoutVideo != null && landLayoutVideo.getVisibility() == View.VISIBLE) {
            landLayoutVideo.onVideoResume();
        }

        getTestNumber();


        isPause = false;
    }

    public void getTestNumber() {
        // The key is bookId followed by the uid as text; book "12" and uid 5 give "125". When rows
        // exist, the first row's number is used, otherwise 0. The views then show, for example,
        // "3/" and "10".
        boolean hasNumber = getMyTestIndexDao().queryBuilder()
                .where(MyTestIndexDao.Properties.TIdAndUid.eq(bookId + AppContext.getInstance().getLoginUid())).list().size() != 0;

        if (hasNumber) {
            QueryBuilder<MyTestIndex> querBuilder =
                    getMyTestIndexDao().queryBuilder()
                            .where(MyTestIndexDao.Properties.TIdAndUid.eq(bookId + AppContext.getInstance().getLoginUid()));
            number = querBuilder.list().get(0).getNumber();
        } else {
            number = 0;
        }
        TLog.log("NewBookChapterActivity", "total:" + total);
        tvTestTotal.setText("" + total);
        tvTestDone.setText(number + "/");
    }

    public MyTestIndexDao getMyTestIndexDao() {
        return AppContext.getInstance().getDaoSession().getMyTestIndexDao();
    }

    /**
     * 获取当前播放的视频信息, 用于子 Fragment 数据修改
     */
    public SChapterContent getCurrentPlayItem() {
        // Returns null until play has run.
        return currentPlayItem;
    }

    /**
     * 用于本地的收藏的视频状态存储记录的修改
     *  @param item SChapterContent 修改好了 isCollect 的实体
     */
    public void updateCurrentPlayItem(SChapterContent item) {
        // Replaces the cached entry with the same resource id by the given item and moves it to
        // the end. The break right after changing the list stops the for-each iterator from
        // throwing a ConcurrentModificationException. If no entry matches, nothing is added.
        if (videoCollectStatusList == null || videoCollectStatusList.isEmpty()) {
            return;
        }
        for (SChapterContent sChapterContent : videoCollectStatusList) {
            if (sChapterContent.getResourceId().equals(item.getResourceId())) {
                videoCollectStatusList.remove(sChapterContent);
                videoCollectStatusList.add(item);
                break;
            }
        }

    }
}
