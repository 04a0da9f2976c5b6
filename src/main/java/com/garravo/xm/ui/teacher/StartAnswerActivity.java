/*
 * Shows a teacher screen with two swipeable tabs, each backed by a fragment that gets the same
 * class id and origin arguments. The show helpers put both values into the intent as strings.
 * initBundle reads them back, initTab hands them to the fragments, and onViewClicked passes them
 * on to the record screen. The activity registers with ActivityFinishUtil on create and
 * unregisters on destroy, where it also cancels HTTP requests tagged with it.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.R;
import com.garravo.xm.fragment.task.TAnswerPhotoFragment;
import com.garravo.xm.fragment.task.TTaskCreatProgressFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.ActivityFinishUtil;
import com.garravo.xm.widget.ScrollTab;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class StartAnswerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_screen)
    FrameLayout ivScreen;
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.iv_class_qrcode)
    ImageView ivClassQrcode;
    @Bind(R.id.scroll_tab)
    ScrollTab scrollTab;
    @Bind(R.id.view_pager_line)
    View viewPagerLine;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.main_view)
    LinearLayout mainView;

    private List<String> titles;
    private List<Fragment> fragments;

    private String class_id;
    private String isFrom;

    /**
     * No CLASS_ID extra is put here, so class_id reads back as null in initBundle. isFrom travels
     * as its decimal string, for example 3 becomes "3".
     */
    public static void show(Context context, int isFrom) {
        Intent intent = new Intent(context, StartAnswerActivity.class);
        intent.putExtra("ISFROM", "" + isFrom);
        context.startActivity(intent);
    }

    /**
     * Both ints are sent as strings. onViewClicked compares isFrom against "3" to decide whether
     * the class id is forwarded.
     */
    public static void show(Context context, int class_id, int isFrom) {
        Intent intent = new Intent(context, StartAnswerActivity.class);
        intent.putExtra("CLASS_ID", "" + class_id);
        intent.putExtra("ISFROM", "" + isFrom);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // This is null when the single-argument show overload started the activity.
        class_id = getIntent().getStringExtra("CLASS_ID");
        // isFrom is held per instance, so each launch keeps its own origin.
        isFrom = getIntent().getStringExtra("ISFROM");
        return super.initBundle(bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with removeActivity in onDestroy, so the activity stays registered only
        // while alive.
        ActivityFinishUtil.addActivity(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_start_answer;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        // The back arrow closes only this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTab();

    }

    @OnClick(R.id.iv_screen)
    public void onViewClicked() {
        // This relies on ISFROM being present, which both show helpers guarantee. Origin "3"
        // forwards the class id too, and every other origin uses the overload without it.
        if (isFrom.equals("3")) {
            TAnswerRecordActivity.show(this, class_id, isFrom);
        } else {
            TAnswerRecordActivity.show(this, isFrom);
        }

    }

    private void initTab() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("拍照输入");
        titles.add("题库选题");
        TAnswerPhotoFragment tAnswerPhotographFragment = new TAnswerPhotoFragment(this);
        TTaskCreatProgressFragment tAnswerQuestionFragment = new TTaskCreatProgressFragment();
        // One Bundle is shared by both fragments, so each gets identical CLASS_ID and ISFROM
        // values, and CLASS_ID may be null.
        Bundle args = new Bundle();
        args.putString("CLASS_ID", class_id);
        args.putString("ISFROM", isFrom);
        tAnswerPhotographFragment.setArguments(args);
        tAnswerQuestionFragment.setArguments(args);
        fragments.add(tAnswerPhotographFragment);
        fragments.add(tAnswerQuestionFragment);
        // The adapter serves the prebuilt fragment instances by position. Index 0 is the photo
        // fragment and index 1 is the question fragment, matching the order of titles.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // With two titles the limit is 1, so the neighbouring page stays alive and both fragments
        // keep their state while switching.
        viewPager.setOffscreenPageLimit(titles.size() - 1);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        scrollTab.setTitles(titles);
        scrollTab.setViewPager(viewPager);
        // A tab tap scrolls the pager to the same index with animation, and setViewPager links the
        // tab strip to the pager.
        scrollTab.setOnTabListener(new ScrollTab.OnTabListener() {
            @Override
            public void onChange(int index, View v) {
                viewPager.setCurrentItem(index, true);
            }
        });
    }
    /**
     * This returns the bound root layout, which is null once the binder's unbind has run.
     */
    public View getMainView(){
        return mainView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled so their pending responses are dropped
        // once the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
        ActivityFinishUtil.removeActivity(this);

    }

    @Override
    protected void initWindow() {
        // The translucent status bar lets the layout draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Page events are received but ignored, because tab and page syncing is handled by ScrollTab.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
