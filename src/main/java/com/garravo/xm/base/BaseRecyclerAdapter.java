package com.garravo.xm.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garravo.xm.R;
import com.garravo.xm.adapter.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with an optional header row (from an
 * OnLoadingHeaderCallBack) and an optional footer row that shows the load state, both only while
 * there are items. The mode given to the constructor picks them: 0 items only, 1 header, 2
 * footer, 3 both. Subclasses create and
 * bind the item rows; item positions handed to them and to the listeners are indexes in the item
 * list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NEITHER = 0;
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;

    /** Footer states (setState). */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_INVALID_NETWORK = 3;
    public static final int STATE_HIDE = 5;
    public static final int STATE_REFRESHING = 6;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    /**
     * Mode of the adapter constructed last. Kept static because HotNewsListAdapter reads it; this
     * class itself uses the instance mode.
     */
    public static int BEHAVIOR_MODE;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItems;
    protected int mState = STATE_HIDE;
    private final int mBehaviorMode;

    protected OnLoadingHeaderCallBack onLoadingHeaderCallBack;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Set on every item row; reports the row's item index to the OnItemClickListener.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(getIndex(holder.getAdapterPosition()), holder.getItemId());
            }
        }
    };

    protected View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            if (onItemLongClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemLongClickListener.onLongClick(getIndex(holder.getAdapterPosition()), holder.getItemId());
                return true;
            }
            return false;
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position, long itemId);
    }

    /**
     * Supplies the header row in modes 1 and 3.
     */
    public interface OnLoadingHeaderCallBack {
        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }

    public BaseRecyclerAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<T>();
        mBehaviorMode = mode;
        BEHAVIOR_MODE = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                if (onLoadingHeaderCallBack == null) {
                    throw new IllegalArgumentException("you have to impl the interface when using this viewType");
                }
                return onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
            case VIEW_TYPE_FOOTER:
                return new FooterViewHolder(mInflater.inflate(R.layout.recycler_footer_view, parent, false));
            default:
                RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
                if (holder != null) {
                    holder.itemView.setTag(holder);
                    holder.itemView.setOnClickListener(onClickListener);
                    holder.itemView.setOnLongClickListener(onLongClickListener);
                }
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                if (onLoadingHeaderCallBack != null) {
                    onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
                }
                break;
            case VIEW_TYPE_FOOTER:
                bindFooter((FooterViewHolder) holder);
                break;
            default:
                int index = getIndex(position);
                onBindDefaultViewHolder(holder, mItems.get(index), index);
                break;
        }
    }

    private void bindFooter(FooterViewHolder fvh) {
        fvh.itemView.setVisibility(View.VISIBLE);
        switch (mState) {
            case STATE_NO_MORE:
                fvh.tv_footer.setText("");
                fvh.pb_footer.setVisibility(View.GONE);
                break;
            case STATE_INVALID_NETWORK:
                fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_network_error));
                fvh.pb_footer.setVisibility(View.GONE);
                break;
            case STATE_HIDE:
                fvh.itemView.setVisibility(View.GONE);
                break;
            case STATE_LOAD_ERROR:
                fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_load_error));
                fvh.pb_footer.setVisibility(View.GONE);
                break;
            case STATE_LOAD_MORE:
            case STATE_LOADING:
                fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_loading));
                fvh.pb_footer.setVisibility(View.VISIBLE);
                break;
            case STATE_REFRESHING:
                fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_refreshing));
                fvh.pb_footer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return VIEW_TYPE_HEADER;
        }
        if (position + 1 == getItemCount() && hasFooter()) {
            return VIEW_TYPE_FOOTER;
        }
        return 0;
    }

    /**
     * Header and footer rows are only shown along with items, so an empty list has no rows (the
     * list screens test getItemCount() == 0 to show their error layout).
     */
    @Override
    public int getItemCount() {
        if (mItems.isEmpty()) {
            return 0;
        }
        return mItems.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    private boolean hasHeader() {
        return mBehaviorMode == ONLY_HEADER || mBehaviorMode == BOTH_HEADER_FOOTER;
    }

    private boolean hasFooter() {
        return mBehaviorMode == ONLY_FOOTER || mBehaviorMode == BOTH_HEADER_FOOTER;
    }

    /**
     * Item index of an adapter position (the header row shifts the items by one).
     */
    public int getIndex(int position) {
        return hasHeader() ? position - 1 : position;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Item at an item index, or null when the index is out of range.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets the footer state; update redraws the footer row.
     */
    public void setState(int state, boolean update) {
        mState = state;
        if (update && hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack onLoadingHeaderCallBack) {
        this.onLoadingHeaderCallBack = onLoadingHeaderCallBack;
    }
}
