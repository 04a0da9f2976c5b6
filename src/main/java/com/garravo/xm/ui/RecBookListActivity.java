/*
 * Hosts a RecBookListFragment under a toolbar whose back arrow closes the screen. show starts the
 * activity with no extras. initWidget sets up the toolbar and then puts the fragment into the
 * fragment_container view.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.RecBookListFragment;

public class RecBookListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the fragment created in initWidget.
     */
    private RecBookListFragment mFragment;


    public static void show(Context context) {
        Intent intent = new Intent(context, RecBookListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rec_book_list;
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
        mFragment = new RecBookListFragment();
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // transaction go through even if the activity state has already been saved, instead of
        // throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();

    }

    @Override
    protected void initWindow() {
        // Makes the status bar translucent, so the layout can draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

}
