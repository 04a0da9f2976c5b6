/*
 * Opens a screen with a back-arrow toolbar and fills its fragment_container with a new
 * SSignFromHomeFragment. show is the entry point, getContentView supplies the layout, and
 * initWidget wires the toolbar and fragment once the views are bound.
 */
package com.garravo.xm.ui.sclasspage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.SSignFromHomeFragment;
import com.garravo.xm.ui.BaseActivity;

/**
 * Student sign-in from Home: hosts SSignFromHomeFragment without a class, so the server picks the
 * latest sign-in of the student's classes. Student counterpart of TStartSignActivity.
 */
public class SStartSignActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    public static void show(Context context) {
        Intent intent = new Intent(context, SStartSignActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_s_start_sign;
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
        // replace swaps out any fragment already in fragment_container instead of stacking a
        // second one, and commitAllowingStateLoss lets the commit go through after the activity's
        // state is saved instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new SSignFromHomeFragment())
                .commitAllowingStateLoss();
    }
}
