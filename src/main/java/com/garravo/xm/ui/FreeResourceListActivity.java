package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.FreeResourceListFragment;

/**
 * Hosts FreeResourceListFragment under a toolbar whose back arrow finishes the activity. The
 * fragment casts its host to this class. Nothing in the sources starts it (no entry).
 */
public class FreeResourceListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private FreeResourceListFragment mFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_free_resource_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFragment = new FreeResourceListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
    }
}
