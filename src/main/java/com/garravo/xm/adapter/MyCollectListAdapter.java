/*
 * Lists the user's saved items and, in edit mode, lets rows be ticked for a batch action. Each row
 * shows either a self-test part, used for type 8 and business type 3, or a resource part, with the
 * other part hidden. Ticks live in the static mSelectedMap keyed by id strings, so they survive
 * row recycling. Every tick toggles its entry and tells MyCollectActivity whether any selection
 * remains. setShow switches edit mode and clears all ticks; allSelect stores a flag and redraws.
 */
package com.garravo.xm.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.CollectionBean;
import com.garravo.xm.ui.MyCollectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectListAdapter extends BaseListAdapter<CollectionBean> {
    /**
     * Edit mode: when true, the row checkboxes are shown.
     */
    private boolean isShow = false;
    private boolean isAllSelect = false;
    /**
     * convert appends every item it binds, so the same item appears again each time its row is
     * redrawn.
     */
    public List<CollectionBean> statuList = new ArrayList<CollectionBean>();

    /**
     * Static, so it is shared by every adapter instance and keeps entries until cleared. Keys are
     * ids as strings, mapped to the saved item.
     */
    public static Map<String, CollectionBean> mSelectedMap = new HashMap<String, CollectionBean>();

    public Map<String, CollectionBean> getmSelectedMap() {
        return mSelectedMap;
    }

    public MyCollectListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId(int position, CollectionBean item) {
        return R.layout.item_mycollect_list;
    }

    /**
     * Any mode change drops all ticks, and the redraw hides or shows the checkboxes to match.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        mSelectedMap.clear();
        notifyDataSetChanged();
    }
    public boolean getEditStatus() {
        return isShow;
    }

    /**
     * Stores the flag and redraws every row.
     */
    public void allSelect(boolean isAllSel) {
        Log.i("allSelect", "全选");
        isAllSelect = isAllSel;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder vh, final CollectionBean item, int position) {
        final CollectionBean bean = item;
        statuList.add(bean);
        // In edit mode this picks the visible part with the same test as below. The checked state
        // set here is overwritten further down from mSelectedMap.
        if(isShow){
            // The || short-circuits, so type 8 items do not read the resource model here.
            if(item.getType()==8||item.getResourceModel().getBusinessType()==3){//判断该为多选按钮显示与否
                vh.getView(R.id.rl_selftest).setVisibility(View.VISIBLE);
                vh.getView(R.id.rl_resource).setVisibility(View.GONE);
                if (statuList.contains(item)) {
                    ((android.widget.CheckBox)vh.getView(R.id.cb_mycollect_item1)).setChecked(true);
                }else{
                    ((android.widget.CheckBox)vh.getView(R.id.cb_mycollect_item1)).setChecked(false);
                }
            }else {
                vh.getView(R.id.rl_selftest).setVisibility(View.GONE);
                vh.getView(R.id.rl_resource).setVisibility(View.VISIBLE);
                if (statuList.contains(item)) {
                    ((android.widget.CheckBox)vh.getView(R.id.cb_mycollect_item)).setChecked(true);
                }else{
                    ((android.widget.CheckBox)vh.getView(R.id.cb_mycollect_item)).setChecked(false);
                }
            }
        }

        // Type 8 is a test question. TSubject 1 and 2 share the single-choice icon, and any other
        // value gets the multiple-choice label and icon.
        if (item.getType() == 8) {
            vh.getView(R.id.rl_resource).setVisibility(View.GONE);
            vh.getView(R.id.rl_selftest).setVisibility(View.VISIBLE);
            if (item.getStModel().getTSubject() == 1) {
                vh.setText(R.id.tv_test_type, "判断题");
                vh.setImage(R.id.iv_type, R.drawable.img_singleelection);
            } else if (item.getStModel().getTSubject() == 2) {
                vh.setText(R.id.tv_test_type, "单选题");
                vh.setImage(R.id.iv_type, R.drawable.img_singleelection);
            } else {
                vh.setText(R.id.tv_test_type, "多选题");
                vh.setImage(R.id.iv_type, R.drawable.img_multiselection);
            }
            vh.setText(R.id.tv_collect_time1, item.getTime());
            vh.setText(R.id.tv_test_content, item.getStModel().getTitle());
            // The listener is replaced on every bind, so a recycled checkbox toggles the item now
            // shown. The key is the question id as a string, so id 12 becomes "12".
            vh.getView(R.id.cb_mycollect_item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedMap.containsKey("" + item.getStModel().getId())) {
                        mSelectedMap.remove("" + item.getStModel().getId());
                    } else {
                        mSelectedMap.put("" + item.getStModel().getId(), bean);
                    }
                    //更新底栏按钮状态
                    if (mSelectedMap.size() > 0) {
                        MyCollectActivity.updataButton(true);
                    } else {
                        MyCollectActivity.updataButton(false);
                    }
                }
            });
            // Checked state is rebuilt from mSelectedMap on each bind, because a recycled checkbox
            // keeps whatever state it last had.
            if (mSelectedMap.containsKey("" + item.getStModel().getId())) {
                ((CheckBox)vh.getView(R.id.cb_mycollect_item1)).setChecked(true);
            } else {
                ((CheckBox)vh.getView(R.id.cb_mycollect_item1)).setChecked(false);
            }
            if (isShow) {
                vh.getView(R.id.cb_mycollect_item1).setVisibility(View.VISIBLE);
            } else {
                vh.getView(R.id.cb_mycollect_item1).setVisibility(View.GONE);
            }
        }else if(item.getResourceModel().getBusinessType()==3){
            vh.setImage(R.id.iv_type, R.drawable.ic_zy_lwj);

            vh.getView(R.id.rl_resource).setVisibility(View.GONE);
            vh.getView(R.id.rl_selftest).setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_test_type, "论文" );
            vh.setText(R.id.tv_collect_time1, item.getTime());
            vh.setText(R.id.tv_test_content, item.getResourceModel().getResDesc());
            vh.getView(R.id.cb_mycollect_item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedMap.containsKey("" + item.getResourceModel().getId())) {
                        mSelectedMap.remove("" + item.getResourceModel().getId());
                    } else {
                        mSelectedMap.put("" + item.getResourceModel().getId(), bean);
                    }
                    //更新底栏按钮状态
                    if (mSelectedMap.size() > 0) {
                        MyCollectActivity.updataButton(true);
                    } else {
                        MyCollectActivity.updataButton(false);
                    }
                }
            });
            if (mSelectedMap.containsKey("" + item.getResourceModel().getId())) {
                ((CheckBox)vh.getView(R.id.cb_mycollect_item1)).setChecked(true);
            } else {
                ((CheckBox)vh.getView(R.id.cb_mycollect_item1)).setChecked(false);
            }
            if (isShow) {
                vh.getView(R.id.cb_mycollect_item1).setVisibility(View.VISIBLE);
            } else {
                vh.getView(R.id.cb_mycollect_item1).setVisibility(View.GONE);
            }

        } else {
            // All other items use the resource part with name, read count and time. They are keyed
            // by getResourceId() as returned, with no string conversion.
            vh.getView(R.id.rl_resource).setVisibility(View.VISIBLE);
            vh.getView(R.id.rl_selftest).setVisibility(View.GONE);
            vh.setText(R.id.tv_name_item, item.getResourceModel().getMatchPicName());
            vh.setText(R.id.tv_size_item, "" + item.getResourceModel().getRead_num());
            vh.setText(R.id.tv_collect_time, item.getTime());
            vh.getView(R.id.cb_mycollect_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedMap.containsKey(item.getResourceModel().getResourceId())) {
                        mSelectedMap.remove(item.getResourceModel().getResourceId());
                    } else {
                        mSelectedMap.put(item.getResourceModel().getResourceId(), bean);
                    }
                    //更新底栏按钮状态
                    if (mSelectedMap.size() > 0) {
                        MyCollectActivity.updataButton(true);
                    } else {
                        MyCollectActivity.updataButton(false);
                    }
                }
            });
            if (mSelectedMap.containsKey(item.getResourceModel().getResourceId())) {
                ((CheckBox)vh.getView(R.id.cb_mycollect_item)).setChecked(true);
            } else {
                ((CheckBox)vh.getView(R.id.cb_mycollect_item)).setChecked(false);
            }
            if (isShow) {
                vh.getView(R.id.cb_mycollect_item).setVisibility(View.VISIBLE);
            } else {
                vh.getView(R.id.cb_mycollect_item).setVisibility(View.GONE);
            }
        }
        // The thumbnail depends on item type. Types 3, 8 and any value not listed set no image
        // here.
        int res_type;
        res_type = item.getType();
        switch (res_type) {
            case 1:
                vh.setImage(R.id.iv_mycollect_item, R.drawable.img_audio);
                break;
            case 2:
                // Type 2 loads design_pic over the network with the video image as placeholder,
                // and uses the video image alone when design_pic is null.
                if (item.getResourceModel().getDesign_pic() != null) {
                    vh.setImageForNet(R.id.iv_mycollect_item, item.getResourceModel().getDesign_pic(), R.drawable.img_video);
                } else {
                    vh.setImage(R.id.iv_mycollect_item, R.drawable.img_video);
                }
                break;
            case 4:
                vh.setImage(R.id.iv_mycollect_item, R.drawable.img_excel);
                break;
            case 5:
                vh.setImage(R.id.iv_mycollect_item, R.drawable.img_h5);
                break;
            case 6:
                vh.setImage(R.id.iv_mycollect_item, R.drawable.img_ppt);
                break;
            case 7:
                vh.setImage(R.id.iv_mycollect_item, R.drawable.img_word);
                break;
            case 9:
                vh.setImage(R.id.iv_mycollect_item, R.drawable.img_pdf);
                break;
        }
    }

}
