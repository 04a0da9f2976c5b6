/*
 * Renders subject groups, each with a header that folds or unfolds a flow layout of book-name tag
 * checkboxes. Fold state lives on each SubjectType item, so it survives view recycling. Clicking a
 * tag checks it and unchecks its siblings in that group. The click also records the chosen book's
 * ids in adapter fields, reports them through OnCourseChooseListener, and calls
 * notifyDataSetChanged. Because sblId is one field shared by every group, the rebind that follows
 * leaves checked only the tags whose sblId matches, which clears selections in other groups.
 */
package com.garravo.xm.adapter.task;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.garravo.xm.R;
import com.garravo.xm.adapter.ViewHolder;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.SubjectBookName;
import com.garravo.xm.bean.SubjectType;
import com.garravo.xm.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter extends BaseListAdapter<SubjectType> {

    private int sblCourseId;
    /**
     * Id of the last chosen book. Every bind compares each tag's sblId against it to decide the
     * checked state.
     */
    private int sblId;
    ArrayList<SubjectBookName> set = new ArrayList<>();
    private String chooseCourseName;
    private OnCourseChooseListener onCourseChooseListener;
    private final Context mContext;

    public SubjectListAdapter(Callback callback, Context context) {
        super(callback);
        mContext = context;
    }

    @Override
    protected int getLayoutId(int position, SubjectType item) {
        return R.layout.item_subject_list;
    }

    @Override
    protected void convert(final ViewHolder vh, final SubjectType item, int position) {
        final FlowTagLayout flowTagLayout = (FlowTagLayout) vh.getView(R.id.rtl_book_name_container);
        final RelativeLayout selectLayout = (RelativeLayout) vh.getView(R.id.rl_subject_name);
        vh.setText(R.id.tv_subject_name, item.getSubjectName());
        // Header icon and tag area visibility are restored from the item on every bind.
        if (item.isOpened()) {
            vh.setImage(R.id.iv_item_fold_tag, R.drawable.icon_below);
            flowTagLayout.setVisibility(View.VISIBLE);
        } else {
            vh.setImage(R.id.iv_item_fold_tag, R.drawable.icon_right);
            flowTagLayout.setVisibility(View.GONE);
        }

        // The click flips the item flag and updates the views directly, so the change shows
        // without a rebind.
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isOpened()) {
                    item.setOpened(false);
                    flowTagLayout.setVisibility(View.GONE);
                    vh.setImage(R.id.iv_item_fold_tag, R.drawable.icon_right);
                } else {
                    item.setOpened(true);
                    flowTagLayout.setVisibility(View.VISIBLE);
                    vh.setImage(R.id.iv_item_fold_tag, R.drawable.icon_below);
                }
            }
        });

        // A recycled row may still hold another item's tags. Clearing them first stops tags from
        // piling up across binds.
        flowTagLayout.removeAllViews();
        //初始化bookName标签
        for (int i = 0; i < item.getList().size(); i++) {
            // Tags are built from the callback's context, not from the mContext field.
            final CheckBox radioButton = new CheckBox(mCallback.getContext());
            radioButton.setText(item.getList().get(i).getSblName());
            radioButton.setTextColor(Color.parseColor("#666666"));
            radioButton.setTextSize(13f);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundResource(R.drawable.rb_subject_border_filter);
            radioButton.setButtonDrawable(0);
            radioButton.setPadding(30, 10, 30, 10);
            flowTagLayout.addView(radioButton);
            // Tags whose sblId is 0 or below keep the unchecked default of a new CheckBox.
            if (item.getList().size() > 0 && item.getList().get(i).getSblId() > 0) {
                if (item.getList().get(i).getSblId() == sblId) {
                    radioButton.setChecked(true);
                    radioButton.setTextColor(Color.parseColor("#15c8de"));
                } else {
                    radioButton.setChecked(false);
                }
            }
            // The whole list is passed so the click handler can map child index i back to
            // courses.get(i). That works because the tags were added in list order, one per entry.
            radioButtonOnClick(radioButton, flowTagLayout, item.getList(), item.getSubjectId());
        }
    }

    private void radioButtonOnClick(final CheckBox radioButton, final FlowTagLayout flowTagLayout, final List<SubjectBookName> courses, final int subjectId) {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //同一属性的根据bookName互斥
                for (int i = 0; i < flowTagLayout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) flowTagLayout.getChildAt(i);
                    if (checkBox.getText().equals(radioButton.getText())) {
                        checkBox.setChecked(true);
                        checkBox.setTextColor(Color.parseColor("#15c8de"));
                        // This check confirms that the child at index i really is the list entry
                        // at i before the fields are recorded.
                        if (checkBox.getText().equals(courses.get(i).getSblName())) {
                            chooseCourseName = courses.get(i).getSblName();
                            sblCourseId = courses.get(i).getSblCourseId();
                            sblId = courses.get(i).getSblId();
                            if (onCourseChooseListener != null) {
                                onCourseChooseListener.onCourseChoose(
                                        courses.get(i).getSblId(), courses.get(i).getSblCourseId(), courses.get(i).getSblName(), subjectId);
                            }
                        }
                        // The full rebind applies the new sblId to every group, so the text
                        // colours and checks set in this loop are redrawn from it.
                        notifyDataSetChanged();
                    } else {
                        checkBox.setChecked(false);
                        checkBox.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        });
    }

    public void setOnCourseChooseListener(OnCourseChooseListener onCourseChooseListener) {
        this.onCourseChooseListener = onCourseChooseListener;
    }

    /**
     * The courseId argument receives the book's sblId, not its sblCourseId.
     */
    public interface OnCourseChooseListener {
        /**
         * Called once per matching tag on each tag click, with the ids of the book chosen and the
         * subject it belongs to.
         */
        void onCourseChoose(int courseId, int sblCourseId, String courseName, int subjectId);
    }
}
