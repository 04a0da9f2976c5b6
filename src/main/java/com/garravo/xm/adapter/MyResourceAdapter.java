/*
 * Adapts MyResource items to a RecyclerView, inflating a grid cell layout with a title and a cover
 * image for each holder. The holder's views are filled by ButterKnife, through its generated
 * ViewBinder, when the holder is built.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.student.MyResource;

public class MyResourceAdapter extends BaseRecyclerAdapter<MyResource> {
    private Context context;
    public MyResourceAdapter(Context context){
        super(context, 2);
        this.context = context;
    }
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with mContext from the base class, not the context field of this
        // class.
        return new ResourceListHolderView(LayoutInflater.from(mContext).inflate(R.layout.item_resource_grid, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MyResource model, int position) {
        ResourceListHolderView view = (ResourceListHolderView) holder;
    }

    public static final class ResourceListHolderView extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_book_name)
        public TextView tvBookName;
        @Bind(R.id.iv_cover)
        public ImageView ivCover;

        public ResourceListHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
