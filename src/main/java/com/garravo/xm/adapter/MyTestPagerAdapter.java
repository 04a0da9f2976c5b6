/*
 * Pages through either test records or error records, chosen once by isError, and builds one
 * fragment per page from its position and the shared list. getItemPosition returns POSITION_NONE,
 * so each notifyDataSetChanged rebuilds all pages. setPrimaryItem records the fragment on screen
 * so callers can reach it, and in test mode it also writes that position into the activity.
 */
package com.garravo.xm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.ui.NewMyTestActivity;
import com.garravo.xm.viewpagerfragment.MyErrorPagerFragment;
import com.garravo.xm.viewpagerfragment.MyTestPagerFragment;

import java.util.List;

public class MyTestPagerAdapter extends FragmentStatePagerAdapter {
    private final NewMyTestActivity context;
    /**
     * Unboxed at each test, so a null value throws NullPointerException.
     */
    private final Boolean isError;
    private MyErrorPagerFragment mCurrentErrorFragment;
    private MyTestPagerFragment mCurrentTestFragment;
    private int currentPosition;
    private MyTestPagerFragment myTestPagerFragment;
    private MyErrorPagerFragment myErrorPagerFragment;
    private final List<MyTestStatu> mTestPagerList;
    private final List<MyTestError> mErrorPagerList;

    public MyTestPagerAdapter(FragmentManager fm, NewMyTestActivity context, Boolean isError, List<MyTestStatu> testPagerList, List<MyTestError> errorPagerList) {
        super(fm);
        this.context = context;
        this.isError = isError;
        this.mTestPagerList = testPagerList;
        this.mErrorPagerList = errorPagerList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager recreate all pages after a data change,
        // instead of keeping fragments built from old data.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        if (!isError) {
            // Each call builds a new fragment for the position, handing over the whole list rather
            // than a single record.
            myTestPagerFragment = new MyTestPagerFragment(context, position, mTestPagerList);
            fragment = myTestPagerFragment;
        } else {
            myErrorPagerFragment = new MyErrorPagerFragment(context, position, mErrorPagerList);
            fragment = myErrorPagerFragment;
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (!isError) {
            // The activity's position field follows the page on screen in test mode only.
            context.position = position;
            // The cast relies on isError matching the kind of fragment getItem returned.
            mCurrentTestFragment = (MyTestPagerFragment) object;
        } else {
            mCurrentErrorFragment = (MyErrorPagerFragment) object;
        }

        super.setPrimaryItem(container, position, object);
    }

    public MyTestPagerFragment getCurrentTestFragment() {
        return mCurrentTestFragment;

    }

    public MyErrorPagerFragment getCurrentErrorFragment() {
        return mCurrentErrorFragment;
    }

    @Override
    public int getCount() {
        // The page count is the size of whichever list the mode uses.
        return !isError ? mTestPagerList.size() : mErrorPagerList.size();
    }
}
