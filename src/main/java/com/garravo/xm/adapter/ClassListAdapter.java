/*
 * Binds class rows into a ListView. Each row shows the class and course name with a student count,
 * and a selection icon that matches the list's single or multiple choice mode. Selection is read
 * from the ListView's own checked state while rows are bound. Ids of checked rows that have
 * students are gathered in a string list, which getChooseIds hands out.
 */
package com.garravo.xm.adapter;

import android.widget.ListView;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends BaseListAdapter<ClassInfo> {
    private ListView listView;
    /**
     * Class ids as strings. Ids are added or removed only while rows are bound, so the list
     * reflects the checked state as each row was last drawn.
     */
    private List<String> chooseIdList;

    public ClassListAdapter(Callback callback, ListView listView) {
        super(callback);
        this.listView = listView;
        this.chooseIdList = new ArrayList<>();
    }

    @Override
    protected void convert(ViewHolder vh, ClassInfo item, int position) {
        vh.setText(R.id.tv_class_name, item.getClassname() + "-" + item.getCoursename());
        // A checked row counts as chosen only if it has at least one student. A checked class with
        // zero students is drawn unselected and its id is removed.
        if (listView.isItemChecked(position) && item.getStuNum() > 0) {
            if (listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
                vh.setImage(R.id.iv_choose_tag, R.drawable.icon_single_selected);
            } else {
                vh.setImage(R.id.iv_choose_tag, R.drawable.icon_multi_selected);
            }
            // The contains check keeps each id only once when a row is bound again.
            if (!chooseIdList.contains(item.getClassId() + "")) {
                chooseIdList.add(item.getClassId() + "");
            }
        } else {
            if (listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
                vh.setImage(R.id.iv_choose_tag, R.drawable.icon_single_unselected);
            } else {
                vh.setImage(R.id.iv_choose_tag, R.drawable.icon_multi_unselected);
            }
            chooseIdList.remove(item.getClassId() + "");
        }

        // Replaces the label set above with one that carries the count in full-width parentheses,
        // such as "A-Math（12）". Classes without students are greyed out.
        if (item.getStuNum() > 0) {
            vh.setText(R.id.tv_class_name, item.getClassname() + "-" + item.getCoursename() + "（" + item.getStuNum() + "）");
            vh.setTextColor(R.id.tv_class_name, mCallback.getContext().getResources().getColor(R.color.color_666666));
        } else {
            vh.setText(R.id.tv_class_name, item.getClassname() + "-" + item.getCoursename() + "（0）");
            vh.setTextColor(R.id.tv_class_name, mCallback.getContext().getResources().getColor(R.color.color_aaaaaa));
        }
    }

    @Override
    protected int getLayoutId(int position, ClassInfo item) {
        return R.layout.item_class_list_start_sign;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getChooseIds() {
        return chooseIdList;
    }
}
