/*
 * Shows one student exercise and lets the student abandon it or submit answers. It reads the
 * exercise id from the intent and posts it to the exercise-detail endpoint. On success it sorts
 * the subjects, groups them by type and flattens them into mListData. mListData feeds the
 * ViewPager of question fragments and the popup question list, fragments update it through
 * updateAnswerList, and submission serializes it. One shared confirm dialog serves both leaving
 * and submitting, and isCommit decides what its OK button does. Requests carry this activity as
 * their tag so onDestroy can cancel them.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.TaskQuestionPagerAdapter;
import com.garravo.xm.adapter.task.TaskQusetionAdapter;
import com.garravo.xm.bean.SExercisesInfo;
import com.garravo.xm.bean.STaskList;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.task.STaskQuestionFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.MyPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class STaskDetailActivity extends BaseActivity implements STaskQuestionFragment.UpdateAnswerListInterface {
    /**
     * Intent extra key; show writes the exercise id under it and initBundle reads it back into
     * exercisesId.
     */
    private static final String EXERCISES_ID = "EXERCISES_ID";

    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ll_qusetion)
    LinearLayout llQusetion;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.activity_main)
    LinearLayout activityMain;
    private ListView mListView;
    /**
     * Content of the popup question list, inflated outside the activity layout, so its children
     * are found through it rather than bound.
     */
    private View rl_list;
    private LinearLayout ll_emptyLayout; // 提交时显示的加载布局
    private View view_popupwindow_empty;    // 点空白处取消
    private TextView commitTask; // 提交任务
    /**
     * Created in showTaskQusetion and shown by showQusetion, anchored at the bottom of
     * activityMain.
     */
    public MyPopupWindow myPopupWindow;
    // 考试详情,需要往右滑动显示题目
    public ViewPager mainViewpager;
    private TaskQuestionPagerAdapter mAdapter;
    /**
     * Looked up again every time the popup opens, so it always refers to the page currently on
     * screen.
     */
    private STaskQuestionFragment currentFragment;
    private WebView webView;

    // 判断题
    List<SExercisesInfo.SubjectsBean> judgeList_1 = new ArrayList<>();    // 判断list
    List<SExercisesInfo.SubjectsBean> singleList_2 = new ArrayList<>();   // 单选list
    List<SExercisesInfo.SubjectsBean> moreList_3 = new ArrayList<>();     // 多选list
    List<SExercisesInfo.SubjectsBean> wordsList_4 = new ArrayList<>();    // 名词解释
    List<SExercisesInfo.SubjectsBean> solveList_5 = new ArrayList<>();    // 解答
    List<SExercisesInfo.SubjectsBean> proofList_6 = new ArrayList<>();    // 证明
    List<SExercisesInfo.SubjectsBean> calculationList_7 = new ArrayList<>();       // 计算
    List<SExercisesInfo.SubjectsBean> analyseList_8 = new ArrayList<>();          // 剖析
    List<SExercisesInfo.SubjectsBean> essayList_9 = new ArrayList<>();            // 论文
    List<SExercisesInfo.SubjectsBean> restList_0 = new ArrayList<>();             // 其他题型

    /**
     * All subjects flattened in bucket order (types 1 to 9, then others). Its index is the
     * question position shared by the pager adapter, the popup adapter, updateAnswerList's tag and
     * the submitted answer array.
     */
    public List<SExercisesInfo.SubjectsBean> mListData = new ArrayList<>();
    /**
     * Holds only the non-empty buckets, in type order; showQusetion treats an empty allList as "no
     * content".
     */
    public List<List<SExercisesInfo.SubjectsBean>> allList = new ArrayList<>();

    public TaskQusetionAdapter taskQusetionAdapter;
    /**
     * One dialog for both prompts: callers set tv_context's text and isCommit just before showing
     * it, and the OK handler reads isCommit.
     */
    public AlertDialog dialog;
    public TextView tv_context;

    private String exercisesId;

    /**
     * Starts as an empty instance instead of null and is replaced only by a response whose
     * subjects are not null.
     */
    private SExercisesInfo taskData = new SExercisesInfo();
    private int isCommit = 0;   // 0是点击返回，1为提交本次作业

    @Override
    protected int getContentView() {
        return R.layout.activity_s_taskdetail;
    }

    /**
     * Only the exercise id travels in the intent, turned into a string by concatenation with "".
     */
    public static void show(Context context, STaskList data) {
        Intent intent = new Intent(context, STaskDetailActivity.class);
        intent.putExtra(EXERCISES_ID, "" + data.getExercisesId());
        context.startActivity(intent);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the loaded exercise has status 0 and ceStatus 1, leaving asks for
                // confirmation with isCommit 0, so OK just finishes. In any other state it
                // finishes at once. onKeyDown applies the same rule to the hardware back key.
                if (taskData != null) {
                    if (taskData.getStatus() == 0 && taskData.getCeStatus() == 1) {
                        isCommit = 0;
                        tv_context.setText("是否放弃本次作答");
                        dialog.show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        mainViewpager = (ViewPager) findViewById(R.id.main_viewpager);

        // Inflated without a parent because it becomes the popup's content view.
        rl_list = getLayoutInflater().inflate(R.layout.item_errorqusetion_pop, null);
        mListView = (ListView) rl_list.findViewById(R.id.lv_errortest);
        ll_emptyLayout = (LinearLayout) rl_list.findViewById(R.id.ll_emptyLayout);
        view_popupwindow_empty = rl_list.findViewById(R.id.view_popupwindow_empty);
        commitTask = (TextView) rl_list.findViewById(R.id.tv_nexttest);
        commitTask.setText("确定");

        view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点空白处取消
                myPopupWindow.dismiss();
            }
        });

        ImageView img_error_layout = (ImageView) errorLayout.findViewById(R.id.img_error_layout);
        img_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error image: the layout switches to type 2 and stays visible
                // while the request reruns; a failure sets it back to type 1.
                errorLayout.setErrorType(2);
                errorLayout.setVisibility(View.VISIBLE);
                requestData();
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setErrorType(2);
                errorLayout.setVisibility(View.VISIBLE);

                // Tapping the layout itself only retries when errorLayout.isLoading() is false.
                if (!errorLayout.isLoading()) {
                    requestData();
                }
            }
        });


        // The request is asynchronous, so its callbacks run later, after the popup, dialog and
        // list adapter below have been created.
        requestData();  // 请求全部的数据

        // Creates myPopupWindow, dialog and tv_context, which the back handlers and the submit
        // button rely on.
        showTaskQusetion();  // 初始化题目列表弹窗和确认对话框

        commitTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCommit 1 makes the dialog's OK button submit answers instead of closing the
                // screen.
                isCommit = 1;
                tv_context.setText("是否提交本次作业");
                dialog.show();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
                int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
                // Width and height come from dimension resources and are applied to the dialog
                // window after show().
                lp.width = (int) getResources().getDimension(R.dimen.space_272);
                lp.height = (int) getResources().getDimension(R.dimen.space_160);
                dialog.getWindow().setAttributes(lp);
            }
        });

        // The list adapter starts empty; showQusetion fills it through addData every time the
        // popup opens.
        initTaskQuestionAdapter();

    }

    /**
     * 初始化考试题目的左边list的adapter
     */
    private void initTaskQuestionAdapter() {
        // Backs the popup list with the activity as its context.
        taskQusetionAdapter = new TaskQusetionAdapter(this);
        mListView.setAdapter(taskQusetionAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // A repeat count of 0 limits this to the first press, not the auto-repeat of a held
            // key.
            if (taskData != null) {
                if (taskData.getStatus() == 0 && taskData.getCeStatus() == 1) {
                    isCommit = 0;
                    tv_context.setText("是否放弃本次作答");
                    dialog.show();
                    // Consumed, so the normal back does not close the screen behind the dialog.
                    return true;
                } else {
                    // 可以直接返回
                    finish();
                }
            } else {
                // No exercise loaded, so nothing needs confirming.
                finish();
            }
        }
        // Reached when the key is not back, or after finish() in the non-confirm branches.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.ll_qusetion)
    public void onClick() {
        // 是布局层点击进入题目列表
        showQusetion();
    }

    /**
     * 展示题目
     */
    public void showQusetion() {
        // Empty before the first successful load, or when every bucket came back empty.
        if (allList.size() == 0) {
            AppContext.showToast("暂无内容");
        } else {
            // With status 1 or ceStatus 2 the list can still be viewed, but without the submit
            // button.
            if (taskData.getStatus() == 1 || taskData.getCeStatus() == 2) {
                // 结束和完成这个报告时，不显示提交按钮
                commitTask.setVisibility(View.GONE);
            } else {
                commitTask.setVisibility(View.VISIBLE);
            }
            // Passes the current buckets, the exercise and the live answer list, so the popup
            // shows the latest answer state.
            taskQusetionAdapter.addData(allList, taskData, mListData);
            // The current page's fragment is found by the tag "android:switcher:" plus the pager
            // id plus ":" plus the current item; for item 3 this ends in ":3". If no fragment has
            // that tag, or no adapter exists yet, the popup is not shown at all.
            currentFragment = (STaskQuestionFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + mainViewpager.getId() + ":" + mainViewpager.getCurrentItem());
            if (mAdapter != null && currentFragment != null) {

                // 每次点开子菜单，都要重新加载js，获取最新的答案
                webView = (WebView) currentFragment.getWebView();
                // The popup is shown in the same runnable, right after the page's submit() call is
                // sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 这里调用了js的submit()方法，js调用android里的方法，获取答案，返回给webview中
                        webView.loadUrl("javascript: submit()");
                        myPopupWindow.showAtLocation(activityMain, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        }
    }

    /**
     * 提交作业的接口
     */
    private void commitTaskQequest() {
        // Overlay stays visible until the request returns or fails.
        ll_emptyLayout.setVisibility(View.VISIBLE);
        // 先get答案的列表
        StringBuffer stringBuffer = new StringBuffer();
        // Builds one JSON object per subject in mListData order, each followed by a comma. A null
        // answer becomes "" and Gson quotes and escapes the value. For example, subjectId 7 with
        // answer A gives { "subjectId" : 7,"stuAnswer" : "A"},
        for (int i = 0; i < mListData.size(); i++) {
            String stuAnswer = mListData.get(i).getStuAnswer();
            int subjectId = mListData.get(i).getSubjectId();
            stringBuffer.append("{ \"subjectId\" : " + subjectId + "," + "\"stuAnswer\" : " + AppContext.createGson().toJson(stuAnswer == null ? "" : stuAnswer) + "},");
        }
        // Drops the trailing comma; the brackets are added when the answers parameter is set.
        String substring = stringBuffer.substring(0, stringBuffer.length() - 1);
        TLog.log("mSubjects33", "=" + substring);

        // Sent as form parameters along with the login token and uid, which AppContext holds.
        String upBannerUrl = AppContext.getInstance().getBaseURL() + "Exercises/commitAnswer";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("exercisesId", exercisesId); // 作业id
        params.put("answers", "[" + substring + "]");    // 答案列表
        OkHttpUtils.post().params(params)
                .url(upBannerUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The reply is parsed as a plain ResultBean, since only success, code and
                        // message are read.
                        String string = response.body().string();
                        ResultBean bean = AppContext.createGson().fromJson(string, new TypeToken<ResultBean>() {
                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hides the submit overlay and keeps the screen open, so the student can
                        // try again.
                        ll_emptyLayout.setVisibility(View.GONE);
                        Toast.makeText(STaskDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        ll_emptyLayout.setVisibility(View.GONE);
                        if (response != null) {
                            // On success the message is shown and the screen closes. Code -6 opens
                            // the login screen. Any other failure shows the server message and
                            // keeps the answers in place.
                            if (response.isSuccess()) {
                                // 退出该层显示题目
                                AppContext.showToast(response.getMsg());
                                ll_emptyLayout.setVisibility(View.GONE);
                                finish();
                            } else if (response.getCode() == -6) {
                                // 跳转到登录界面
                                UIHelper.showLoginActivity(STaskDetailActivity.this);
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        } else {
                            // An unparsed (null) result is treated exactly like a network failure.
                            onError(null, null, id);
                        }
                    }
                });
    }

    /**
     * 点击进入考试题目列表，展示有没有作答的题目
     */
    private void showTaskQusetion() {
        // Covers the whole screen; view_popupwindow_empty is the tappable area outside the list.
        myPopupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myPopupWindow.setBackgroundDrawable(new ColorDrawable());
        myPopupWindow.setContentView(rl_list);
        myPopupWindow.setTouchable(true);
        // Focusable, so the popup takes key events while it is open.
        myPopupWindow.setFocusable(true);
        myPopupWindow.setAnimationStyle(R.style.popupwindow_slide);
        // 自定义dialog
        View customview = View.inflate(STaskDetailActivity.this, R.layout.custom_delectdialog, null);
        tv_context = (TextView) customview.findViewById(R.id.tv_context);
        // isCommit is still 0 here; callers overwrite this text before each show anyway.
        if (isCommit == 0) {
            tv_context.setText("是否放弃本次作答?");
        } else {
            tv_context.setText("是否提交本次作业?");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(STaskDetailActivity.this);
        builder.setView(customview);
        builder.setCancelable(true);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // A transparent window background lets the custom layout's own shape show.
        window.setBackgroundDrawableResource(R.color.transparent);
        customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is not left attached when finish() or the submit
                // request follows.
                dialog.dismiss();
                if (isCommit == 0) {
                    // 点击了返回
                    // 可以直接返回
                    finish();
                } else {
                    commitTaskQequest();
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
     * 请求考试详情的接口
     */
    private void requestData() {
        // Posts token, uid and exercisesId; exercisesId is null if the intent carried no id.
        String allSubjectUrl = AppContext.getInstance().getBaseURL() + "Exercises/exercisesInfo";
        Map<String, String> allSubjectparams = new HashMap<String, String>();
        allSubjectparams.put("token", AppContext.getInstance().getLoginToken());
        allSubjectparams.put("uid", AppContext.getInstance().getLoginUid());
        allSubjectparams.put("exercisesId", exercisesId);
        OkHttpUtils.post().params(allSubjectparams)
                .url(allSubjectUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean<SExercisesInfo>>() {
                    @Override
                    public ResultBean<SExercisesInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // Gson needs the TypeToken to fill in the generic SExercisesInfo data.
                        ResultBean<SExercisesInfo> bean = (ResultBean<SExercisesInfo>) AppContext.createGson().fromJson(string, new TypeToken<ResultBean<SExercisesInfo>>() {
                        }.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows error type 1, which the retry handlers above switch back to type
                        // 2.
                        errorLayout.setVisibility(View.VISIBLE);
                        errorLayout.setErrorType(1);
                    }

                    @Override
                    public void onResponse(ResultBean<SExercisesInfo> response, int id) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                TLog.log("STaskDetail", "isSuccess");
                                // A successful reply without a subjects list shows error type 8
                                // and leaves taskData and the existing lists unchanged.
                                if (response.getData().getSubjects() == null) {
                                    errorLayout.setErrorType(8);
                                } else {
                                    // The order matters: taskData is stored before the lists are
                                    // rebuilt, and mListData is filled before initViewPager hands
                                    // it to the pager adapter.
                                    taskData = response.getData();
                                    initTaskQuestion(response.getData().getSubjects());
                                    initViewPager(response.getData());
                                    errorLayout.setVisibility(View.GONE);
                                }
                            } else if (response.getCode() == -6) {
                                // 跳转到登录界面
                                UIHelper.showLoginActivity(STaskDetailActivity.this);
                            } else if (response.getCode() == -4) {
                                Toast.makeText(STaskDetailActivity.this, "作业不存在", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                AppContext.showToast(response.getMsg());
                            }
                        } else {
                            onError(null, null, id);
                        }
                    }
                });
    }

    /**
     * 请求成功后初始化考试题目配置
     */
    private void initTaskQuestion(List<SExercisesInfo.SubjectsBean> subjectsData) {
        // Sorts ascending by subjectId, in place on the response's list, so each bucket keeps id
        // order.
        Collections.sort(subjectsData, new Comparator<SExercisesInfo.SubjectsBean>() {
            @Override
            public int compare(SExercisesInfo.SubjectsBean o1, SExercisesInfo.SubjectsBean o2) {
                return o1.getSubjectId() - o2.getSubjectId();
            }
        });
        // Clearing first means a repeated successful request rebuilds the lists instead of
        // appending duplicates.
        mListData.clear();
        allList.clear();


        judgeList_1.clear();
        singleList_2.clear();
        moreList_3.clear();
        wordsList_4.clear();
        solveList_5.clear();
        proofList_6.clear();
        calculationList_7.clear();
        analyseList_8.clear();
        essayList_9.clear();
        restList_0.clear();

        // Sorts each subject into a bucket by getTSubject values 1 to 9; any other value goes to
        // restList_0.
        for (int i = 0; i < subjectsData.size(); i++) {
            if (subjectsData.get(i).getTSubject() == 1) {
                judgeList_1.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 2) {
                singleList_2.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 3) {
                moreList_3.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 4) {
                wordsList_4.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 5) {
                solveList_5.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 6) {
                proofList_6.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 7) {
                calculationList_7.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 8) {
                analyseList_8.add(subjectsData.get(i));
            } else if (subjectsData.get(i).getTSubject() == 9) {
                essayList_9.add(subjectsData.get(i));
            } else {
                restList_0.add(subjectsData.get(i));
            }
        }

            /* 加入到所有问题的列表*/
        if (judgeList_1 != null && judgeList_1.size() > 0) {
            allList.add(judgeList_1);
        }
        if (singleList_2 != null && singleList_2.size() > 0) {
            allList.add(singleList_2);
        }
        if (moreList_3 != null && moreList_3.size() > 0) {
            allList.add(moreList_3);
        }
        if (wordsList_4 != null && wordsList_4.size() > 0) {
            allList.add(wordsList_4);
        }
        if (solveList_5 != null && solveList_5.size() > 0) {
            allList.add(solveList_5);
        }
        if (proofList_6 != null && proofList_6.size() > 0) {
            allList.add(proofList_6);
        }
        if (calculationList_7 != null && calculationList_7.size() > 0) {
            allList.add(calculationList_7);
        }
        if (analyseList_8 != null && analyseList_8.size() > 0) {
            allList.add(analyseList_8);
        }
        if (essayList_9 != null && essayList_9.size() > 0) {
            allList.add(essayList_9);
        }
        if (restList_0 != null && restList_0.size() > 0) {
            allList.add(restList_0);
        }

        // Flattening the buckets in allList order gives mListData [5, 3, 8] for that example, and
        // these positions become the pager pages.
        for (int i = 0; i < allList.size(); i++) {
            for (int j = 0; j < allList.get(i).size(); j++) {
                mListData.add(allList.get(i).get(j));
            }
        }
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(SExercisesInfo taskData) {
        // Each successful load creates a new adapter over the same mListData list object and adds
        // another page-change listener.
        mAdapter = new TaskQuestionPagerAdapter(getSupportFragmentManager(), this, taskData, mListData);
        mainViewpager.setAdapter(mAdapter);
        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is kept as the pager's view tag.
                mainViewpager.setTag(position);
                // 通过tag记住上次界面
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化itent
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        // Read from the intent that show builds; requestData sends it as exercisesId.
        exercisesId = getIntent().getStringExtra(EXERCISES_ID);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWindow() {
        // Draws the window under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the confirm dialog whenever the activity pauses, so it is gone when the user
        // comes back.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending detail or submit request tagged with this activity, so no callback
        // runs after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Returns the root layout, the same view the popup is anchored to.
     */
    public View getView() {
        return activityMain;
    }

    /**
     * Fragments report an answer here, with the question's mListData index as a decimal string:
     * tag "2" stores picUrl as the third subject's stuAnswer, which the next submission sends. A
     * non-numeric tag throws NumberFormatException, and an index outside mListData throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void updateAnswerList(String picUrl, String tag) {
        // 将圖片路徑保存進mListData里
        mListData.get(Integer.valueOf(tag)).setStuAnswer(picUrl);
    }
}
