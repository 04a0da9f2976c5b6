package com.garravo.xm.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.garravo.xm.util.ImageLoader;

/**
 * Row holder of the ListView adapters built on BaseListAdapter: it keeps the row's views by id and
 * fills them. A recycled row is reused only when it was inflated from the same layout.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final int mLayoutId;
    private final RequestManager mImageLoader;

    private ViewHolder(LayoutInflater inflater, RequestManager imageLoader, ViewGroup parent, int layoutId) {
        mConvertView = inflater.inflate(layoutId, parent, false);
        mConvertView.setTag(this);
        mLayoutId = layoutId;
        mImageLoader = imageLoader;
    }

    /**
     * Returns the holder of convertView when it shows layoutId, otherwise a holder of a newly
     * inflated row.
     */
    public static ViewHolder getViewHolder(LayoutInflater inflater, RequestManager imageLoader,
                                           View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).mLayoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(inflater, imageLoader, parent, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setImage(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setImageForNet(int viewId, String url) {
        ImageLoader.loadImage(mImageLoader, (ImageView) getView(viewId), url);
    }

    /**
     * placeholder is shown while loading and when the load fails.
     */
    public void setImageForNet(int viewId, String url, int placeholder) {
        ImageLoader.loadImage(mImageLoader, (ImageView) getView(viewId), url, placeholder);
    }
}
