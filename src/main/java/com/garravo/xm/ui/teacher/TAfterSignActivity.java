/*
 * Hosts a SignStuInfoListFragment under a toolbar whose back arrow finishes the activity, for one
 * ClazzSignInfo. show puts the info into the intent under BUNDLE_KEY_CLASS_SIGN, and initBundle
 * reads it back from the bundle it receives under the same key. initWidget then forwards the info
 * to the fragment together with a "type" of 1.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.fragment.SignStuInfoListFragment;
import com.garravo.xm.ui.BaseActivity;

public class TAfterSignActivity extends BaseActivity {

    /**
     * One key serves three places: the intent extra written by show, the bundle read by initBundle
     * and the fragment's arguments.
     */
    public static String BUNDLE_KEY_CLASS_SIGN = "BUNDLE_KEY_CLASS_SIGN";

    private ClazzSignInfo info;
    private ClazzSignStuInfo stuInfo;

    private SignStuInfoListFragment mFragment;

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    public static void show(Context context, ClazzSignInfo info) {
        Intent intent = new Intent(context, TAfterSignActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_SIGN, info);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The bundle is used without a null check, so this relies on it always holding the info
        // under this key.
        info = (ClazzSignInfo) bundle.getSerializable(BUNDLE_KEY_CLASS_SIGN);
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_after_sign;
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


        mFragment = new SignStuInfoListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_CLASS_SIGN, info);
        bundle.putInt("type", 1);
        mFragment.setArguments(bundle);


        // Replaces whatever sits in fragment_container. commitAllowingStateLoss commits even after
        // state has been saved, at the cost that this change may be missing when the activity is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initWindow() {
        // Lets the layout draw beneath the status bar, as StuStatisticsActivity also does.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


}
