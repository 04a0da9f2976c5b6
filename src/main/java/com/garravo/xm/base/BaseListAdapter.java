package com.garravo.xm.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.RequestManager;
import com.garravo.xm.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ListView adapter over a list of T. Subclasses name the row layout in getLayoutId and fill the
 * row in convert through a ViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected Callback mCallback;

    /**
     * What the adapter needs from its host (a list fragment, an activity or a dialog).
     */
    public interface Callback {
        RequestManager getImgLoader();

        Context getContext();

        Date getSystemTime();
    }

    /**
     * Adapter without a host: rows are inflated from the list's context and cannot load network
     * images.
     */
    public BaseListAdapter() {
        mDatas = new ArrayList<T>();
    }

    public BaseListAdapter(Callback callback) {
        mCallback = callback;
        mInflater = LayoutInflater.from(callback.getContext());
        mDatas = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        T item = getItem(position);
        ViewHolder vh = ViewHolder.getViewHolder(mInflater, mCallback != null ? mCallback.getImgLoader() : null,
                convertView, parent, getLayoutId(position, item));
        convert(vh, item, position);
        return vh.getConvertView();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addItem(List<T> items) {
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewHolder vh, T item, int position);

    protected abstract int getLayoutId(int position, T item);
}
