/*
 * Backs an expandable list with a list of praxis lists: group i is groupList.get(i) and child j is
 * that group's j-th praxis. Group and child rows are inflated once, keep their views in a holder
 * stored as the view's tag, and are refilled on each bind. A header's arrow follows isExpanded,
 * its count is the group size and its label comes from typeName applied to the first praxis; a
 * child shows only its brief title.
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
import com.garravo.xm.bean.Praxis;

import java.util.List;

/**
 * Chosen praxises grouped by question type: a header per group with the type name and count,
 * and one row per praxis with its brief title. Every group must be non-empty, since the header
 * takes the type from the group's first praxis.
 */
public class TPraxisListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater.
     */
    private final Context context;
    /** The caller's list, not a copy. */
    private final List<List<Praxis>> groupList;

    public TPraxisListAdapter(Context context, List<List<Praxis>> groupList) {
        this.context = context;
        this.groupList = groupList;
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions: child 0 of every group gets id 0, and an id follows the place, not
        // the praxis, when the list changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled view is assumed to come from this method, since its tag is cast to
        // GroupHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_t_tasklisting_group, parent, false);
            holder = new GroupHolder();
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The icon is set as the background, so it replaces any background the layout gave
        // iv_down.
        holder.iv_down.setBackgroundResource(isExpanded
                ? R.drawable.icon_zuoye_laoshi_xiala2 : R.drawable.icon_zuoye_laoshi_youjiantou);
        // Concatenating with an empty string passes text; setText with a bare int would look it up
        // as a string resource id. A group of 3 praxises shows 3.
        holder.tv_total.setText("" + groupList.get(groupPosition).size());
        // Only the first praxis is read: a group starting with tSubject 4 is headed 填空题 whatever
        // the later praxises hold.
        holder.tv_type.setText(typeName(groupList.get(groupPosition).get(0).getTSubject()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_t_praxis_child, parent, false);
            holder = new ChildHolder();
            holder.tv_title_content = (TextView) convertView.findViewById(R.id.tv_title_content);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Nothing is answered yet while a task is being put together.
        holder.tv_status.setVisibility(View.GONE);
        // A null title becomes an empty string, which also clears text left on a recycled row.
        String title = groupList.get(groupPosition).get(childPosition).getBriefTitle();
        holder.tv_title_content.setText(title == null ? "" : title);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on a praxis row reach the list's child click handling.
        return true;
    }

    /** Type names in the order the praxis screen groups them; other codes are "其他". */
    private static String typeName(int tSubject) {
        // Example: tSubject 7 gives 计算题, while 0 or 10 fall to the default.
        switch (tSubject) {
            case 1:
                return "判断题";
            case 2:
                return "单选题";
            case 3:
                return "多选题";
            case 4:
                return "填空题";
            case 5:
                return "解答题";
            case 6:
                return "证明题";
            case 7:
                return "计算题";
            case 8:
                return "分析题";
            case 9:
                return "作文";
            default:
                return "其他";
        }
    }

    static class GroupHolder {
        TextView tv_type;
        TextView tv_total;
        ImageView iv_down;
    }

    static class ChildHolder {
        TextView tv_title_content;
        TextView tv_status;
    }
}
