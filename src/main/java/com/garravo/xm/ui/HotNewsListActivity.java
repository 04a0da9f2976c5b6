/*
 * Hosts a HotNewsListFragment under a toolbar whose navigation icon closes the activity.
 * initWidget sets up the toolbar, then puts a new fragment into fragment_container, replacing
 * whatever was there.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.HotNewsListFragment;

public class HotNewsListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private HotNewsListFragment mFragment;

    public static void show(Context context) {
        Intent intent = new Intent(context, HotNewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hot_news_list;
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

        mFragment =new HotNewsListFragment();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of losing it if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,mFragment).commitAllowingStateLoss();

    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(0x04000000);
    }

}
