/*
 * Binds class resources into selectable cards and tracks up to nine chosen items in a shared list.
 * Each bind fills the row's name, a cover picked by resource type, and a check mark drawn from
 * list membership, then wires three handlers. A tap on the row toggles selection and tells the
 * hosting activity, a long press forwards the item to the long-click listener, and the transfer
 * icon sends the resource on. The host refreshes itself through CallBackResourceActivity after
 * each tap.
 */
package com.garravo.xm.ui.tclasspage;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.TClassResource;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级资源列表适配器
 *
 */
public class TClassResourceListAdapter extends BaseRecyclerAdapter<TClassResource> {
    private View itemView;

    private OnItemLongClickListener itemLongClickListener;

    /**
     * Selected items in tap order, public so callers outside the adapter can read or change it;
     * membership uses TClassResource's equals through List.contains and remove.
     */
    public List<TClassResource> selectedResourceSet;

    /**
     * Selection cap: isFullInSelectedPhotoArrayList turns true once the list holds this many, and
     * any value of 0 or below blocks all selection.
     */
    int maxSelectedPhotoCount = 9;
    /**
     * Field initializers run after the super constructor returns, so mContext is read only after
     * BaseRecyclerAdapter's constructor has run.
     */
    private RequestManager reqManager = Glide.with(mContext);

    private Activity mActivity;

