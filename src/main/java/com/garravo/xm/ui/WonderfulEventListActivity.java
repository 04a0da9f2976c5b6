/*
 * Screen that hosts the wonderful-event list in a fragment. show() starts it with no extras.
 * initWidget makes the toolbar arrow finish the activity, then puts a new
 * WonderfulEventListFragment into fragment_container. initWindow asks for a translucent status
 * bar.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.WonderfulEventListFragment;

/**
 * 精彩活动列表
 */
public class WonderfulEventListActivity extends BaseActivity {

    private WonderfulEventListFragment mFragment;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    public static void show(Context context) {
        Intent intent = new Intent(context, WonderfulEventListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wonderful_event_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WonderfulEventListActivity.this.finish();
            }
        });

        mFragment = new WonderfulEventListFragment();
        // replace swaps out any fragment already in the container. commitAllowingStateLoss lets
        // the commit go through even after the state has been saved, at the risk of losing the
        // transaction if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
