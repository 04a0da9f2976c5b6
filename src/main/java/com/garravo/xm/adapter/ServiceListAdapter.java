/*
 * Feeds service notification tips into a RecyclerView, one row of item_service_list per
 * ServiceTip. onCreateDefaultViewHolder inflates the row and wraps it in ServiceListViewHolder,
 * whose ButterKnife binding fills the four view fields. onBindDefaultViewHolder then reads those
 * fields to show an icon and label chosen by the tip's service id, the add time and the message
 * text. The base adapter supplies mInflater and mContext and decides when these two hooks run.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.ServiceTip;
import com.garravo.xm.util.StringUtils;

public class ServiceListAdapter extends BaseRecyclerAdapter<ServiceTip> {

    public ServiceListAdapter(Context context) {
        super(context, 2);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params, while leaving attachment to the RecyclerView.
        return new ServiceListViewHolder(mInflater.inflate(R.layout.item_service_list, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ServiceTip model, int position) {
        // The cast relies on default holders coming from onCreateDefaultViewHolder above, which
        // returns only ServiceListViewHolder.
        ServiceListViewHolder viewHolder = (ServiceListViewHolder) holder;
        // Ids 1 to 10 each set a matching icon and string resource, e.g. id 7 shows
        // icon_service_type_sign with service_type_sign. Id 6 is the one that uses the
        // icon_admin_bookcity drawable. Any other id sets neither view.
        switch (model.getSmServiceId()) {
            case 1:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_classspace);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_classspace));
                break;
            case 2:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_resource);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_resource));
                break;
            case 3:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_cloudclass);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_cloudclass));
                break;
            case 4:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_live);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_live));
                break;
            case 5:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_circle);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_circle));
                break;
            case 6:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_admin_bookcity);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_bookcity));
                break;
            case 7:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_sign);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_sign));
                break;
            case 8:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_answer);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_answer));
                break;
            case 9:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_work);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_work));
                break;
            case 10:
                viewHolder.ivServiceType.setImageResource(R.drawable.icon_service_type_notice);
                viewHolder.tvServiceType.setText(mContext.getResources().getString(R.string.service_type_notice));
                break;
            default:
                break;
        }
        viewHolder.tvServiceTypeAddtime.setText(StringUtils.millisToDataYMDHMIfThisYear(model.getSmAddTime()));
        // The time and content views are set for every id, including ids the switch does not
        // match.
        viewHolder.tvServiceMessageAndType.setText(model.getSmContent());

    }

    /**
     * Holds the four row views that the bind step writes to. The fields are package-private so the
     * binder class in this package can assign them directly.
     */
    static final class ServiceListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_service_type)
        ImageView ivServiceType;
        @Bind(R.id.tv_service_type)
        TextView tvServiceType;
        @Bind(R.id.tv_service_type_addtime)
        TextView tvServiceTypeAddtime;
        @Bind(R.id.tv_service_message_and_type)
        TextView tvServiceMessageAndType;

        public ServiceListViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView during construction, so they are set before
            // onBindDefaultViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
