/*
 * Shows the notice list for one class under a toolbar with a back arrow. show passes a ClassInfo
 * as a serializable extra. initBundle reads it back along with an optional int "type" that
 * defaults to 0. initWidget then gives the ClassInfo to a new ClassNoticeListFragment under the
 * same key and places that fragment in the container. When the activity is reused, onNewIntent
 * reads both extras again.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.fragment.ClassNoticeListFragment;

public class ClassNoticeActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;

    /**
     * The same key is used for the intent extra and for the fragment's arguments bundle.
     */
    public static final String BUNDLE_KEY_CLASS_ID = "BUNDLE_KEY_CLASS_ID";
    private ClassNoticeListFragment mFragment;
    private ClassInfo classInfo;
    private int type;

    public static void show(Context context, ClassInfo classInfo) {
        Intent intent = new Intent(context, ClassNoticeActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_ID, classInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_class_notice;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_ID);
        type = getIntent().getIntExtra("type", 0);
        return super.initBundle(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that the getIntent calls below return the new intent rather than
        // the one that created the activity.
        setIntent(intent);

        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_ID);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTranslucentStatus(true);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFragment = new ClassNoticeListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_CLASS_ID, classInfo);
        mFragment.setArguments(bundle);
        // replace removes any fragment already in the container, and commitAllowingStateLoss lets
        // the transaction run even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss();
    }

    /**
     * Sets or clears only the translucent-status bit and leaves other window flags untouched;
     * initWidget passes true.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
