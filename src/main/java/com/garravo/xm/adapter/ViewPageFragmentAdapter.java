/*
 * Shows one pager page per chapter, with a matching tab in a TabLayout. The constructor attaches
 * this adapter to the ViewPager and links the tab strip to it. addTab, addAllTab, remove and
 * removeAll change the tab strip and the mTabs list together, so tab index and page index stay the
 * same. Each change calls notifyDataSetChanged, and getItemPosition makes the pager rebuild its
 * pages. Fragments are created lazily in getItem from the chapter's book code and chapter id.
 */
package com.garravo.xm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.fragment.BookChapterListFragment;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Index in this list is both the page index and the tab index; editing it directly does not
     * update the tab strip.
     */
    public List<BookChapterList> mTabs = new ArrayList<BookChapterList>();

    private final Context mContext;

    protected TabLayout mPagerStrip;

    private Map<String, Fragment> mFragments = new ArrayMap<String, Fragment>();

    private final ViewPager mViewPager;

    public ViewPageFragmentAdapter(FragmentManager supportFragmentManager, TabLayout pagerStrip,
                                   ViewPager viewPager) {
        super(supportFragmentManager);
        mContext = viewPager.getContext();
        mPagerStrip = pagerStrip;
        mViewPager = viewPager;
        // The adapter is set before setupWithViewPager so the tab strip finds it when it links to
        // the pager.
        mViewPager.setAdapter(this);
        mPagerStrip.setupWithViewPager(mViewPager);
    }

    public void addTab(BookChapterList bookChapterList) {
        addFragment(bookChapterList);
    }

    /**
     * The parameter shadows the mTabs field, so the loop reads the caller's list; null entries are
     * skipped by addFragment.
     */
    public void addAllTab(List<BookChapterList> mTabs) {
        for (BookChapterList viewPageInfo : mTabs)
            addFragment(viewPageInfo);
    }

    /**
     * Null input is ignored; the tab is added before the list entry, and the tab text is the
     * chapter name shortened by subStringChapterName.
     */
    private void addFragment(BookChapterList info) {
        if (info != null) {
            mPagerStrip.addTab(mPagerStrip.newTab().setText(StringUtil.subStringChapterName(info.getChapter_name())));
            mTabs.add(info);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first chapter.
     */
    public void remove() {
        remove(0);
    }

    /**
     * Out-of-range positions are clamped rather than rejected: with 3 chapters, -2 becomes 0 and 7
     * becomes 2; an empty list does nothing.
     */
    public void remove(int position) {
        TLog.log("BookChapterList", "remove position:" + position);
        if (!mTabs.isEmpty()) {
            if (position < 0)
                position = 0;
            if (position >= mTabs.size())
                position = mTabs.size() - 1;
            BookChapterList info = mTabs.get(position);
            if (mFragments.containsKey(info.getChapter_id()))
                mFragments.remove(info.getChapter_id());
            mTabs.remove(position);
            mPagerStrip.removeTabAt(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when there are no chapters, so no needless refresh.
     */
    public void removeAll() {
        if (!mTabs.isEmpty()) {
            mFragments.clear();
            mPagerStrip.removeAllTabs();
            mTabs.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    /**
     * POSITION_NONE marks every existing page as gone on each notifyDataSetChanged, so after a
     * removal the remaining pages are recreated through getItem at their new indexes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        BookChapterList info = mTabs.get(position);

        //创建一个新的ViewPageFragmet
        BookChapterListFragment fragment = new BookChapterListFragment(info.getBook_code(), info.getChapter_id());
        return  fragment;

    }

    /**
     * Uses the same shortened name as the tab text.
     */
    public CharSequence getPageTitle(int position) {
        return StringUtil.subStringChapterName(mTabs.get(position).getChapter_name());
    }

}
