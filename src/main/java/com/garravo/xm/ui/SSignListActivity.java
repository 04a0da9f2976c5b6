/*
 * Shows a screen with a back-arrow toolbar and a translucent status bar, hosting a
 * SSignListFragment for one ClassInfo. show puts the ClassInfo into the launching Intent,
 * initBundle reads it back into classInfo, and initWidget passes it to the fragment. All three use
 * the same key string, so those strings must stay equal.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.fragment.SSignListFragment;

public class SSignListActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private SSignListFragment signRecordFragment;
    private ClassInfo classInfo;

    public static void show(Context context, ClassInfo classInfo) {
        Intent intent = new Intent(context, SSignListActivity.class);
        intent.putExtra("BUNDLE_KEY_CLASS_MAIN", classInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The cast assumes show stored a ClassInfo under this key. Without the extra, classInfo
        // stays null.
        classInfo = (ClassInfo) getIntent().getSerializableExtra("BUNDLE_KEY_CLASS_MAIN");

        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tsign_record;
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

        // The fragment gets whatever classInfo holds when initWidget runs. replace drops any
        // fragment already in the container, and commitAllowingStateLoss does not throw if state
        // has already been saved.
        signRecordFragment = new SSignListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_CLASS_MAIN", classInfo);
        signRecordFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, signRecordFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


}
