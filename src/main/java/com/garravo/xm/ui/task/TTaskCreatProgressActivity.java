/*
 * Hosts TTaskCreatProgressFragment and passes it the class id and origin flag that the static show
 * helpers put into the launching intent. The activity registers itself with ActivityFinishUtil
 * when it is created and unregisters in onDestroy. onDestroy also cancels any OkHttp requests
 * tagged with the activity.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.fragment.task.TTaskCreatProgressFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.ActivityFinishUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class TTaskCreatProgressActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_main)
    LinearLayout llMain;


    /**
     * Both are kept as strings; class_id is null when the one-argument show overload was used.
     */
    public String class_id, is_from;

    public TTaskCreatProgressActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_create_task;
    }

    public static void show(Context context, String class_id, int is_from) {
        Intent intent = new Intent(context, TTaskCreatProgressActivity.class);
        // Values become strings by concatenation, so show(ctx, null, 2) stores CLASS_ID as the
        // text "null" and IS_FROM as "2".
        intent.putExtra("IS_FROM", "" + is_from);
        intent.putExtra("CLASS_ID", "" + class_id);
        context.startActivity(intent);
    }

    public static void show(Context context, int is_from) {
        Intent intent = new Intent(context, TTaskCreatProgressActivity.class);
        intent.putExtra("IS_FROM", "" + is_from);
        context.startActivity(intent);
    }
    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the launching intent rather than the bundle passed in.
        is_from = getIntent().getStringExtra("IS_FROM");
        class_id = getIntent().getStringExtra("CLASS_ID");
        return super.initBundle(bundle);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityFinishUtil.addActivity(this);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        initSubjectFragment();
    }

    public void initSubjectFragment() {
        TTaskCreatProgressFragment mFragment;
        Bundle args = new Bundle();

        mFragment = new TTaskCreatProgressFragment();
        args.putString("CLASS_ID", class_id);
        // The fragment gets the key ISFROM, not IS_FROM as in the intent.
        args.putString("ISFROM", is_from);

        mFragment.setArguments(args);
        // commitAllowingStateLoss does not throw if the state was already saved, but the
        // replacement may be lost if the activity is later recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
    }




    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancels requests whose tag is this activity, so their callbacks do not run against a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        ActivityFinishUtil.removeActivity(this);
    }
}