    public TClassResourceListAdapter(Context context, Activity activity) {
        super(context, 0);
        mActivity = activity;
        selectedResourceSet = new ArrayList<>(9);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(mContext).inflate(
                R.layout.item_tclass_resource, parent, false);

        return new ResourceContentViewHold(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder,
            final TClassResource item, int position) {
        final ResourceContentViewHold viewHold = (ResourceContentViewHold) holder;

        // A zero flag on the logged-in user hides the transfer icon and any other value shows it;
        // it is reset on every bind because holders are recycled.
        if (AppContext.getInstance().getLoginUser().getIs_openDZXY() == 0) {
            viewHold.iv_transfer_resource.setVisibility(View.GONE);
        } else {
            viewHold.iv_transfer_resource.setVisibility(View.VISIBLE);
        }

        viewHold.card_view_resource.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onLongClick(item);
                }
                // Returns true even when no listener is set, so the long press is always consumed.
                return true;
            }
        });

        //标题
        if (StringUtils.isEmpty(item.getRes_name())) {
            // Empty names still set empty text, so a recycled row never keeps the previous item's
            // title.
            viewHold.tv_resource_name.setText("");
        } else {
            viewHold.tv_resource_name.setText(item.getRes_name());
        }

        //资源类型

        switch (item.getRes_type()) {
            // Types 1, 2, 4, 6, 7 and 9 use fixed icons, and type 10 loads the resource URL as an
            // image.
            case 1://音频
                viewHold.iv_resource_cover.setImageResource(R.drawable.img_audio);
                break;
            case 7://word
                viewHold.iv_resource_cover.setImageResource(R.drawable.img_word);
                break;
            case 4://excel
                viewHold.iv_resource_cover.setImageResource(R.drawable.img_excel);
                break;
            case 6://ppt
                viewHold.iv_resource_cover.setImageResource(R.drawable.img_ppt);
                break;
            case 9://pdf
                viewHold.iv_resource_cover.setImageResource(R.drawable.img_pdf);
                break;
            case 2://lv视频
                viewHold.iv_resource_cover.setImageResource(R.drawable.img_lshipin);
                break;
            case 10://img
                ImageLoader.loadImage(reqManager, viewHold.iv_resource_cover, item.getRes_url(), "https://resource.publisher.example");
                break;
            // Other types clear the cover image so a recycled holder shows no stale cover.
            default:
                viewHold.iv_resource_cover.setImageDrawable(null);
                break;
        }
        // The check mark is redrawn from list membership on every bind, so it stays correct after
        // recycling.
        if (checkIsExistedInSelectedPhotoArrayList(item)) {
            viewHold.iv_check_box.setImageResource(R.drawable.btn_courseware_resources_pressed);
        } else {
            viewHold.iv_check_box.setImageResource(R.drawable.btn_courseware_resources_normal);
        }

        final ResourceContentViewHold capturedViewHold = viewHold;
        // The item is stored as a tag on the row, and the click handler reads the entity from the
        // clicked view rather than from the captured item.
        viewHold.ll_resource_item.setTag(R.id.ll_resource_item, item);

        viewHold.ll_resource_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("TClassResourceListAdapter", "fl_resource_item onClick");
                TClassResource entity = (TClassResource) v.getTag(R.id.ll_resource_item);

                // Selection changes only when an activity was supplied: tapping a selected item
                // removes it; otherwise the item is added unless the cap is reached, in which case
                // a toast shows.
                if (mActivity != null) {
                    if (checkIsExistedInSelectedPhotoArrayList(entity)) {
                        capturedViewHold.iv_check_box.setImageResource(R.drawable.btn_courseware_resources_normal);
                        removeSelectedPhoto(entity);
                    } else {
                        if (!isFullInSelectedPhotoArrayList()) {
                            capturedViewHold.iv_check_box.setImageResource(R.drawable.btn_courseware_resources_pressed);
                            addSelectedPhoto(entity);
                        } else {
                            AppContext.showToast("最多选择9个资源");
                        }
                    }

                    // Any host that implements CallBackResourceActivity is told to refresh after
                    // every tap, including a refused tenth pick.
                    if (mActivity instanceof CallBackResourceActivity) {
                        ((CallBackResourceActivity) mActivity).updateActivityViewUI();
                    }
                }
            }
        });

        viewHold.iv_transfer_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log(getClass().getName(), "iv_transfer_resource =======");
                // Sends the type and id as decimal strings, along with the URL, to the
                // dzxy/sendResource path.
                Utils.transforResource(mContext, "dzxy/sendResource"
                        , item.getRes_type() + "", item.getRes_url(), item.getResourceId() + "");
            }
        });
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    @Override
    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener onLongClickListener) {
        // The argument must implement this adapter's OnItemLongClickListener, because any other
        // listener makes the cast throw ClassCastException.
        itemLongClickListener = (OnItemLongClickListener) onLongClickListener;
    }

    /**
     * 资源长按点击事件
     *
     */
    public interface OnItemLongClickListener {
        public void onLongClick(TClassResource bean);
    }

    public static final class ResourceContentViewHold extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view_resource)
        CardView card_view_resource;

        @Bind(R.id.iv_resource_cover)
        ImageView iv_resource_cover;

        @Bind(R.id.tv_resource_name)
        TextView tv_resource_name;

        @Bind(R.id.iv_transfer_resource)
        ImageView iv_transfer_resource;

        @Bind(R.id.iv_check_box)
        ImageView iv_check_box;

        @Bind(R.id.ll_resource_item)
        LinearLayout ll_resource_item;

        public ResourceContentViewHold(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public boolean checkIsExistedInSelectedPhotoArrayList(TClassResource photo) {
        // True only when the list is non-null, non-empty and contains an equal item.
        return !(selectedResourceSet == null || selectedResourceSet.size() == 0 || !selectedResourceSet.contains(photo));
    }


    public void removeSelectedPhoto(TClassResource photo) {
        selectedResourceSet.remove(photo);
    }

    public boolean isFullInSelectedPhotoArrayList() {
        // With the cap at 9, eight selections leave room for one more, and nine make this true.
        return maxSelectedPhotoCount <= 0 || selectedResourceSet.size() >= maxSelectedPhotoCount;
    }

    public void addSelectedPhoto(TClassResource photo) {
        // Appends without checking the cap or duplicates; the click handler checks both before
        // calling it.
        selectedResourceSet.add(photo);
    }

    public interface CallBackResourceActivity {
        void updateActivityViewUI();
    }
}
