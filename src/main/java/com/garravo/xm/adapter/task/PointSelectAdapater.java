/*
 * Two-level expandable list of points, with NewPointBean groups and ChildrenBean children.
 * Selection is kept in two places: mSelectedMap, keyed by the tip id as a string, and each child's
 * selectChild flag. A child click toggles both and then calls setData to redraw. The group row
 * shows its selected icon when any child's flag is set, while child rows read the map.
 * getSelectPoint joins the selected keys into one string.
 */
package com.garravo.xm.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.NewPointBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointSelectAdapater extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * Null until setData is called; setData must come before the list asks for counts.
     */
    private List<NewPointBean> groupList;
    /**
     * Public, so callers can read or preset the selection; the key is the tip id as a string and
     * the value is the same id.
     */
    public Map<String, Integer> mSelectedMap = new HashMap<>();

    public PointSelectAdapater(Context context) {
        mContext = context;
    }

    public void setData(List<NewPointBean> data) {
        this.groupList = data;
        notifyDataSetChanged();
    }

    /**
     * Each key is followed by a comma, so ids 3 and 7 give "3,7," or "7,3," because HashMap order
     * is unspecified; returns "" when nothing is selected.
     */
    public String getSelectPoint() {
        String selectPoint = "";
        if (mSelectedMap != null && mSelectedMap.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, Integer> entry : mSelectedMap.entrySet()) {
                buffer.append(entry.getKey() + ",");
            }
            selectPoint = buffer.toString();
        }
        return selectPoint;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's children list must be non-null.
        return groupList.get(groupPosition).getChildren().size();
    }

    @Override
    public NewPointBean getGroup(int groupPosition) {
        return groupList.get(groupPosition);

    }

    @Override
    public NewPointBean.ChildrenBean getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChildren().get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_group, null);
            viewHolder.iv_group_select = (ImageView) convertView.findViewById(R.id.iv_group_select);
            viewHolder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            viewHolder.tv_point_group = (TextView) convertView.findViewById(R.id.tv_point_group);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The arrow icon shows whether the group is expanded; it is set in both branches because
        // rows are recycled.
        if (isExpanded) {
            viewHolder.iv_down.setBackgroundResource(R.drawable.icon_below);
        } else {
            viewHolder.iv_down.setBackgroundResource(R.drawable.icon_right);

        }


        // The group icon follows the children's selectChild flags, not mSelectedMap. A marker is
        // appended for each selected child, so two selected children give "selectselect", and the
        // contains check is true when at least one child is selected.
        List<NewPointBean.ChildrenBean> children = groupList.get(groupPosition).getChildren();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < children.size(); i++) {
            boolean selectChild = children.get(i).getSelectChild();
            if (selectChild) {
                buffer.append("select");
            }
        }
        if (buffer.toString().contains("select")) {
            viewHolder.iv_group_select.setBackgroundResource(R.drawable.icon_xuanzhong);
        } else {
            viewHolder.iv_group_select.setBackgroundResource(R.mipmap.ic_cb_black_nor);

        }

        viewHolder.tv_point_group.setText(groupList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolderChild();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_point_child, null);
            viewHolder.iv_child_select_no = (ImageView) convertView.findViewById(R.id.iv_child_select_no);
            viewHolder.iv_child_select_ok = (ImageView) convertView.findViewById(R.id.iv_child_select_ok);
            viewHolder.tv_point_child = (TextView) convertView.findViewById(R.id.tv_point_child);
            viewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderChild) convertView.getTag();
        }
        // Fetched once and captured by the click listener, so the toggle acts on this child even
        // if the row is later recycled.
        final NewPointBean.ChildrenBean childrenBean = groupList.get(groupPosition).getChildren().get(childPosition);
        viewHolder.tv_point_child.setText(groupList.get(groupPosition).getChildren().get(childPosition).getName());
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the map entry and the child's flag together, so the child icons and the
                // group icon agree.
                if (mSelectedMap.containsKey(childrenBean.getTipId() + "")) {
                    mSelectedMap.remove(childrenBean.getTipId() + "");
                    childrenBean.setSelectChild(false);
                } else {
                    mSelectedMap.put(childrenBean.getTipId() + "", childrenBean.getTipId());
                    childrenBean.setSelectChild(true);
                }

                // Passing the same list back triggers notifyDataSetChanged, which redraws the
                // group row icon as well as this child.
                setData(groupList);
            }
        });
        // Child check icons come from mSelectedMap; both icons are set in each branch for recycled
        // rows.
        if (mSelectedMap.containsKey(childrenBean.getTipId() + "")) {
            viewHolder.iv_child_select_no.setVisibility(View.GONE);
            viewHolder.iv_child_select_ok.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_child_select_no.setVisibility(View.VISIBLE);
            viewHolder.iv_child_select_ok.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Children are reported as not selectable; taps are handled by the listener on rl_item
     * instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder {
        ImageView iv_down;
        ImageView iv_group_select;
        TextView tv_point_group;

    }


    class ViewHolderChild {
        ImageView iv_child_select_no;
        ImageView iv_child_select_ok;
        TextView tv_point_child;
        RelativeLayout rl_item;
    }

}
