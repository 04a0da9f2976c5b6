/*
 * Multi-select list of points. The selection lives in a map the caller supplies, keyed by tip id,
 * so it is shared with the caller and survives row recycling. Tapping a row toggles its entry and
 * repaints only that row. getPointMap returns the selected values.
 */
package com.garravo.xm.adapter.task;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.AllPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointAdapter extends BaseAdapter {
    private final List<AllPoint> mAllPoint1;
    /**
     * Shared with the caller and changed by clicks; it must be non-null, because getView and the
     * click listener call containsKey without a check.
     */
    private final Map<String, String> mSelectedMap;


    public PointAdapter(Context context, List<AllPoint> mAllPoint, Map<String, String> mSelectedMap) {
        this.mAllPoint1 = mAllPoint;
        this.mSelectedMap = mSelectedMap;
    }

    /**
     * Returns null, not an empty list, when the map is null or empty; otherwise the values in the
     * map's iteration order.
     */
    public List<String> getPointMap() {
        List<String> mTags = null;
        if (mSelectedMap != null && mSelectedMap.size() > 0) {
            mTags = new ArrayList<>();
            for (Map.Entry<String, String> stringEntry : mSelectedMap.entrySet()) {
                mTags.add(stringEntry.getValue());
            }
        }
        return mTags;
    }

    @Override
    public int getCount() {
        return mAllPoint1.size();
    }

    @Override
    public AllPoint getItem(int position) {
        return mAllPoint1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point, parent, false);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_test_content);
            viewHolder.ll_point = (LinearLayout) convertView.findViewById(R.id.ll_select_point);
            viewHolder.iv_point_ok = (ImageView) convertView.findViewById(R.id.iv_point_ok);
            // tv and tv_test_content are looked up by the same id, so the text and the colour go
            // to the same TextView.
            viewHolder.tv_test_content = (TextView) convertView.findViewById(R.id.tv_test_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(mAllPoint1.get(position).getName());
        final ViewHolder holder = viewHolder;
        viewHolder.ll_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggle: an existing key is removed, otherwise it is added. The value stored is
                // the tip id itself, so getPointMap yields the selected tip ids.
                if (mSelectedMap.containsKey(mAllPoint1.get(position).getTipId())) {
                    mSelectedMap.remove(mAllPoint1.get(position).getTipId());
                } else {
                    mSelectedMap.put(mAllPoint1.get(position).getTipId(), mAllPoint1.get(position).getTipId() + "");

                }
                // Repaints only this row through the captured holder, with no
                // notifyDataSetChanged; the selected and unselected states each have their own
                // icon visibility and text colour.
                if (mSelectedMap.containsKey(mAllPoint1.get(position).getTipId())) {
                    holder.iv_point_ok.setVisibility(View.VISIBLE);
                    holder.tv_test_content.setTextColor(Color.parseColor("#10c4ee"));
                } else {
                    holder.iv_point_ok.setVisibility(View.INVISIBLE);
                    holder.tv_test_content.setTextColor(Color.parseColor("#333333"));

                }

            }
        });
        // Selection state is applied again on every bind, since a recycled row keeps the icon and
        // colour of its previous item.
        if (mSelectedMap.containsKey(mAllPoint1.get(position).getTipId())) {
            viewHolder.iv_point_ok.setVisibility(View.VISIBLE);
            viewHolder.tv_test_content.setTextColor(Color.parseColor("#10c4ee"));
        } else {
            viewHolder.iv_point_ok.setVisibility(View.INVISIBLE);
            viewHolder.tv_test_content.setTextColor(Color.parseColor("#333333"));

        }

        return convertView;
    }

    class ViewHolder {

        TextView tv;
        LinearLayout ll_point;
        ImageView iv_point_ok;
        TextView tv_test_content;
    }
}
