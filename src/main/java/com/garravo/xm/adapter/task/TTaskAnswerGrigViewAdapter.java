/*
 * Shows the students of the caller's list as single-line, centred name cells, building each
 * TextView in code and reusing the recycled one the grid hands back. A null list gives zero cells,
 * but getItem and getView read the list without that check.
 */
package com.garravo.xm.adapter.task;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.TSubjectTextBean;

import java.util.List;

/**
 * Grid of the students in one answer group (right, wrong, unanswered ...), one name per cell.
 * Cell i is student i of the list, which the caller's click handlers rely on.
 */
public class TTaskAnswerGrigViewAdapter extends BaseAdapter {

    private final Context context;
    /** The caller's list, not a copy. */
    private final List<TSubjectTextBean.AnsweredListBean> list;

    public TTaskAnswerGrigViewAdapter(Context context, List<TSubjectTextBean.AnsweredListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TSubjectTextBean.AnsweredListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            // 8dp converted to pixels and cut down by the int cast: density 2.0 gives 16 px,
            // density 1.5 gives 12 px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            nameView = new TextView(context);
            nameView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            nameView.setGravity(Gravity.CENTER);
            nameView.setSingleLine(true);
            // One line with an end ellipsis keeps a long name from making its cell taller than the
            // others.
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setPadding(pad, pad, pad, pad);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            nameView.setBackgroundColor(Color.parseColor("#f3f4f5"));
        }
        // Recycled or new, every view gets its text here, so a reused cell never keeps an earlier
        // student's name.
        TSubjectTextBean.AnsweredListBean item = list.get(position);
        // The real name when set, else the account name.
        String name = !TextUtils.isEmpty(item.getStuRealName()) ? item.getStuRealName() : item.getStuName();
        // A fixed placeholder text stands in when both the real name and the account name are
        // empty.
        nameView.setText(TextUtils.isEmpty(name) ? "未设置" : name);
        return nameView;
    }
}
