/*
 * Single-choice list of subjects, where each row shows "name-course" and the creation time. Each
 * row's check icons follow the item's select flag. Clicking a row sets the flag on that item and
 * clears it on the others. The click also records the row's course id and sbl id, which callers
 * read through getMyCourseId and getSblId, and then redraws the list.
 */
package com.garravo.xm.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.SubjectBookName;
import com.garravo.xm.util.StringUtils;

import java.util.List;

public class MySubjectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held as given; clicks change the select flags of its items.
     */
    private List<SubjectBookName> subjectList;
    /**
     * Stays 0 until a row is clicked; it holds the values of the last clicked row.
     */
    private int sblCourseId;
    private int sblId;

    public MySubjectAdapter(Context context, List<SubjectBookName> data) {
        super();
        this.context = context;
        this.subjectList = data;
    }

    public void setData(List<SubjectBookName> data) {
        this.subjectList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are recycled: views are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_subject_list, parent, false);
            holder.tv_subject_name = (TextView) convertView.findViewById(R.id.tv_subject_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_select_no = (ImageView) convertView.findViewById(R.id.iv_select_no);
            holder.iv_select_ok = (ImageView) convertView.findViewById(R.id.iv_select_ok);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SubjectBookName item = subjectList.get(position);
        // sblCreateTime must be a numeric millisecond string, or parsing throws.
        String time = StringUtils.millisToDataYMDHM(Long.valueOf(Long.parseLong(item.getSblCreateTime())));
        holder.tv_time.setText(time);
        holder.tv_subject_name.setText(item.getSblName() + "-" + item.getSblCourseName());
        // Both icons are set in each branch because a recycled row keeps the visibility from its
        // previous item.
        if (item.getSelect()) {
            holder.iv_select_no.setVisibility(View.GONE);
            holder.iv_select_ok.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select_no.setVisibility(View.VISIBLE);
            holder.iv_select_ok.setVisibility(View.GONE);
        }
        final ViewHolder selectHolder = holder;
        // The listener is reattached on each bind so it captures this row's item, not the one the
        // recycled view showed before.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sblCourseId = item.getSblCourseId();
                sblId = item.getSblId();
                item.setSelect(true);
                selectHolder.iv_select_no.setVisibility(View.GONE);
                selectHolder.iv_select_ok.setVisibility(View.VISIBLE);
                // Compares by sblId, so each item with a different id is cleared; items sharing
                // the clicked id keep their flag.
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectList.get(i).getSblId() != item.getSblId()) {
                        subjectList.get(i).setSelect(false);
                    }
                }
                // The same list is passed back only to trigger notifyDataSetChanged, so other
                // visible rows redraw as unselected.
                setData(subjectList);
            }
        });

        return convertView;
    }

    public int getMyCourseId() {
        return sblCourseId;
    }

    public int getSblId() {
        return sblId;
    }

    class ViewHolder {
        TextView tv_subject_name;
        TextView tv_time;
        ImageView iv_select_no;
        ImageView iv_select_ok;
        RelativeLayout rl_item;


    }

}
