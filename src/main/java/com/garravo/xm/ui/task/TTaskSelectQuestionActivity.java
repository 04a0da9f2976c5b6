/*
 * Shows a fragment for picking task questions and then either returns the current selection or
 * moves on to sending the task. The show overloads put the string extras into the Intent.
 * initBundle reads them back into fields, and initWidget builds the fragment from those fields. A
 * selection map passed in under "mSelectedMap" seeds the fragment. On cancel, the adapter's map
 * goes back to the caller as result code 1; on add, the adapter's question list is wrapped and
 * forwarded to TTaskSendActivity.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.PraxisAdapter;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.task.TTaskSelectQuestionFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.ActivityFinishUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TTaskSelectQuestionActivity extends BaseActivity {

    public static final String BUNDLE_KEY_CLASSID = "BUNDLE_KEY_CLASSID";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.bt_add_task)
    TextView btAddTask;
    @Bind(R.id.tv_cancel_answer)
    TextView tvCancelAnswer;
    @Bind(R.id.ll_answer_bottom)
    LinearLayout llAnswerBottom;
    private String sbl_id;
    private String select_point;
    private String tsubject;
    private String classId;
    private String courseId;
    private String is_from;
    private String courseName;
    private TTaskSelectQuestionFragment mFragment;
    //记录已经选择的多选题
    private Map<String,Praxis> mSelectedMap;

    /**
     * This overload sets no COURSE_ID or COURSE_NAME, so courseId and courseName read back as null
     * and reach TTaskSendActivity as null on add.
     */
    public static void show(Context mContext, String sbl_id, String select_point, String tsubject, String classId, String is_from) {
        Intent intent = new Intent(mContext, TTaskSelectQuestionActivity.class);
        intent.putExtra("SBL_ID", sbl_id);
        intent.putExtra("SELECT_POINT", select_point);
        intent.putExtra("TSUBJECT", tsubject);
        intent.putExtra("CLASS_ID", classId);
        intent.putExtra("IS_FROM", is_from);
        mContext.startActivity(intent);
    }

    public static void show(Context mContext, String sbl_id, String courseId, String courseName, String select_point, String tsubject, String classId,String is_from) {
        Intent intent = new Intent(mContext, TTaskSelectQuestionActivity.class);
        intent.putExtra("SBL_ID", sbl_id);
        intent.putExtra("SELECT_POINT", select_point);
        intent.putExtra("TSUBJECT", tsubject);
        intent.putExtra("CLASS_ID", classId);
        intent.putExtra("IS_FROM", is_from);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_NAME", courseName);
        mContext.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_t_create_task;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        sbl_id = getIntent().getStringExtra("SBL_ID");
        select_point = getIntent().getStringExtra("SELECT_POINT");
        tsubject = getIntent().getStringExtra("TSUBJECT");
        is_from = getIntent().getStringExtra("IS_FROM");
        classId = getIntent().getStringExtra("CLASS_ID");
        courseId = getIntent().getStringExtra("COURSE_ID");
        courseName = getIntent().getStringExtra("COURSE_NAME");
        // The unchecked cast gives null when the extra is absent, and that null is passed straight
        // into the fragment's setData.
        mSelectedMap = (Map<String, Praxis>) getIntent().getSerializableExtra("mSelectedMap");
        return super.initBundle(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @Bind fields through the ViewBinder, which needs the content layout to be
        // set already by super.onCreate.
        ButterKnife.bind(this);
        // It is registered here and unregistered in onDestroy, so the two calls stay paired.
        ActivityFinishUtil.addActivity(TTaskSelectQuestionActivity.this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initFragment reads sbl_id, select_point, tsubject and mSelectedMap, so initBundle must
        // have filled them before this point.
        initFragment();
    }

    public void initFragment() {
        mFragment = new TTaskSelectQuestionFragment();
        // The commit is asynchronous, so setData below hands the values over before the fragment
        // is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
        mFragment.setData(sbl_id, select_point, tsubject,mSelectedMap);
    }

    @OnClick({R.id.tv_cancel_answer, R.id.bt_add_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // When the fragment or its adapter is missing, no result is set and the caller sees a
            // cancelled result; the screen still closes.
            case R.id.tv_cancel_answer:
                // return the current selection to the caller before closing
                if(mFragment != null && mFragment.getAdapter() != null){
                    PraxisAdapter adapter = mFragment.getAdapter();
                    Intent intent = new Intent();
                    intent.putExtra("mSelectedMap",(Serializable) adapter.mSelectedMap);
                    // The code is 1, not RESULT_OK, so the caller has to match on 1 to pick up the
                    // returned map.
                    setResult(1,intent);
                }

                finish();
                break;
            case R.id.bt_add_task:
                if (mFragment != null && mFragment.getAdapter()!=null){

                    PraxisAdapter adapter = mFragment.getAdapter();
                    List<Praxis> datas = adapter.getPraxises();
                    // A null or empty list shows the empty-task toast and opens nothing.
                    if(datas != null && datas.size()>0){
                        ResultBean<List<Praxis>> resultBean = new ResultBean<>();
                        resultBean.setData(datas);
                        // With is_from "1" the class id and "1" are forwarded; any other value
                        // sends an empty class id and "0".
                        if (is_from.equals("1")){
                            TTaskSendActivity.show(this, courseId, courseName, resultBean, classId, "1");
                        }else {
                            TTaskSendActivity.show(this, courseId, courseName, resultBean, "", "0");
                        }
                    }else {
                        AppContext.showToast("作业不能为空!");
                    }

                }
                break;
        }
    }

    /**
     * Despite its name, this returns the whole bottom bar layout, not the add-task view.
     */
    public View getBottonAddTask() {
        return llAnswerBottom;
    }


    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling OkHttp requests tagged with this activity keeps pending callbacks from
        // reaching a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        ActivityFinishUtil.removeActivity(this);
    }

}
