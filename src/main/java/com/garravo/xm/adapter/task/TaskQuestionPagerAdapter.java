/*
 * Feeds a ViewPager with one STaskQuestionFragment per subject in the given list. Each fragment is
 * built from the activity, its page index, the task data and the full list. The pager asks getItem
 * for a page only when it holds no fragment for it yet. setPrimaryItem records the page on screen
 * so callers can reach it through getCurrentFragment.
 */
package com.garravo.xm.adapter.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.garravo.xm.bean.SExercisesInfo;
import com.garravo.xm.fragment.task.STaskQuestionFragment;
import com.garravo.xm.ui.task.STaskDetailActivity;

import java.util.List;

public class TaskQuestionPagerAdapter extends FragmentPagerAdapter {
    private final List<SExercisesInfo.SubjectsBean> mListData;
    /**
     * Holds only the fragment most recently built by getItem, which need not be the page on
     * screen.
     */
    public STaskQuestionFragment taskQuestionFragment;
    private final STaskDetailActivity context;
    private SExercisesInfo taskData;
    public TaskQuestionPagerAdapter(FragmentManager fm, STaskDetailActivity questionActivity, SExercisesInfo taskData, List<SExercisesInfo.SubjectsBean> mListData) {
        super(fm);
        this.context = questionActivity;
        this.mListData = mListData;
        this.taskData = taskData;
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        Log.i("taskQuestionFragment", "position"+position);
        taskQuestionFragment = new STaskQuestionFragment(context,position,taskData,mListData);
        return taskQuestionFragment;
    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public STaskQuestionFragment currentFragment;
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (STaskQuestionFragment)object;
        super.setPrimaryItem(container, position, object);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public STaskQuestionFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        // One page per subject. The list is kept by reference, so a caller changing that list
        // changes the count.
        return mListData.size();
    }

}
