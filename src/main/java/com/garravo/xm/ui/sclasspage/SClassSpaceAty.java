/*
 * Shows one class's space for the signed-in user. A ClassInfo passed in the Intent fills the
 * header, and a paged timeline is fetched from the server into SClassMainAdapter through
 * pull-to-refresh and load-more. Sign, answer and task tiles slide up a bottom panel that hosts a
 * fragment over a fading dark overlay, and the notice tile opens another screen. Red badge dots
 * follow per-class counters in SharedPreferences under the key uid + classId + a suffix. Those
 * dots are recomputed on resume and whenever the registered broadcast arrives, which also reloads
 * the timeline. mIsRefresh, pageNum and datas are shared between the request callbacks and the
 * scroll listener.
 */
package com.garravo.xm.ui.sclasspage;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.TClassInfoList;
import com.garravo.xm.bean.TClassMainInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.SAnswerFragment;
import com.garravo.xm.fragment.SSignFragment;
import com.garravo.xm.fragment.task.TaskListFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.ClassNoticeActivity;
import com.garravo.xm.ui.teacher.ClassMemberListActivity;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.RecyclerRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the refresh layout's listener, receiving refresh and load-more events, and as the
 * permission callback target for EasyPermissions.
 */
public class SClassSpaceAty extends BaseActivity implements RecyclerRefreshLayout.SuperRefreshLayoutListener
        , EasyPermissions.PermissionCallbacks {

    /**
     * Extra key under which show stores the ClassInfo and initBundle reads it back.
     */
    public static final String BUNDLE_KEY_CLASS_MAIN = "BUNDLE_KEY_CLASS_MAIN";

    @Bind(R.id.view_4dp)
    View view4dp;
    @Bind(R.id.tv_classname)
    TextView tv_classname;
    @Bind(R.id.iv_portrait)
    CircleImageView iv_portrait;
    @Bind(R.id.tv_tea_name)
    TextView tv_tea_name;
    @Bind(R.id.tv_stu_number)
    TextView tv_stu_number;
    @Bind(R.id.iv_stu_manage)
    ImageView iv_stu_manage;
    @Bind(R.id.tv_info_time)
    TextView tv_info_time;

    @Bind(R.id.class_space_recyclerview)
    RecyclerView class_space_recyclerview;
    @Bind(R.id.refreshLayout)
    RecyclerRefreshLayout refreshLayout;

    @Bind(R.id.fragment_container)
    FrameLayout fragment_container;
    @Bind(R.id.ll_fragment_container)
    LinearLayout ll_fragment_container;
    @Bind(R.id.ll_fragment_bg)
    LinearLayout ll_fragment_bg;
    @Bind(R.id.tv_fragment_title)
    TextView tv_fragment_title;
    @Bind(R.id.view_fragment_gone)
    View view_fragment_gone;

    @Bind(R.id.fl_sclass_main)
    FrameLayout fl_sclass_main;

    @Bind(R.id.img_notice_tip)
    ImageView img_notice_tip;
    @Bind(R.id.img_home_work_tip)
    ImageView img_home_work_tip;
    @Bind(R.id.img_answer_tip)
    ImageView img_answer_tip;

    /**
     * Set by onRefreshing before a page-1 request so the response replaces the list instead of
     * appending. Cleared after each handled response or error.
     */
    private boolean mIsRefresh;
    private ClassInfo mClassList;
    private SClassMainAdapter mTimeLineAdapter;
    private static final int CAMERA_PERM = 1;
    private PopupWindow popupWindow;
    private ImageView ivAfterSign;
    private View popupView;
    public static final String TAG = "SClassSpaceAty";
    private Animation myAnimation_show;
    private Animation myAnimation_close;
    private MyBroadcastReceiver receiver;
    private int position = 0;

    /**
     * The ClassInfo travels as a Serializable extra, and initBundle casts it back. position
     * travels under the plain key "position".
     */
    public static void show(Context context, ClassInfo classlist, int position) {
        Intent intent = new Intent(context, SClassSpaceAty.class);
        intent.putExtra(BUNDLE_KEY_CLASS_MAIN, classlist);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sclass_space_aty;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Every later step dereferences mClassList, so launching this screen without the extra
        // fails in initWidget.
        mClassList = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_MAIN);
        position = getIntent().getIntExtra("position", 0);
        return super.initBundle(bundle);
    }

    /**
     * The call order matters here. The popup must be built before its listener is attached,
     * because ivAfterSign is only assigned in initPopupWindow. The adapter must exist before the
     * first refresh, since the response adds items to it.
     */
    @Override
    protected void initWidget() {
        // Resets the counter stored under uid + classId + "XII" to zero each time the screen
        // opens.
        SharedPreferencesUtils.putInt(this, AppContext.getInstance().getLoginUid()
                + mClassList.getClassId() + "XII", 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestPermission(this);
        tv_classname.setText(mClassList.getClassname() + "-" + mClassList.getCoursename());
        tv_tea_name.setText("教师：" + mClassList.getTeaName());
        tv_stu_number.setText(mClassList.getStuNum() + "");

        ImageLoader.loadImage(Glide.with(this),iv_portrait, mClassList.getTeaPic(), R.drawable.img_default_head,
                R.drawable.img_default_head,false);
        // The year label starts at the current year. The scroll listener changes it once the
        // timeline crosses items from different years.
        tv_info_time.setText(StringUtils.millisToDataY(System.currentTimeMillis()) + "年");
        // Result code 4 is handed to whichever caller started this screen for a result, however
        // the user leaves.
        setResult(4);

        // Paired with unregisterReceiver in onDestroy. Each broadcast with this action posts
        // message 1 to the handler.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("send.jpush.notices");
        registerReceiver(receiver, filter);

        // UNSPECIFIED with size 0 lets the panel measure its natural size without any parent
        // limit.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ll_fragment_container.measure(w, h);
        fragment_container.getMeasuredHeight();

        initPopupWindow();
        initPopupWindowListener();
        initRecycler();
        // The listener is set before onRefresh below, so the initial refresh can reach
        // onRefreshing and load page 1.
        refreshLayout.setSuperRefreshLayoutListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        refreshLayout.onRefresh();
    }

    /**
     * Every click bound by the binder arrives here. Sign, answer and task open the sliding panel
     * with a new fragment, notice opens its own screen, view_fragment_gone closes the panel, and
     * fl_screen closes the activity.
     */
    @Override
    @OnClick({R.id.iv_stu_manage, R.id.ll_t_sign, R.id.ll_t_answer, R.id.ll_t_task, R.id.fl_screen
            , R.id.view_fragment_gone, R.id.ll_t_notice, R.id.tv_info_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_screen:
                finish();
                break;
            case R.id.iv_stu_manage:
                ClassMemberListActivity.show(this, mClassList.getClassId() + "", "student");
                break;
            case R.id.ll_t_notice:
                // Hiding the dot and zeroing counter "2" together keeps onResume from showing it
                // again after the notice screen returns.
                img_notice_tip.setVisibility(View.GONE);
                SharedPreferencesUtils.putInt(this, AppContext.getInstance().getLoginUid()
                        + mClassList.getClassId() + "2", 0);
                ClassNoticeActivity.show(this, mClassList);
                break;
            case R.id.ll_t_sign:
                TLog.log(TAG, "ll_t_sign click");
                // The overlay and the panel are made visible before their animations start,
                // because an animation on a GONE view draws nothing.
                ll_fragment_bg.setVisibility(View.VISIBLE);
                ll_fragment_container.setVisibility(View.VISIBLE);
                showView(ll_fragment_container);
                animateOpen(ll_fragment_bg);
                // The sign panel hides the title and the thin bar that the answer and task panels
                // show.
                view4dp.setVisibility(View.GONE);
                tv_fragment_title.setVisibility(View.GONE);
                SSignFragment signFragment = new SSignFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CLASS_INFO", mClassList);
                signFragment.setArguments(bundle);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // replace discards whatever fragment the panel held before.
                // commitAllowingStateLoss lets the commit go through even after state was saved,
                // at the risk that this transaction is not restored.
                ft.replace(R.id.fragment_container, signFragment).commitAllowingStateLoss();
                break;
            case R.id.ll_t_answer:
                // Counter "3" drives the answer dot, so it is zeroed along with hiding that dot.
                SharedPreferencesUtils.putInt(this, AppContext.getInstance().getLoginUid()
                        + mClassList.getClassId() + "3", 0);
                img_answer_tip.setVisibility(View.GONE);

                ll_fragment_bg.setVisibility(View.VISIBLE);
                ll_fragment_container.setVisibility(View.VISIBLE);
                showView(ll_fragment_container);
                animateOpen(ll_fragment_bg);
                view4dp.setVisibility(View.VISIBLE);
                tv_fragment_title.setVisibility(View.VISIBLE);
                tv_fragment_title.setText("应答列表");
                SAnswerFragment answerFragment = new SAnswerFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("CLASS_INFO", mClassList);
                // The fragment receives IS_FROM 3 here, while the task fragment receives 1.
                bundle1.putInt("IS_FROM", 3);
                answerFragment.setArguments(bundle1);
                FragmentManager fm1 = getSupportFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.fragment_container, answerFragment).commitAllowingStateLoss();
                break;
            case R.id.ll_t_task:
                // Counter "4" drives the homework dot, so it is zeroed as the task list opens.
                SharedPreferencesUtils.putInt(this, AppContext.getInstance().getLoginUid()
                        + mClassList.getClassId() + "4", 0);
                img_home_work_tip.setVisibility(View.GONE);
                ll_fragment_bg.setVisibility(View.VISIBLE);
                ll_fragment_container.setVisibility(View.VISIBLE);
                showView(ll_fragment_container);
                animateOpen(ll_fragment_bg);
                view4dp.setVisibility(View.VISIBLE);
                tv_fragment_title.setVisibility(View.VISIBLE);
                tv_fragment_title.setText("作业列表");
                TaskListFragment taskListFragment = new TaskListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("CLASS_INFO", mClassList);
                bundle2.putInt("IS_FROM", 1);
                taskListFragment.setArguments(bundle2);
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(R.id.fragment_container, taskListFragment).commitAllowingStateLoss();
                break;
            case R.id.view_fragment_gone:
                // The panel is set GONE at once and then slides out. closeView hides the overlay
                // only when that 500 ms slide ends, and by then the 200 ms fade has already
                // finished.
                ll_fragment_container.setVisibility(View.GONE);
                closeView(ll_fragment_container);
                animateClose(ll_fragment_bg);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-window, focusable popup from popup_window_after_sign. Being focusable lets it
     * take key input such as back while shown. Outside touches are not set to dismiss it, so the
     * image tap in initPopupWindowListener closes it.
     */
    private void initPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        popupView = LayoutInflater.from(this).inflate(
                R.layout.popup_window_after_sign, null);
        ivAfterSign = (ImageView) popupView.findViewById(R.id.iv_after_sign);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(false);

        popupWindow.setFocusable(true);

        popupWindow.setContentView(popupView);
    }

    /**
     * Tapping the image inside the popup dismisses it. Must run after initPopupWindow, or
     * ivAfterSign is still null.
     */
    public void initPopupWindowListener() {
        ivAfterSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * tv_tea_name serves only as an anchor into this window. Gravity.CENTER with zero offsets
     * centers the full-size popup.
     */
    public void showAfterSignWindow() {
        popupWindow.showAtLocation(tv_tea_name,
                Gravity.CENTER, 0, 0);
    }

    /**
     * Runs the overlay animation from 0.0 to 0.6 over 200 ms. createDropAnimator turns each value
     * into an overlay colour, ending at the darkest step.
     */
    private void animateOpen(LinearLayout view) {
        ValueAnimator animator = createDropAnimator(view, 0.0f, 0.6f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Runs the overlay animation from 0.6 back to 0.0, so the last frame sets a fully transparent
     * background.
     */
    private void animateClose(LinearLayout view) {
        ValueAnimator animator = createDropAnimator(view, 0.6f, 0.0f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Maps each animated value to one of six overlay colours rather than blending them. For
     * example, 0.35 falls in the third band and gives #40000000. Exactly 0.0 gives transparent,
     * and anything above 0.5, including the 0.6 endpoint, gives #60000000.
     */
    @SuppressLint("NewApi")
    private ValueAnimator createDropAnimator(final View view, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (value == 0.0f) {
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (value > 0 && value <= 0.2) {
                    view.setBackgroundColor(Color.parseColor("#20000000"));
                } else if (value > 0.2 && value <= 0.3) {
                    view.setBackgroundColor(Color.parseColor("#30000000"));
                } else if (value > 0.3 && value <= 0.4) {
                    view.setBackgroundColor(Color.parseColor("#40000000"));
                } else if (value > 0.4 && value <= 0.5) {
                    view.setBackgroundColor(Color.parseColor("#50000000"));
                } else
                    view.setBackgroundColor(Color.parseColor("#60000000"));
                TLog.log(TAG, "animation.getAnimatedValue():" + value);
            }
        });
        return animator;
    }

    /**
     * Slides the panel up from one parent height below its place back to its own position over 500
     * ms. The close view becomes visible only after the slide ends.
     */
    private void showView(LinearLayout view) {
        myAnimation_show = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_show.setDuration(500);
        myAnimation_show.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        view.startAnimation(myAnimation_show);
        // The listener is added right after startAnimation, but it still receives onAnimationEnd
        // because the animation only runs on later frames.
        myAnimation_show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checks view_fragment_gone for null because the bound field may already have been
                // cleared when the animation ends.
                if (view_fragment_gone != null) {
                    view_fragment_gone.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reverse of showView: moves the panel down by one parent height over 500 ms. When the move
     * ends, the close view becomes invisible but keeps its space, and the overlay is removed from
     * layout.
     */
    private void closeView(LinearLayout view) {
        myAnimation_close = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        myAnimation_close.setDuration(500);
        myAnimation_close.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        view.startAnimation(myAnimation_close);
        myAnimation_close.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view_fragment_gone != null) {
                    view_fragment_gone.setVisibility(View.INVISIBLE);
                }
                ll_fragment_bg.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Kept in a field so the scroll listener can ask for the first visible position.
     */
    LinearLayoutManager layoutManager;

    /**
     * Uses a vertical, non-reversed list. The scroll listener keeps the year label in step with
     * the top item by reading datas, which must stay index-aligned with the adapter.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        class_space_recyclerview.setLayoutManager(layoutManager);
        mTimeLineAdapter = new SClassMainAdapter(this);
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
                // This local shadows the activity's position field.
                int position = layoutManager.findFirstVisibleItemPosition();
                // Update the year label when the first visible item crosses into another year
                if (position > 0 && datas != null && datas.size() > position
                        && !StringUtils.millisToDataY(Long.parseLong(datas.get(position - 1).getAddTime())).equals(
                        StringUtils.millisToDataY(Long.parseLong(datas.get(position).getAddTime())))) {
                    // For example, suppose items 4 and 5 are in different years and item 5 is
                    // first visible. Scrolling down (dy > 0) shows item 5's year, and scrolling up
                    // shows item 4's. addTime must be a decimal millisecond string, or parseLong
                    // throws here.
                    if (dy > 0) {
                        tv_info_time.setText(StringUtils.millisToDataY(
                                Long.parseLong(datas.get(position).getAddTime())) + "年");
                    } else {
                        tv_info_time.setText(StringUtils.millisToDataY(Long.parseLong(datas.get(position - 1).getAddTime())) + "年");
                    }
                }

            }
        });
    }

    /**
     * POSTs uid, token, classId, the page number and a page size of 20 to the Class/indexV2 path
     * under the base URL, with a 15 s connect timeout. The request is tagged with this activity so
     * onDestroy can cancel it.
     */
    private void requestMainData(final int page) {
        String classMainUrl = AppContext.getInstance().getBaseURL() + "Class/indexV2";
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classId", mClassList.getClassId() + "");
        params.put("page", page + "");
        params.put("pagesize", "20");
        OkHttpUtils.post().params(params).url(classMainUrl).tag(this).build().connTimeOut(15*1000)
                .execute(new Callback<ResultBean<TClassMainInfo>>() {
                    @Override
                    public ResultBean<TClassMainInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // Gson needs the TypeToken to keep the nested generic type, so getData()
                        // comes back as TClassMainInfo.
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean<TClassMainInfo>>() {
                                }.getType());
                        return bean;
                    }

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
                                // Worked through: a refresh sets pageNum to 1 and then increments
                                // it to 2, so the next load-more requests page 2. Each further
                                // success adds one. A failure leaves pageNum alone, so a retry
                                // asks for the same page.
                                if (mIsRefresh) {
                                    pageNum = 1;
                                }
                                pageNum++;
                                if (mIsRefresh) {
                                    // datas is filled exactly like the adapter, because the scroll
                                    // listener reads it by adapter position.
                                    datas.clear();
                                    datas.addAll(response.getData().getMessageList());
                                    mTimeLineAdapter.clear();
                                    mTimeLineAdapter.addAll(response.getData().getMessageList());
                                    // A fresh refresh turns load-more back on after an earlier
                                    // short page turned it off.
                                    refreshLayout.setCanLoadMore(true);
                                } else {
                                    datas.addAll(response.getData().getMessageList());
                                    mTimeLineAdapter.addAll(response.getData().getMessageList());
                                }
                                // This compares the size of this page against the requested page
                                // size of 20, so any short or empty page ends the list.
                                if (response.getData().getMessageList().size() < 20) {
                                    mTimeLineAdapter.setState(1, true);
                                    refreshLayout.setCanLoadMore(false);
                                }
                            } else {
                                // Code -6 signs the user out and opens the login screen. Any other
                                // failure takes the onError path: toast, stop the spinner, clear
                                // the flag.
                                if (response.getCode() == -6) {
                                    AppContext.getInstance().Logout();
                                    UIHelper.showLoginActivity(SClassSpaceAty.this);
                                } else {
                                    onError(null, null, 1);
                                }
                            }
                            // Runs for every non-null response, success or not, so the spinner
                            // stops and the next request is treated as an append.
                            refreshLayout.onComplete();
                            mIsRefresh = false;
                        }
                    }
                });
    }

    /**
     * The page that the next load-more requests. requestMainData advances it after each successful
     * response.
     */
    private int pageNum = 1;

    /**
     * Re-derives the three badge dots each time the screen returns, for example after the notice
     * screen. Suffix "2" drives the notice dot, "4" the homework dot and "3" the answer dot. A
     * counter above zero shows its dot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreferencesUtils.getInt(this, AppContext.getInstance().getLoginUid()
                + mClassList.getClassId() + "2") > 0) {
            img_notice_tip.setVisibility(View.VISIBLE);
        } else {
            img_notice_tip.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtils.getInt(this, AppContext.getInstance().getLoginUid()
                + mClassList.getClassId() + "4") > 0) {
            img_home_work_tip.setVisibility(View.VISIBLE);
        } else {
            img_home_work_tip.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtils.getInt(this, AppContext.getInstance().getLoginUid()
                + mClassList.getClassId() + "3") > 0) {
            img_answer_tip.setVisibility(View.VISIBLE);
        } else {
            img_answer_tip.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is set before the request so its response replaces the list.
     */
    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        requestMainData(1);
    }

    /**
     * mIsRefresh is false here, so the response for pageNum is appended.
     */
    @Override
    public void onLoadMore() {
        requestMainData(pageNum);
    }

    /**
     * Unregisters the receiver that initWidget registered and cancels requests tagged with this
     * activity, so their callbacks stop reaching these views. Also drops pending handler messages,
     * so a late broadcast cannot trigger a refresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        OkHttpUtils.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back first closes an open panel with the same steps as the close view. Only when no panel is
     * open does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (ll_fragment_container.getVisibility() == View.VISIBLE) {
            ll_fragment_container.setVisibility(View.GONE);
            closeView(ll_fragment_container);
            animateClose(ll_fragment_bg);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mirrors the adapter's items so the year label can read addTime by position.
     */
    List<TClassInfoList> datas = new ArrayList<TClassInfoList>();
    /**
     * Message 1, sent by the receiver, reloads the timeline and recomputes the badge dots with the
     * same counter rules as onResume. The Handler is created on the activity's thread, so this
     * work runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshLayout.onRefresh();
                if (SharedPreferencesUtils.getInt(SClassSpaceAty.this, AppContext.getInstance().getLoginUid()
                        + mClassList.getClassId() + "2") > 0) {
                    img_notice_tip.setVisibility(View.VISIBLE);
                } else {
                    img_notice_tip.setVisibility(View.GONE);
                }
                if (SharedPreferencesUtils.getInt(SClassSpaceAty.this, AppContext.getInstance().getLoginUid()
                        + mClassList.getClassId() + "4") > 0) {
                    img_home_work_tip.setVisibility(View.VISIBLE);
                } else {
                    img_home_work_tip.setVisibility(View.GONE);
                }
                if (SharedPreferencesUtils.getInt(SClassSpaceAty.this, AppContext.getInstance().getLoginUid()
                        + mClassList.getClassId() + "3") > 0) {
                    img_answer_tip.setVisibility(View.VISIBLE);
                } else {
                    img_answer_tip.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Asks for storage read and write together, only when either is missing. After a grant, the
     * annotation calls this method again; the check then passes and nothing more is requested.
     */
    @AfterPermissionGranted(CAMERA_PERM)
    private void requestPermission(Context context) {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message),
                    CAMERA_PERM, perms);
        }
    }

    /**
     * The screen closes only when the granted list is null. A normal grant keeps it open.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms == null) {
            finish();
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Denying any of the requested permissions closes the screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    private void displayFrameworkBugMessageAndExit() {
        Toast.makeText(this, R.string.permissions_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Only posts message 1, so all refresh and badge work runs in the handler.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(1);
        }
    }
}
