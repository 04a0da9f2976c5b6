/*
 * Lists subject groups, one row per group, each with its type label and a five-column grid of
 * numbered cells drawn by TaskSubjectQusetionAdapter. addData replaces the grouped lists and the
 * flat subject list together. Tapping a cell finds that subject by id in the flat list, moves the
 * activity's mainViewpager to that index and dismisses the activity's myPopupWindow. The flat list
 * must be in the same order as the pager's pages for the jump to land on the tapped question.
 */
package com.garravo.xm.adapter.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.SExercisesInfo;
import com.garravo.xm.ui.task.STaskDetailActivity;
import com.garravo.xm.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class TaskQusetionAdapter extends BaseAdapter {
    private STaskDetailActivity mActivity;
    private List<List<SExercisesInfo.SubjectsBean>> mAllList;
    private List<SExercisesInfo.SubjectsBean> mListData;
    private SExercisesInfo taskData;

    public TaskQusetionAdapter(STaskDetailActivity srcActivity) {
        this.mActivity = srcActivity;
        this.mAllList = new ArrayList<>();
        this.mListData = new ArrayList<>();
    }

    /**
     * Copies the elements of both lists into this adapter's own lists, so later changes to the
     * caller's lists don't reach the rows until addData is called again.
     */
    public void addData(List<List<SExercisesInfo.SubjectsBean>> allList, SExercisesInfo taskData, List<SExercisesInfo.SubjectsBean> mListData) {
        mAllList.clear();
        mAllList.addAll(allList);
        this.mListData.clear();
        this.mListData.addAll(mListData);
        this.taskData = taskData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mAllList == null) ? 0 : mAllList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        TextView tv_subject_type;
        NoScrollGridView gridView;
        TaskSubjectQusetionAdapter test_adapter;
    }
    @Override
    public View getView(final int position, View convertView, android.view.ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_errorqusetion, parent, false);
            holder = new ViewHolder();
            holder.tv_subject_type = (TextView) convertView.findViewById(R.id.tv_belongchapter);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_error_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty group hides its label. Its grid is still given an adapter, which then shows no
        // cells.
        if(mAllList.get(position).size()==0){
            holder.tv_subject_type.setVisibility(View.GONE);
        }else{
            holder.tv_subject_type.setVisibility(View.VISIBLE);
            // The label comes from the first subject's TSubject only, so each group is expected to
            // hold a single type. Codes 1 to 9 each have their own label, and any other code falls
            // back to 其他.
            if(mAllList.get(position).get(0).getTSubject()==1){
                holder.tv_subject_type.setText("判断题");
            }else if(mAllList.get(position).get(0).getTSubject()==2){
                holder.tv_subject_type.setText("单选题");
            }else if(mAllList.get(position).get(0).getTSubject()==3){
                holder.tv_subject_type.setText("多选题");
            }else if(mAllList.get(position).get(0).getTSubject()==4){
                holder.tv_subject_type.setText("填空题");
            }else if(mAllList.get(position).get(0).getTSubject()==5){
                holder.tv_subject_type.setText("解答题");
            }else if(mAllList.get(position).get(0).getTSubject()==6){
                holder.tv_subject_type.setText("证明题");
            }else if(mAllList.get(position).get(0).getTSubject()==7){
                holder.tv_subject_type.setText("计算题");
            }else if(mAllList.get(position).get(0).getTSubject()==8){
                holder.tv_subject_type.setText("分析题");
            }else if(mAllList.get(position).get(0).getTSubject()==9){
                holder.tv_subject_type.setText("论述题");
            }else {
                holder.tv_subject_type.setText("其他");
            }
        }
        holder.gridView.setNumColumns(5);
        holder.gridView.setVerticalSpacing(20);
        holder.gridView.setHorizontalSpacing(20);
        holder.gridView.setBackgroundColor(0xffffffff);
        // A fresh grid adapter is built on every getView, so a recycled row never shows an earlier
        // group's cells. It also gets the flat list so it can look answers up by subject id.
        TaskSubjectQusetionAdapter taskSubjectQusetionAdapter =new TaskSubjectQusetionAdapter(taskData,mAllList.get(position),mListData);
        holder.gridView.setAdapter(taskSubjectQusetionAdapter);

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is this row's group and position1 the tapped cell within it. The loop
                // does not stop at a match, so if two subjects share an id, the later one's page
                // is shown. With no match the pager stays where it is, but the popup is still
                // dismissed.
                for (int i = 0; i < mListData.size(); i++) {
                    if (mAllList.get(position).get(position1).getSubjectId() == mListData.get(i).getSubjectId()) {
                        mActivity.mainViewpager.setCurrentItem(i);
                    }
                }
                mActivity.myPopupWindow.dismiss();
            }
        });

        return convertView;
    }
}
