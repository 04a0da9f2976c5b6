/*
 * List of practice questions, each with a checkbox and a title. The selection lives in a map the
 * caller supplies, keyed by question id as a string. Tapping the checkbox toggles the question's
 * entry, and tapping the title opens the question's detail screen. getPraxises returns the
 * selected questions.
 */
package com.garravo.xm.adapter.task;

import android.view.View;
import android.widget.CheckBox;

import com.garravo.xm.R;
import com.garravo.xm.adapter.ViewHolder;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.ui.task.TSubjectDetailActivity;
import com.garravo.xm.ui.task.TTaskSelectQuestionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraxisAdapter extends BaseListAdapter<Praxis> {
    /**
     * The initial HashMap is replaced by the constructor argument; a null argument makes convert
     * throw on containsKey.
     */
    public Map<String, Praxis> mSelectedMap = new HashMap<>();
    private final TTaskSelectQuestionActivity mActivity;

    public PraxisAdapter(Callback callback, TTaskSelectQuestionActivity mContext, Map<String, Praxis> mSelectedMap) {
        super(callback);
        this.mActivity = mContext;
        this.mSelectedMap = mSelectedMap;

    }

    /**
     * Returns null, not an empty list, when nothing is selected.
     */
    public List<Praxis> getPraxises() {
        List<Praxis> praxises = null;
        if (mSelectedMap != null && mSelectedMap.size() > 0) {
            praxises = new ArrayList<>();
            for (Map.Entry<String, Praxis> stringEntry : mSelectedMap.entrySet()) {
                praxises.add(stringEntry.getValue());
            }
        }
        return praxises;
    }


    @Override
    protected void convert(ViewHolder vh, final Praxis bean, int position) {
        final Praxis item = bean;
        vh.setText(R.id.tv_title_content, item.getBriefTitle());
        // The CheckBox changes its own checked state when tapped, so the listener only updates the
        // map and no refresh is needed.
        vh.getView(R.id.cb_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedMap.containsKey(item.getId() + "")) {
                    mSelectedMap.remove(item.getId() + "");
                } else {
                    mSelectedMap.put(item.getId() + "", item);
                }
            }
        });
        // The checked state is applied again on each bind because rows are recycled and would keep
        // the previous item's check.
        if (mSelectedMap.containsKey(item.getId() + "")) {
            ((CheckBox) vh.getView(R.id.cb_select)).setChecked(true);
        } else {
            ((CheckBox) vh.getView(R.id.cb_select)).setChecked(false);
        }
        vh.getView(R.id.tv_title_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this row's question, using the hosting activity to
                // start it.
                TSubjectDetailActivity.show(mActivity, item);
            }
        });
    }

    @Override
    protected int getLayoutId(int position, Praxis Praxis) {
        return R.layout.item_t_praxis_list;
    }
}
