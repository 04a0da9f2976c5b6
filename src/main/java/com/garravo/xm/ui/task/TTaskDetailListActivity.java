/*
 * Shows one assignment to its teacher: a header chosen by the assignment's status, the submission
 * count with a percentage and progress bar, the time left, and the questions grouped by type in an
 * expandable list. show packs the assignment into an Intent, and initBundle unpacks it into
 * fields. initWidget sets up the header and starts requestData. The POST callback parses the reply
 * with the type from getType. On success, setViewContent fills the counters and timer, and
 * showAdapter rebuilds the groups held in shared list fields. Requests are tagged with the
 * activity so onDestroy can cancel them.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.TTaskDetailListAdapter;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.bean.Task;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.CustomExpandableListView;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.PersentProgressBar;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 教师布置作业页面
 */
public class TTaskDetailListActivity extends BaseActivity {

    /**
     * Extra keys written by show and read back in initBundle; both sides must use the same
     * constant.
     */
    private static final String EXERCISES_ID = "EXERCISES_ID";
    private static final String EXERCISES_NAME = "EXERCISES_NAME";
    private static final String DATA = "DATA";
    @Bind(R.id.tv_task_name)
    TextView tvTaskName;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_end)
    FrameLayout flEnd;
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.toolbar_ing)
    Toolbar toolbarIng;
    @Bind(R.id.pb_bar)
    PersentProgressBar pbBar;
    @Bind(R.id.fl_bar)
    FrameLayout flBar;
    @Bind(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @Bind(R.id.fl_ing)
    FrameLayout flIng;
    @Bind(R.id.expandableListView)
    CustomExpandableListView expandableListView;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.rl_finish_pro)
    RelativeLayout rlFinishPro;


    @Bind(R.id.tv_finish_num)
    TextView tvFinishNum;
    @Bind(R.id.tv_commit_num)
    TextView tvCommitNum;

    @Bind(R.id.toolbar_ing_back)
    ImageView toolbarIngBack;

    private String exercisesId;
    private String getExercisesName;
    /**
     * Its getStatus value decides which header initWidget shows.
     */
    private Task.ListBean mTaskData;//全部的数据

    /**
     * Set inside parseNetworkResponse in addition to being handed on to onResponse.
     */
    private ResultBean<TExercisesInfo> resultBean;
    /**
     * Assigned only after a successful reply that has subjects, and before showAdapter hands it to
     * the adapter.
     */
    private TExercisesInfo mData;//做题的数据
    /**
     * One bucket per question type code 1 to 9, plus restList_0 for any other code; showAdapter
     * clears and refills all of them on every successful reply.
     */
    List<TExercisesInfo.SubjectsBean> judgeList_1 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> singleList_2 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> moreList_3 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> wordsList_4 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> solveList_5 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> proofList_6 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> calculationList_7 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> analyseList_8 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> essayList_9 = new ArrayList<>();
    List<TExercisesInfo.SubjectsBean> restList_0 = new ArrayList<>();

    /**
     * The non-empty buckets in type order, one per list group; it holds the bucket list objects
     * themselves.
     */
    List<List<TExercisesInfo.SubjectsBean>> allList = new ArrayList<>();

    /**
     * 进入老师布置的作业页面
     * @param context       上下文对象
     * @param data          类实体对象
     */
    public static void show(Context context, Task.ListBean data) {
        Intent intent = new Intent(context, TTaskDetailListActivity.class);
        // Appending an empty string turns the id into text so that initBundle can read it with
        // getStringExtra.
        intent.putExtra(EXERCISES_ID, data.getExercisesId()+"");
        intent.putExtra(EXERCISES_NAME, data.getExercisesName());
        // The whole entry travels too and is read back with getSerializableExtra, so Task.ListBean
        // has to be Serializable.
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the three extras that show wrote; mTaskData is used later without a null check, so
        // the screen must be opened through show or an Intent carrying the same extras.
        exercisesId = this.getIntent().getStringExtra(EXERCISES_ID);
        getExercisesName = this.getIntent().getStringExtra(EXERCISES_NAME);
        mTaskData = (Task.ListBean) getIntent().getSerializableExtra(DATA);
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_taskdetail_listed;
    }

    /**
     * 设置透明状态栏
     */
    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Status 1 shows the in-progress header (flIng), whose back button is toolbarIngBack.
        // Status 2 shows the ended header with a toolbar navigation arrow. Any other status leaves
        // both headers as the layout declares them but still loads data.
        if (mTaskData.getStatus() == 1) {
            flIng.setVisibility(View.VISIBLE);
            flEnd.setVisibility(View.GONE);
            toolbarIng.setTitle("");
            // An empty or missing name falls back to a fixed default title.
            if (!TextUtils.isEmpty(getExercisesName)) {
                tvTitlebar.setText(getExercisesName);
            } else {
                tvTitlebar.setText("我的作业");
            }
        }else if (mTaskData.getStatus() == 2){
            flIng.setVisibility(View.GONE);
            flEnd.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // In the ended header, an empty name leaves tvTaskName with whatever text the layout
            // gives it.
            if (!TextUtils.isEmpty(getExercisesName)) {
                tvTaskName.setText(getExercisesName);
            }
        }
        requestData();
        // Tapping the error layout sends the same request again, which is the retry path after
        // onError.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

    }


    /**
     * 请求数据
     */
    private void requestData() {
        // Sends token, uid and the assignment id as form parameters. tag(this) links the call to
        // this activity so cancelTag in onDestroy can find it.
        String mUrl = AppContext.getInstance().getBaseURL() + "Exercises/exercisesInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("exercisesId", exercisesId);
        OkHttpUtils.post().url(mUrl).params(params).tag(this).build().execute(new Callback<ResultBean<TExercisesInfo>>() {
            @Override
            public ResultBean<TExercisesInfo> parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as a string and parses it with the generic type from
                // getType, keeping the result in resultBean as well as returning it for
                // onResponse.
                resultBean = (ResultBean<TExercisesInfo>) AppContext.createGson().fromJson(response.body().string(), getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any network or parse failure shows the error layout with error type 1; tapping
                // the layout retries.
                errorLayout.setVisibility(View.VISIBLE);
                errorLayout.setErrorType(1);
            }

            @Override
            public void onResponse(ResultBean<TExercisesInfo> response, int id) {
                // A successful reply without data or without a subject list sets error type 8 but
                // leaves the layout's visibility unchanged.
                if (response != null && response.isSuccess()) {
                    if (response.getData() == null) {
                        errorLayout.setErrorType(8);
                    } else if (response.getData().getSubjects() == null) {
                        errorLayout.setErrorType(8);
                    } else {
                        // Hides the error layout and shows the completion block. mData is assigned
                        // before showAdapter because the adapter is built from that field.
                        errorLayout.setVisibility(View.GONE);
                        rlFinishPro.setVisibility(View.VISIBLE);
                        mData = response.getData();
                        setViewContent(mData);
                        showAdapter(response.getData().getSubjects());
                    }
                } else if (response != null && response.getCode() == -6) {
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(TTaskDetailListActivity.this);
                }
            }
        });
    }

    public void setViewContent(TExercisesInfo data) {
        //已经完成/总人数
        tvFinishNum.setText(data.getFinished()+"人");
        // The percentage is finished divided by total as floats, times 100, then truncated by the
        // int cast. For 3 of 8 this gives 0.375, then 37.5, shown as 已提交37%.
        tvCommitNum.setText("已提交"+(int)(((float)data.getFinished()/(float)data.getTotal())*100)+"%");
        // The bar's maximum is the total, and it shows the finished count only when the total is
        // non-zero.
        pbBar.setMax(data.getTotal());
        if (data.getTotal() != 0) {
            pbBar.setProgress(data.getFinished());
        } else {
            pbBar.setProgress(0);
        }
        // getCountDown is divided by 1000, treating it as milliseconds, and days, hours and
        // minutes are then taken off the remaining seconds. For 90061000 this gives 90061 s, which
        // is 1 day with 3661 s left, then 1 hour with 61 s left, then 1 minute.
        long diff = data.getCountDown() / 1000;
        //获取天数
        long day = diff / 86400;
        //获取小时数
        long hour = (diff - day * 86400) / 3600;
        //获取分钟数
        long minutes = (diff - day * 86400 - hour * 3600) / 60;
        // At most two units are shown, starting from the largest non-zero one, and a zero second
        // unit is dropped. Seconds appear only when days, hours and minutes are all zero. The
        // 90061-second example shows 剩余1天1小时, losing its minute, and 45 seconds shows 剩余45秒.
        if (day != 0) {
            if (hour == 0) {
                tvRemainingTime.setText("剩余" + day + "天");
            } else {
                tvRemainingTime.setText("剩余" + day + "天" + hour + "小时");
            }
        } else {
            if (hour != 0) {
                if (minutes == 0) {
                    tvRemainingTime.setText("剩余" + hour + "小时");
                } else {
                    tvRemainingTime.setText("剩余" + hour + "小时" + minutes + "分钟");
                }
            } else {
                if (minutes != 0) {
                    tvRemainingTime.setText("剩余" + minutes + "分钟");
                } else {
                    tvRemainingTime.setText("剩余" + diff + "秒");
                }
            }
        }

    }

    /**
     * Buckets subjects by getTSubject. Types 1 to 9 get their own list and any other value goes to
     * restList_0. The buckets and allList are fields and are cleared here first, so each call
     * replaces what earlier calls added.
     */
    private void showAdapter(List<TExercisesInfo.SubjectsBean> subjectsData) {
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
        allList.clear();

        // Each subject is compared against type codes 1 to 9 in order. For example, codes [2, 5,
        // 2, 0] put two items in singleList_2 and one each in solveList_5 and restList_0.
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

        // Empty buckets are skipped, so a group's index is its position among the non-empty types,
        // not its type code. For [2, 5, 2, 0], allList becomes singleList_2, solveList_5 and
        // restList_0 as groups 0, 1 and 2.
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

        // A new adapter is built on every successful reply and replaces the old one. It receives
        // mData and the field allList itself, not a copy.
        TTaskDetailListAdapter tPraxisListAdapter = new TTaskDetailListAdapter(this, mData, allList);
        expandableListView.setAdapter(tPraxisListAdapter);
        //设置group的折叠箭头不显示
        expandableListView.setGroupIndicator(null);
        //解决分割线无法隐藏的问题,即去掉groupview之间细灰线
        expandableListView.setDivider(null);

    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so Gson
     * builds a ResultBean holding a TExercisesInfo rather than untyped maps.
     */
    protected Type getType() {
        return new TypeToken<ResultBean<TExercisesInfo>>() {
        }.getType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up the views in the activity's window through the generated ViewBinder, so a
        // layout with these ids must already be set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running that requestData tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick(R.id.toolbar_ing_back)
    public void onViewClicked() {
        finish();
    }
}
