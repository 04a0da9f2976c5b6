package com.garravo.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.garravo.xm.R;
import com.garravo.xm.fragment.HomeFragment;
import com.garravo.xm.fragment.MyClassListFragment;
import com.garravo.xm.fragment.NewMeFragment;
import com.garravo.xm.fragment.bookshelf.BookShelfFragment;
import com.garravo.xm.widget.MyFragmentTabHost;

/**
 * Main screen: a tab host with Home (tab 0), the bookshelf (tab 1), the class list (班级) and Me
 * (the last tab). It registers with AppManager through BaseActivity, so log-out can finish it. A
 * tapped push starts it with the "NOTICE" extra, which opens the message list on top of it.
 */
public class MainActivity extends BaseActivity {

    private MyFragmentTabHost mTabHost;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a recreated screen does not open the list again.
        if (savedInstanceState == null) {
            handleNotice(getIntent());
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Tab order matters: HomeFragment calls setCurrentTab(1) for the bookshelf.
        addTab("home", "首页", HomeFragment.class);
        addTab("bookshelf", "书架", BookShelfFragment.class);
        addTab("class", "班级", MyClassListFragment.class);
        addTab("me", "我的", NewMeFragment.class);
        mTabHost.setCurrentTab(0);
    }

    private void addTab(String tag, String label, Class<?> fragmentClass) {
        mTabHost.addTab(mTabHost.newTabSpec(tag)
                .setIndicator(label, ContextCompat.getDrawable(this, R.mipmap.ic_launcher)), fragmentClass, null);
    }

    public void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNotice(intent);
    }

    /**
     * MyReceiver sends "NOTICE" = true with the push extras when a notification is tapped.
     */
    private void handleNotice(Intent intent) {
        if (intent.getBooleanExtra("NOTICE", false)) {
            TClassNoticeActivity.show(this);
        }
    }
}
