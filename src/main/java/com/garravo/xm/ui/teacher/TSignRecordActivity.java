/*
 * Opens a screen of sign-in records for one class. show() passes the class id as an intent extra,
 * initBundle copies it into classId, and initWidget hands it to a new TSignRecordFragment placed
 * in the fragment container. When a later intent reaches the running activity, only classId
 * changes.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListContainerActivity;
import com.garravo.xm.fragment.TSignRecordFragment;

public class TSignRecordActivity extends BaseListContainerActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String classId;
    private TSignRecordFragment signRecordFragment;

    /**
     * The caller supplies the class id; a null id is stored and passed on to the fragment
     * unchanged.
     */
    public static void show(Context context, String classId) {
        Intent intent = new Intent(context, TSignRecordActivity.class);
        intent.putExtra("BUNDLE_KEY_CLASS_MAIN", classId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        classId = getIntent().getStringExtra("BUNDLE_KEY_CLASS_MAIN");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // classId must already be read at this point, so this relies on initBundle running before
        // initWidget.
        signRecordFragment = new TSignRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_CLASS_MAIN", classId);
        signRecordFragment.setArguments(bundle);

        // Allowing state loss lets the commit go through even after the activity state was saved,
        // at the cost that the transaction may be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, signRecordFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The fragment already in the container keeps the id from its arguments; only this field
        // is updated.
        classId = getIntent().getStringExtra("BUNDLE_KEY_CLASS_MAIN");
    }

    @Override
    protected String setTitle() {
        return "签到记录";
    }

    @Override
    protected int setBackIcon() {
        return 0;
    }

    @Override
    protected int setToolbarTitleColor() {
        return 0;
    }

    @Override
    protected int setToolbarBackgroundColor() {
        return 0;
    }
}
