/*
 * Shows a screen that hosts a TaskListFragment under a toolbar whose back arrow finishes the
 * activity. show starts it with no extras. onCreate binds the annotated fields through
 * ButterKnife, and initWidget sets up the toolbar and swaps the fragment, with IS_FROM set to 0,
 * into fragmentContainer. onDestroy cancels the HTTP requests tagged with this activity.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.fragment.task.TaskListFragment;
import com.garravo.xm.ui.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class STaskListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected int getContentView() {
        return R.layout.activity_s_task_list;
    }

    @Override
    protected void initWindow() {
        // A translucent status bar lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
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
        TaskListFragment taskListFragment = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("IS_FROM",0);
        taskListFragment.setArguments(bundle);
        // Replaces whatever fragment the container held. commitAllowingStateLoss lets the
        // transaction run even after state has been saved, at the cost of it not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, taskListFragment).commitAllowingStateLoss();
    }
    public static void show(Context context) {
        Intent intent = new Intent(context, STaskListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);

    }
}
