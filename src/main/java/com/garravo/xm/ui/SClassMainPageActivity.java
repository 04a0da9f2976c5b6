/*
 * Shows one class's main page: a header filled from a ClassInfo passed in the intent, and a
 * ViewPager with a sign-in fragment and an answer fragment under two tabs. initBundle reads the
 * ClassInfo and the starting tab, and initWidget fills the header. onCreate registers a notice
 * receiver, binds the views and builds the pager and the after-sign popup. A notice badge shows
 * when onResume finds the stored notice count for this user and class above 0, or when a notice
 * broadcast arrives through the handler. Tapping fl_screen closes the page.
 */
package com.garravo.xm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.SAnswerFragment;
import com.garravo.xm.fragment.SSignFragment;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SClassMainPageActivity extends BaseActivity {

    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @Bind(R.id.tv_stu)
    TextView tvStu;
    @Bind(R.id.tv_stu_number)
    TextView tvStuNumber;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.tv_tea_name)
    TextView tvTeaName;
    @Bind(R.id.iv_notice)
    ImageView ivNotice;
    @Bind(R.id.layout_tab)
    TabLayout tab;
    @Bind(R.id.view_pager)
    ViewPager vp;
    @Bind(R.id.img_notice)
    ImageView imgNotice;
    @Bind(R.id.fl_screen)
    FrameLayout flScreen;
    public static final String BUNDLE_KEY_CLASS_MAIN = "BUNDLE_KEY_CLASS_MAIN";
    private List<Fragment> list;
    private MyAdapter adapter;
    private String[] titles = new String[]{"签到", "应答"};
    /**
     * Static, so every instance shares it and the latest one started overwrites it; initWidget and
     * onResume dereference it.
     */
    public static ClassInfo mClassList;
    private MyBroadcastReceiver receiver;
    private User mUser;

    /**
     * position picks the starting tab: 0 for sign-in, 1 for answer.
     */
    public static void show(Context context, ClassInfo classlist, int position) {
        Intent intent = new Intent(context, SClassMainPageActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_MAIN, classlist);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private int position = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_s_classmain;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getSerializableExtra gives null when the extra is missing, and later code reads
        // mClassList without a check, so callers must start this activity through show.
        mClassList = (com.garravo.xm.bean.ClassInfo) this.getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_MAIN);
        position = this.getIntent().getIntExtra("position", 0);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mUser = AppContext.getInstance().getLoginUser();
        tvMToolbar.setText(mClassList.getClassname() + "-" + mClassList.getCoursename());
        // Appending "" hands setText a string, so the number is shown as text and not used as a
        // resource id.
        tvStuNumber.setText(mClassList.getStuNum() + "");
        // Resetting the stored count before opening the notices means onResume hides the badge on
        // return.
        ivNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Stores 0 under the notice key (uid, class id, "2") before opening the notices.
                    SharedPreferencesUtils.putInt(SClassMainPageActivity.this, AppContext.getInstance().getLoginUid() + mClassList.getClassId() + "2", 0);
                    ClassNoticeActivity.show(SClassMainPageActivity.this, mClassList);
                }
            }
        });
        // An empty teacher name leaves only the label.
        if (StringUtils.isEmpty(mClassList.getTeaName())) {
            tvTeaName.setText("老  师  :");
        } else {
            tvTeaName.setText("老  师  : " + mClassList.getTeaName());
        }

        ImageLoader.loadImage(getImageLoader(), ivPortrait, mClassList.getTeaPic(), R.drawable.img_default_head);

    }

    /**
     * Created while the activity is built, so handleMessage runs on that thread; only message 1 is
     * handled, and it shows the badge.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("receiver", "--------1110");
                imgNotice.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Each broadcast shows the badge through the handler without reading the stored count.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("receiver", "--------0000");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new SClassMainPageActivity.MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        filter.addAction("send.jpush.notices");
        this.registerReceiver(receiver, filter);
        // The order matters: initView needs the views bound, and initPopupWindowListener needs
        // ivAfterSign, which initPopupWindow sets.
        ButterKnife.bind(this);
        setTranslucentStatus(true);
        initView();

        initPopupWindow();

        initPopupWindowListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge key is the one MyReceiver sets for a notice: uid 12 and class 34 give
        // "12342". A count above 0 shows the badge.
        if (SharedPreferencesUtils.getInt(this, AppContext.getInstance().getLoginUid() + mClassList.getClassId() + "2") > 0) {
            imgNotice.setVisibility(View.VISIBLE);
        } else {
            imgNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to fl_screen by the view binder; it just closes the page.
     */
    @OnClick(R.id.fl_screen)
    public void onClick() {
        finish();
    }

    /**
     * Sets or clears only the translucent status bit; onCreate turns it on.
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

    private void initView() {
        // MODE_FIXED shares the width evenly between the two tabs.
        tab.setTabMode(TabLayout.MODE_FIXED);
        list = new ArrayList<>();


        SSignFragment signFragment = new SSignFragment();
        SAnswerFragment answerFragment = new SAnswerFragment();

        // The order here must match titles: index 0 is the sign-in tab and index 1 the answer tab.
        list.add(signFragment);
        list.add(answerFragment);

        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        adapter = new MyAdapter(this.getSupportFragmentManager());
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);

        // ViewPager clamps a position outside 0..1 to the nearest tab.
        vp.setCurrentItem(position);
    }

    /**
     * Serves the prebuilt fragments from list and their labels from titles, both by the same
     * index.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Shows the base class's wait dialog with an uploading message.
     */
    public void dialog() {
        showWaitDialog("上传中...");
    }

    //下文为弹窗部分
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView ivAfterSign;

    /**
     * The popup fills the window over a transparent background; touches outside it do not close
     * it, and a tap on the image dismisses it.
     */
    private void initPopupWindow() {
        //初始化popupWindow
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_after_sign, null);
        ivAfterSign = (ImageView) popupView.findViewById(R.id.iv_after_sign);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true); //popupWindow设置为可以触摸
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //popupWindow使用ColorDrawable设置为透明背景
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true); //popupWindow获取焦点（弹出输入法等问题必须设置）
        popupWindow.setContentView(popupView);
    }

    /**
     * Needs initPopupWindow to have run first, since ivAfterSign is set there.
     */
    public void initPopupWindowListener() {
        ivAfterSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * tvTeaName only supplies the window to attach to; the popup is centred with no offset.
     */
    public void showAfterSignWindow() {

        popupWindow.showAtLocation(tvTeaName, Gravity.CENTER, 0, 0);
    }
}
