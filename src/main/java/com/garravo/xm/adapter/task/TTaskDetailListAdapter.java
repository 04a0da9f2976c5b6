/*
 * Backs an ExpandableListView with a task's questions, which arrive already grouped by the caller
 * as a list of lists. Each group header shows a type label and the number of questions in the
 * group. The label is chosen from the TSubject code of the group's first question. Each child
 * shows a brief title and an answered marker. Tapping the title opens one of three activities,
 * chosen by the question's type code and, for choice types, by the status of the whole task held
 * in mData.
 */
package com.garravo.xm.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.ui.task.TSubjectAnalyseActivity;
import com.garravo.xm.ui.task.TSubjectDetailActivity;
import com.garravo.xm.ui.task.TSubjectTextActivity;

import java.util.List;

public class TTaskDetailListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Each inner list is expected to be non-empty, because getGroupView reads element 0 to label
     * the group. An empty group would throw IndexOutOfBoundsException there.
     */
    private final List<List<TExercisesInfo.SubjectsBean>> groupList;
    /**
     * Only its status is read, to pick which screen opens for choice-type questions.
     */
    private final TExercisesInfo mData;

    public TTaskDetailListAdapter(Context context, TExercisesInfo data, List<List<TExercisesInfo.SubjectsBean>> groupList) {
        super();
        this.context = context;
        this.groupList = groupList;
        this.mData = data;
    }


    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain group and child positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated once and its views cached in the tag. Later binds reuse the recycled
        // view and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_t_tasklisting_group, null);
            viewHolder.tv_type = ((TextView) convertView.findViewById(R.id.tv_type));
            viewHolder.tv_total = ((TextView) convertView.findViewById(R.id.tv_total));
            viewHolder.iv_down = ((ImageView) convertView.findViewById(R.id.iv_down));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isExpanded) {
            // The arrow drawable follows the expanded state that the list passes in.
            viewHolder.iv_down.setBackgroundResource(R.drawable.icon_zuoye_laoshi_xiala2);
        } else {
            viewHolder.iv_down.setBackgroundResource(R.drawable.icon_zuoye_laoshi_youjiantou);
        }
        viewHolder.tv_total.setText("" + groupList.get(groupPosition).size());
        // Codes 1 to 9 map to the nine Chinese type labels, and any other code shows "其他". Only
        // the first question decides the label for the whole group.
        if (groupList.get(groupPosition).get(0).getTSubject() == 1) {
            viewHolder.tv_type.setText("判断题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 2) {
            viewHolder.tv_type.setText("单选题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 3) {
            viewHolder.tv_type.setText("多选题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 4) {
            viewHolder.tv_type.setText("填空题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 5) {
            viewHolder.tv_type.setText("解答题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 6) {
            viewHolder.tv_type.setText("证明题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 7) {
            viewHolder.tv_type.setText("计算题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 8) {
            viewHolder.tv_type.setText("分析题");
        } else if (groupList.get(groupPosition).get(0).getTSubject() == 9) {
            viewHolder.tv_type.setText("论述题");
        } else {
            viewHolder.tv_type.setText("其他");
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_t_praxis_child, null);
            viewHolder.tv_title_content = ((TextView) convertView.findViewById(R.id.tv_title_content));
            viewHolder.tv_status = ((TextView) convertView.findViewById(R.id.tv_status));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }

        // The marker shows only for answered questions with code above 3, which are the fill-in
        // and written types in the labels above. Choice questions never show it.
        if ((groupList.get(groupPosition).get(childPosition).getAnswered() > 0) && groupList.get(groupPosition).get(childPosition).getTSubject() > 3) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_status.setVisibility(View.GONE);
        }
        viewHolder.tv_title_content.setText(groupList.get(groupPosition).get(childPosition).getBriefTitle());

        // The listener is replaced on every bind, so it uses this bind's final group and child
        // positions.
        viewHolder.tv_title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes above 3 open the text screen. Codes 1 to 3 open the analysis screen when
                // the task status is 2, and the detail screen through show2 otherwise.
                if (groupList.get(groupPosition).get(childPosition).getTSubject() > 3) {
                    TSubjectTextActivity.show(context, groupList.get(groupPosition).get(childPosition));
                } else {
                    if (mData.getStatus() == 2) {
                        TSubjectAnalyseActivity.show(context, groupList.get(groupPosition).get(childPosition));
                    } else {
                        TSubjectDetailActivity.show2(context, groupList.get(groupPosition).get(childPosition));
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so the list can deliver touches to them.
        return true;
    }

    /**
     * Caches the views of a group header row.
     */
    class ViewHolder {
        private TextView tv_type;
        private TextView tv_total;
        private ImageView iv_down;
    }

    /**
     * Caches the views of a child question row.
     */
    class ViewHolder1 {
        private TextView tv_status;
        private TextView tv_title_content;
    }
}
