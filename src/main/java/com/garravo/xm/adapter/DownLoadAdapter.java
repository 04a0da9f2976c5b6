/*
 * Lists downloaded resources with name, page and design image, and a check box shown only in
 * selection mode. The selection is a static map keyed by picture name and shared by all instances.
 * Check box clicks and allSelect add or remove entries, then call DownLoadActivity.updataButton
 * with whether anything is selected. setShow switches selection mode and always empties the
 * selection.
 */
package com.garravo.xm.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.greendao.DownLoadArResource;
import com.garravo.xm.ui.DownLoadActivity;
import com.garravo.xm.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadAdapter extends BaseListAdapter<DownLoadArResource> {
    private boolean isShow = false;
    private boolean isAllSelect = false;
    /**
     * Every time a row is bound its item is appended here, duplicates included.
     */
    public List<DownLoadArResource> statuList = new ArrayList<>();
    /**
     * Static, so the selection outlives the adapter and every instance sees it. Items with equal
     * picture names share one entry.
     */
    public static Map<String, DownLoadArResource> mSelectedMap = new HashMap<String, DownLoadArResource>();

    public DownLoadAdapter(Callback callback) {
        super(callback);
    }

    public Map<String, DownLoadArResource> getmSelectedMap() {
        return mSelectedMap;
    }

    /**
     * true puts every row into the selection, false empties it; the activity's button follows.
     */
    public void allSelect(boolean isAllSelect) {
        Log.i("allSelect", "全选");
        this.isAllSelect = isAllSelect;
        // Clearing first means unselecting all leaves the map empty, while selecting all rebuilds
        // it from mDatas.
        mSelectedMap.clear();
        if (isAllSelect) {
            for (DownLoadArResource item : mDatas) {
                mSelectedMap.put(item.getPicName(), item);
            }
        }
        DownLoadActivity.updataButton(mSelectedMap.size() > 0);
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int position, DownLoadArResource item) {
        return R.layout.item_downoad_list1;
    }

    public void setShow(boolean b) {
        this.isShow = b;
        mSelectedMap.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder vh, final DownLoadArResource item, int position) {
        final DownLoadArResource bean = item;
        statuList.add(bean);
        vh.setText(R.id.tv_name_item, item.getMatchPicName());
        // Page label such as "第3页" for page 3.
        vh.setText(R.id.tv_page, "第" + item.getRes_page() + "页");
        // The image is set only when design_pic is not empty.
        if (!StringUtils.isEmpty(item.getDesign_pic())) {
            vh.setImageForNet(R.id.iv_mycollect_item, item.getDesign_pic());
        }
        if (isShow) {
            vh.getView(R.id.cb_mycollect_item).setVisibility(View.VISIBLE);
            if (statuList.contains(item)) {
                ((CheckBox) vh.getView(R.id.cb_mycollect_item)).setChecked(true);
            } else {
                ((CheckBox) vh.getView(R.id.cb_mycollect_item)).setChecked(false);
            }
        } else {
            vh.getView(R.id.cb_mycollect_item).setVisibility(View.GONE);
        }
        // The listener is attached again on each bind so it captures this row's bean. A click
        // toggles that bean's key in the shared map, then enables the activity button if the map
        // is non-empty.
        vh.getView(R.id.cb_mycollect_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DownLoadAdapter.mSelectedMap.containsKey(bean.getPicName())) {
                    DownLoadAdapter.mSelectedMap.remove(bean.getPicName());
                } else {
                    DownLoadAdapter.mSelectedMap.put(bean.getPicName(), bean);
                }
                if (DownLoadAdapter.mSelectedMap.size() > 0) {
                    DownLoadActivity.updataButton(true);
                } else {
                    DownLoadActivity.updataButton(false);
                }
            }
        });
        // The final checked state comes from the selection map and overrides the state set in the
        // isShow branch above.
        if (mSelectedMap.containsKey(bean.getPicName())) {
            ((CheckBox) vh.getView(R.id.cb_mycollect_item)).setChecked(true);
        } else {
            ((CheckBox) vh.getView(R.id.cb_mycollect_item)).setChecked(false);
        }
    }

    /**
     * True when at least one resource is selected.
     */
    public boolean getSelectMap() {
        return mSelectedMap.size() == 0 ? false : true;
    }
}
