/*
 * Shows a class's member list in a screen with a back-arrow toolbar, hosting a
 * ClaasMemberListFragment. show packs the class value and an origin string into the intent,
 * initBundle copies them into classId and from, and initWidget hands both to the fragment as
 * arguments before placing it in fragment_container. Requests tagged with this activity are
 * cancelled when it is destroyed.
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
import com.garravo.xm.fragment.ClaasMemberListFragment;
import com.garravo.xm.ui.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class ClassMemberListActivity extends BaseActivity {
    /**
     * 班级成员列表id
     */
    public static final String BUNDLE_KEY_CLASS_MAIN = "BUNDLE_KEY_CLASS_MAIN";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    public boolean isShow = false;
    /**
     * 班级成员列表fragment
     */
    private ClaasMemberListFragment claasMemberListFragment;
    // 班级号
    private String classId;
    private String from = "";

    /**
     * 显示班级成员列表
     *
     * @param context
     * @param classinfo
     */
    public static void show(Context context, String classinfo, String from) {
        Intent intent = new Intent(context, ClassMemberListActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_MAIN, classinfo);
        intent.putExtra("from_type", from);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        classId = getIntent().getStringExtra(BUNDLE_KEY_CLASS_MAIN);
        // getStringExtra returns null when from_type is absent, which replaces the empty-string
        // default; both fields must be set before initWidget copies them into the fragment
        // arguments.
        from=getIntent().getStringExtra("from_type");
        return super.initBundle(bundle);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_class_member_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            ClassMemberListActivity.this.finish();
            }
        });
        // 创建班级成员列表fragment
        claasMemberListFragment = new ClaasMemberListFragment();
        // 设置班级号
        Bundle bundle = new Bundle();
        // The fragment receives the class under CLASS_ID and the origin under from.
        bundle.putString("CLASS_ID", classId);
        bundle.putString("from", from);
        claasMemberListFragment.setArguments(bundle);
        // replace swaps out whatever is already in fragment_container, and commitAllowingStateLoss
        // lets the commit go through even after the activity's state has been saved, at the cost
        // of the transaction not being kept in that saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        claasMemberListFragment, "class_member_list")
                .commitAllowingStateLoss();
    }
    /**
     * 设置沉浸式状态栏
     */
    protected void initWindow()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
