/*
 * Hosts MyClassListFragment under a toolbar whose back arrow closes the screen. show starts it
 * with no extras. onCreate binds the toolbar and makes the status bar translucent, and initWidget
 * sets result code 5, configures the toolbar and puts a new fragment into fragment_container.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.fragment.MyClassListFragment;

public class MyClassListActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private MyClassListFragment fragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_myclasslist;
    }

    public static void show(Context mContext) {
        Intent intent = new Intent(mContext, MyClassListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTranslucentStatus(true);
    }

    /**
     * Sets or clears only the translucent status bit, then writes the attributes back; other
     * window flags keep their values.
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

    @Override
    protected void initWidget() {
        super.initWidget();
        // Setting result code 5 up front means a caller that used startActivityForResult receives
        // 5 however the screen closes, unless the result is changed later.
        setResult(5);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment = new MyClassListFragment();
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // with the risk that the transaction is lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();

    }
}
