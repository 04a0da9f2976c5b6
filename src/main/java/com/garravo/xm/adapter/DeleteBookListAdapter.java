/*
 * Shows books in a RecyclerView for bulk deletion. A long press on any row enters edit mode, which
 * reveals a check box on every row. In edit mode, taps toggle a book's checked flag and keep
 * checked books in a separate list that getCheckedDta returns. Changes are broadcast to registered
 * IReaderObserver instances: each toggle fires onChecked, and each edit-mode switch fires
 * onRestore and then onEditChanged.
 */
package com.garravo.xm.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.BookUpdateInfo;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.TLog;

import java.util.ArrayList;
import java.util.List;

public class DeleteBookListAdapter extends BaseRecyclerAdapter<BookUpdateInfo> {

    private OnCoverLongClickListener onCoverLongClickListener;
    /**
     * Books currently checked in edit mode. The click handler keeps this list in step with each
     * book's checked flag, and it is emptied when edit mode ends.
     */
    private List<BookUpdateInfo> mCheckedData = new ArrayList<>();
    /**
     * Sends notifications to the observers added through registerObserver.
     */
    private IReaderObservable       mObservable = new IReaderObservable();
    /**
     * Controls whether the check box is visible in every bound row.
     */
    private boolean isInEditMode = false;
	
	public DeleteBookListAdapter(Context context) {
		super(context, 0);
	}

	public void registerObserver(IReaderObserver observer) {
        mObservable.registerObserver(observer);
    }

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent,
			int viewType) {
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.item_delete_book_list, parent, false);

		DeleteBookListViewHolder viewHolder = new DeleteBookListViewHolder(rootView);
        
		return viewHolder;
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder,
                                           final BookUpdateInfo data, int position) {
		final DeleteBookListViewHolder viewHolder = (DeleteBookListViewHolder) holder;

		// Loads the cover with Glide, using the same placeholder image while loading and on error.
		ImageLoader.loadImage(Glide.with(mContext), viewHolder.i_reader_folder_bg, data.getCover_pic(),
                R.mipmap.img_shuzhanweitu, R.mipmap.img_shuzhanweitu, false);
        // The check box shows the book's own checked flag, so the state survives view recycling.
        if (isInEditMode) {
            viewHolder.i_reader_folder_check_box.setVisibility(View.VISIBLE);
            if (data.isChecked()) {
                viewHolder.i_reader_folder_check_box.setBackgroundResource(R.drawable.ic_checked);
            } else {
                viewHolder.i_reader_folder_check_box.setBackgroundResource(R.drawable.ic_unchecked);
            }
        } else {
            viewHolder.i_reader_folder_check_box.setVisibility(View.GONE);
        }

        // A long press on any row switches the whole list into edit mode. Returning true consumes
        // the event so no click follows.
        viewHolder.rl_delete_book.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                setEditMode(true);
                return true;
            }
        });
        viewHolder.rl_delete_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TLog.log(this.getClass().getName(), "  viewHolder.rl_delete_book.setOnClickListener");
                // Outside edit mode a tap only logs.
                if (isInEditMode){
                    // The flag and the list are toggled together; the contains checks keep the
                    // list free of duplicates.
                    if (data.isChecked()) {
                        data.setChecked(false);
                        if (mCheckedData.contains(data)) {
                            mCheckedData.remove(data);
                        }
                    } else {
                        data.setChecked(true);
                        if (!mCheckedData.contains(data)) {
                            mCheckedData.add(data);
                        }
                    }
                    // Observers receive the state after the toggle.
                    mObservable.notifyItemCheckChanged(data.isChecked());
                    // The check box shrinks to zero scale and grows back. Its drawable is swapped
                    // when the animation starts, so the new state appears as it grows.
                    viewHolder.i_reader_folder_check_box.setScaleX(0f);
                    viewHolder.i_reader_folder_check_box.setScaleY(0f);
                    viewHolder.i_reader_folder_check_box.animate().scaleX(1f).scaleY(1f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            viewHolder.i_reader_folder_check_box.setBackgroundResource(data.isChecked() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewHolder.i_reader_folder_check_box.setScaleX(1f);
                            viewHolder.i_reader_folder_check_box.setScaleY(1f);
                            // The view's animator is reused, so clearing the listener stops this
                            // callback from firing on a later animation of the same view, which
                            // may be bound to another book.
                            viewHolder.i_reader_folder_check_box.animate().setListener(null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Cancelling restores full scale so an interrupted animation does not
                            // leave the box shrunk.
                            viewHolder.i_reader_folder_check_box.setScaleX(1f);
                            viewHolder.i_reader_folder_check_box.setScaleY(1f);
                            viewHolder.i_reader_folder_check_box.animate().setListener(null);
                        }
                    });
                }
            }
        });
	}


    public void setOnCoverLongClickListener(OnCoverLongClickListener onCoverLongClickListener) {
        this.onCoverLongClickListener = onCoverLongClickListener;
    }

    /**
     * Leaving edit mode unchecks the books in the checked list and every item in mItems, then
     * clears the list; entering edit mode keeps the existing flags. Either way the list is redrawn
     * and observers get onRestore followed by onEditChanged.
     */
    public void setEditMode(boolean isEditMode){
        isInEditMode = isEditMode;
        if (!isEditMode){
            if (mCheckedData.size() > 0){
                for (BookUpdateInfo bookUpdateInfo : mCheckedData) {
                    bookUpdateInfo.setChecked(false);
                }
                mCheckedData.clear();
            }

            // Resets every loaded item, including any flagged as checked that are not in the list.
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
        mObservable.notifyItemRestore();
        mObservable.notifyItemEditModeChanged(isEditMode);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BookUpdateInfo> getCheckedDta(){
        return mCheckedData;
    }

	public interface OnCoverLongClickListener {
        void onCoverLongClick();
    }

	public final static class DeleteBookListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_delete_book_cover) ImageView i_reader_folder_bg;
        @Bind(R.id.i_reader_folder_check_box) TextView i_reader_folder_check_box;
        @Bind(R.id.rl_delete_book) RelativeLayout rl_delete_book;

        public DeleteBookListViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

    /**
     * Callbacks have empty default bodies, so an observer overrides only what it needs.
     */
    public abstract static class IReaderObserver{
        public void onEditChanged(boolean isEditMode) {
        }

        public void onChecked(boolean isChecked) {
        }
        public void onRestore() {
        }
    }
    
    /**
     * Each notify method walks the observers from last to first, so an observer that unregisters
     * itself during its callback does not cause a later observer to be skipped.
     */
    static class IReaderObservable extends Observable<IReaderObserver> {
        public void notifyItemEditModeChanged(boolean isEditMode) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onEditChanged(isEditMode);
            }
        }

        public void notifyItemCheckChanged(boolean isChecked) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChecked(isChecked);
            }
        }

        public void notifyItemRestore(){
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRestore();
            }
        }
        public boolean isRegister(BookShelfAdapter.IReaderObserver observer) {
            return mObservers.contains(observer);
        }
    }

}
