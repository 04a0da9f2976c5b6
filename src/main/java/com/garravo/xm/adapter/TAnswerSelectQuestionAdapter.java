/*
 * Lets a teacher pick one question from the question bank. Each row shows a Praxis title and a
 * checkbox. Clicking a checkbox marks that question selected, clears the others in the list held
 * by setData, records it for getSelectQuestion and refreshes the list. Clicking the title opens
 * TSubjectDetailActivity for that question. setData must be called before rows are drawn, because
 * convert reads the checked state from that list by position.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.ui.task.TSubjectDetailActivity;

import java.util.List;

/**
 * 老师端选择题库中题目
 */
public class TAnswerSelectQuestionAdapter extends BaseListAdapter<Praxis> {

    /**
     * Separate list used for the checked state. It stays null until setData is called, and it must
     * have an entry at each position convert renders.
     */
    private List<Praxis> data;
    private final Context context;
    private Praxis selectQuestion;

    public TAnswerSelectQuestionAdapter(Callback callback, Context context) {
        super(callback);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int position, Praxis item) {
        return R.layout.item_t_answer_list;
    }

    @Override
    protected void convert(ViewHolder vh, final Praxis item, int position) {
        vh.setText(R.id.tv_title_content, item.getBriefTitle());
        final CheckBox cb_select = (CheckBox) vh.getView(R.id.cb_select);
        // The checkbox is reset from the item's flag on every bind, so the flag in data, not the
        // widget, decides what is checked.
        if (data.get(position).getSelect()) {
            cb_select.setChecked(true);
        } else {
            cb_select.setChecked(false);
        }

        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这个选择题目的逻辑，选中一个的时候，其他的都不选中了
                for (int i = 0; i < data.size(); ++i) {
                    // Matching is by id, not position: every entry with the clicked item's id is
                    // selected, and every other entry is cleared.
                    if (item.getId() == data.get(i).getId()) {
                        data.get(i).setSelect(true);
                        selectQuestion = data.get(i);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                // Passing the same list back triggers notifyDataSetChanged, so every visible
                // checkbox redraws from the updated flags.
                setData(data);
            }
        });
        vh.getView(R.id.tv_title_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TSubjectDetailActivity.show(context, item);
            }
        });

    }

    /**
     * 得到选中的答题
     */
    public Praxis getSelectQuestion() {
        // Null until a checkbox has been clicked. Afterwards it holds the last clicked question,
        // even if setData later replaces the list.
        return selectQuestion;

    }

    public void setData(List<Praxis> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
