/*
 * Shows one book's chapters as swipeable tabs, plus a full-screen chapter list pop-up for jumping
 * to a chapter. initBundle loads the chapter rows for the book id from the local database.
 * initWidget feeds those rows to the pager adapter and restores the last page, which onStop saves
 * under a key built from the login uid and the book id. onStart builds the pop-up over the same
 * chapterLists, and a tapped list position is passed straight to the pager as its page index.
 * onClick shows the pop-up and dims the window, and dismissing it restores full opacity.
 */
package com.garravo.xm.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.BookChapterListAdapter;
import com.garravo.xm.adapter.ViewPageFragmentAdapter;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.greendao.BookChapterListDao;
import com.garravo.xm.greendao.VerifiedBookDao;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.util.DepthPageTransformer;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookChapterListScrollFragment extends BaseFragment {

    /**
     * Filled by the generated ViewBinder after inflation and set back to null when it unbinds.
     */
    @Bind(R.id.rl_book_scroll)
    RelativeLayout   rl_scroll;
    @Bind(R.id.pager_tabstrip)
    TabLayout        pager_tabstrip;
    @Bind(R.id.ib_show_chapter)
    ImageView        ib_show_chapter;
    @Bind(R.id.pager)
    ViewPager        pager;

    private TextView     tv_title;
    private ListView     lv_classname;
    private View         view_popupwindow_empty;
    private PopupWindow  popupWindow;
    private LinearLayout item_screen_popup;


    private ViewPageFragmentAdapter adapter;
    private NewBookChapterActivity  activity;
    private String bookId;
    private String catalogId;
    private String chapterName;
    /**
     * Starts as an empty list, so the adapters still get a list when the book id is missing and no
     * query runs.
     */
    private List<BookChapterList> chapterLists = new ArrayList<>();

    @Override
    protected void initBundle(Bundle bundle) {
        bookId = bundle.getString("BOOK_ID");
        // A null or empty id shows a toast and finishes the host activity, leaving chapterLists
        // empty for the setup that still follows.
        if (bookId == null || bookId.isEmpty()) {
            AppContext.getInstance().showToast("信息错误,请重试");
            getActivity().finish();
        } else {
            // Selects every row whose Book_code equals bookId in the builder's default order, and
            // both the tabs and the pop-up list follow that order.
            QueryBuilder<BookChapterList> queryBuilder = AppContext.getInstance().getDaoSession().getBookChapterListDao().queryBuilder().where(BookChapterListDao.Properties.Book_code.eq(bookId));
            chapterLists = queryBuilder.list();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_chapter_list_scroll;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Passing true asks the pager to draw pages from last to first, as the transformer
        // requires.
        pager.setPageTransformer(true, new DepthPageTransformer());
        // Swipes on the pager move the selected tab, and the tab listener below sends tab taps
        // back to the pager, so the two stay in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(pager_tabstrip));
        pager_tabstrip.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter = new ViewPageFragmentAdapter(getChildFragmentManager(), pager_tabstrip, pager);
        adapter.addAllTab(chapterLists);
        // The key joins the uid, the book id and "POSITION", for example uid "12" and book "b7"
        // give "12b7POSITION", so each user keeps one saved page per book.
        String item = SharedPreferencesUtils.getString(getContext(), AppContext.getInstance().getLoginUid() + bookId + "POSITION", "");
        if (!TextUtils.isEmpty(item)) {
            // This runs after addAllTab so that the restored index points into the tabs just
            // added.
            pager.setCurrentItem(Integer.parseInt(item));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop records the page both when the user leaves the screen and when it
        // finishes.
        savePosition();
    }

    private void savePosition() {
        if (pager != null) {
            try {
                int currentItem = pager.getCurrentItem();
                // Only non-negative indexes are stored, written as a decimal string in the form
                // initWidget parses back with Integer.parseInt.
                if (currentItem >= 0) {
                    SharedPreferencesUtils.putString(getContext(), AppContext.getInstance().getLoginUid() + bookId + "POSITION", currentItem + "");
                }

            } catch (NullPointerException e) {
            }


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a new pop-up and list adapter over the current chapterLists
        // replace the previous ones.
        initPopupWindow();
    }

    //初始化窗口
    private void initPopupWindow() {
        item_screen_popup = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_popup, null);
        tv_title = (TextView) item_screen_popup.findViewById(R.id.tv_title);
        lv_classname = (ListView) item_screen_popup.findViewById(R.id.lv_class_name);
        view_popupwindow_empty = item_screen_popup.findViewById(R.id.view_popupwindow_empty);
        lv_classname.setAdapter(new BookChapterListAdapter(chapterLists));
        //全屏大小的弹出窗口
        popupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //背景色设置
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //指定弹出窗口绑定的视图
        popupWindow.setContentView(item_screen_popup);
        //设置弹出动画
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        popupWindow.setTouchable(true);
        // Being focusable lets the pop-up take key events, so Back can dismiss it and the dismiss
        // listener then resets the window alpha.
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭后恢复屏幕透明度
                backgroundAlpha(1f);
            }
        });
        initPopupWindowListener();
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: onClick sets 0.6f when the pop-up opens
        // and the dismiss listener sets 1f.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void initPopupWindowListener() {
        // The empty area of the pop-up layout acts as the outside region, and tapping it closes
        // the window.
        view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        lv_classname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.log("BookChapterScroll", "点击了");
                // The list and the pager are both built from chapterLists, so a list position is
                // also the page index; dismissing afterwards fires the alpha reset.
                pager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.ib_show_chapter})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_show_chapter:
                // Anchored to rl_scroll with BOTTOM gravity and zero offsets, and since the window
                // is sized MATCH_PARENT it covers the screen.
                popupWindow.showAtLocation(rl_scroll, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.6f);  //设置屏幕透明度
                break;

        }
    }

    /**
     * Returns the verified-book DAO from the app-wide greenDAO session.
     */
    public VerifiedBookDao getDao() {
        return AppContext.getInstance().getDaoSession().getVerifiedBookDao();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (NewBookChapterActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is null only before the first onStart; dismissing on pause also restores
        // full window alpha through the dismiss listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
