/*
 * Shows a teacher how a class did on one subject, with wrong, right and unanswered head counts,
 * matching progress bars, and a fragment for the selected category. show packs the subject bean,
 * its statistics and a category code into the Intent. initBundle reads them back, and initWidget
 * fills the counts, installs the fragment with the bean and code, and highlights the matching row.
 * Tapping a row restyles the three labels and passes the new code to the same fragment; the codes
 * are "0" for unanswered, "2" for right and "3" for wrong. Requests tagged with this activity are
 * cancelled on destroy.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.R;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.bean.TSubjectStuInfo;
import com.garravo.xm.bean.TSubjectsInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.task.TSubjectManCountFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.widget.PersentProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 *  说明： 教师端完成情况
 **/
public class TSubjectManCountActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_error_number)
    TextView tvErrorNumber;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.ll_error_man)
    LinearLayout llErrorMan;
    @Bind(R.id.tv_right_number)
    TextView tvRightNumber;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_right_man)
    LinearLayout llRightMan;
    @Bind(R.id.tv_noanswer_number)
    TextView tvNoanswerNumber;
    @Bind(R.id.tv_noanswer)
    TextView tvNoanswer;
    @Bind(R.id.ll_noanswer_man)
    LinearLayout llNoanswerMan;
    @Bind(R.id.rl_finish_pro)
    RelativeLayout rlFinishPro;
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;

    /**
     * The activity reuses these two keys for the fragment's arguments, so the Intent and the
     * fragment bundle carry the bean and code under the same names.
     */
    public static final String BUNDLE_TASK_DATA = "BUNDLE_TASK_DATA";
    public static final String ISFROM = "ISFROM";
    private static final String BUNDLE_SUBJECT_DATA = "BUNDLE_SUBJECT_DATA";
    @Bind(R.id.pb_error)
    PersentProgressBar pbError;
    @Bind(R.id.pb_right)
    PersentProgressBar pbRight;
    @Bind(R.id.pb_noanswer)
    PersentProgressBar pbNoanswer;

    private TExercisesInfo.SubjectsBean mTaskData;
    /**
     * Starts as the Intent's value and is overwritten by onClick, so after any tap it matches the
     * highlighted row.
     */
    private String isFrom;
    private ResultBean<TSubjectStuInfo> resultBean;
    private TSubjectManCountFragment fragment;
    private TSubjectsInfo mSubjectInfo;


    @Override
    protected int getContentView() {
        return R.layout.activity_t_mancount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ButterKnife.bind(this);

    }

    /**
     * isfrom is turned into a string here because initWidget compares it as text with equals. A
     * code other than 0, 2 or 3 leaves every row in its initial style.
     */
    public static void show(Context context, int isfrom, TExercisesInfo.SubjectsBean item, TSubjectsInfo tSubjectsInfo) {
        Intent intent = new Intent(context, TSubjectManCountActivity.class);
        intent.putExtra(BUNDLE_TASK_DATA, item);
        intent.putExtra(BUNDLE_SUBJECT_DATA, tSubjectsInfo);
        intent.putExtra(ISFROM, isfrom + "");
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mTaskData = (TExercisesInfo.SubjectsBean) getIntent().getSerializableExtra(BUNDLE_TASK_DATA);
        mSubjectInfo = (TSubjectsInfo) getIntent().getSerializableExtra(BUNDLE_SUBJECT_DATA);
        isFrom = getIntent().getStringExtra(ISFROM);

        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The counts come straight from the TSubjectsInfo passed to show.
        setViewContent(mSubjectInfo);

        // One fragment instance is kept in the field so that later taps can switch its category
        // through setIsFrom instead of replacing it.
        fragment = new TSubjectManCountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK_DATA, mTaskData);
        bundle.putString(ISFROM, isFrom);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss commits even if the activity state was already saved, with the
        // risk that the transaction is lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();

        // The selected row gets the bg_attestation_click background with #7786e8 text, and the
        // others get bg_attestation with white text. onClick applies the same three styles, keyed
        // by the same codes.
        if (isFrom.equals("0")) {
            tvError.setBackgroundResource(R.drawable.bg_attestation);
            tvRight.setBackgroundResource(R.drawable.bg_attestation);
            tvNoanswer.setBackgroundResource(R.drawable.bg_attestation_click);
            tvError.setTextColor(Color.parseColor("#ffffff"));
            tvRight.setTextColor(Color.parseColor("#ffffff"));
            tvNoanswer.setTextColor(Color.parseColor("#7786e8"));
        } else if (isFrom.equals("2")) {
            tvError.setBackgroundResource(R.drawable.bg_attestation);
            tvRight.setBackgroundResource(R.drawable.bg_attestation_click);
            tvNoanswer.setBackgroundResource(R.drawable.bg_attestation);
            tvError.setTextColor(Color.parseColor("#ffffff"));
            tvRight.setTextColor(Color.parseColor("#7786e8"));
            tvNoanswer.setTextColor(Color.parseColor("#ffffff"));


        } else if (isFrom.equals("3")) {
            tvError.setBackgroundResource(R.drawable.bg_attestation_click);
            tvRight.setBackgroundResource(R.drawable.bg_attestation);
            tvNoanswer.setBackgroundResource(R.drawable.bg_attestation);
            tvError.setTextColor(Color.parseColor("#7786e8"));
            tvRight.setTextColor(Color.parseColor("#ffffff"));
            tvNoanswer.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public void setViewContent(TSubjectsInfo data) {
        // Wrong is answered minus correct, and unanswered is total minus answered. For example,
        // total 40, answered 30 and correct 22 give 8人 wrong, 22人 right and 10人 unanswered.
        tvErrorNumber.setText((data.getAnswered() - data.getCorrect()) + "人");
        tvRightNumber.setText((data.getCorrect()) + "人");
        tvNoanswerNumber.setText((data.getTotal() - data.getAnswered()) + "人");
        // All three bars share the class total as their maximum, so each shows its share of the
        // class, such as 8 of 40.
        pbError.setMax(data.getTotal());
        pbNoanswer.setMax(data.getTotal());
        pbRight.setMax(data.getTotal());

        if (data.getTotal() != 0) {
            // The bars' max is the total, so they take the counts.
            pbError.setProgress(data.getAnswered() - data.getCorrect());
            pbNoanswer.setProgress(data.getTotal() - data.getAnswered());
            pbRight.setProgress(data.getCorrect());

        } else {
            // A zero total resets all three bars to empty.
            pbError.setProgress(0);
            pbNoanswer.setProgress(0);
            pbRight.setProgress(0);
        }
    }

    @Override
    @OnClick({R.id.ll_error_man, R.id.ll_right_man, R.id.ll_noanswer_man})
    public void onClick(View view) {
        // Each case restyles all three labels, not only the tapped one, so exactly one row appears
        // selected. It then stores the code and hands it to the fragment, which must already exist
        // from initWidget.
        switch (view.getId()) {
            case R.id.ll_error_man:
                tvError.setBackgroundResource(R.drawable.bg_attestation_click);
                tvRight.setBackgroundResource(R.drawable.bg_attestation);
                tvNoanswer.setBackgroundResource(R.drawable.bg_attestation);
                tvError.setTextColor(Color.parseColor("#7786e8"));
                tvRight.setTextColor(Color.parseColor("#ffffff"));
                tvNoanswer.setTextColor(Color.parseColor("#ffffff"));
                isFrom = "3";
                fragment.setIsFrom(isFrom);
                break;
            case R.id.ll_right_man:
                tvError.setBackgroundResource(R.drawable.bg_attestation);
                tvRight.setBackgroundResource(R.drawable.bg_attestation_click);
                tvNoanswer.setBackgroundResource(R.drawable.bg_attestation);
                tvError.setTextColor(Color.parseColor("#ffffff"));
                tvRight.setTextColor(Color.parseColor("#7786e8"));
                tvNoanswer.setTextColor(Color.parseColor("#ffffff"));
                isFrom = "2";
                fragment.setIsFrom(isFrom);
                break;
            case R.id.ll_noanswer_man:
                tvError.setBackgroundResource(R.drawable.bg_attestation);
                tvRight.setBackgroundResource(R.drawable.bg_attestation);
                tvNoanswer.setBackgroundResource(R.drawable.bg_attestation_click);
                tvError.setTextColor(Color.parseColor("#ffffff"));
                tvRight.setTextColor(Color.parseColor("#ffffff"));
                tvNoanswer.setTextColor(Color.parseColor("#7786e8"));
                isFrom = "0";
                fragment.setIsFrom(isFrom);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity so they do not continue after
        // it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
