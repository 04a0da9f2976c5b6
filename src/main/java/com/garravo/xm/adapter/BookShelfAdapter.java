package com.garravo.xm.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Observable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;
import com.garravo.xm.bean.IReaderMockData;
import com.garravo.xm.bean.IReaderMockDataGroup;
import com.garravo.xm.databinding.ItemIReaderFolderBinding;
import com.garravo.xm.fragment.bookshelf.BookShelfFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter of the bookshelf grid (shown by DraggableBookView). Cells are books, folders
 * (IReaderMockDataGroup) and the "add_book" tile, which stays last. Tapping a book opens it,
 * tapping the tile asks to verify a new book, tapping a folder opens its books in the sub dialog.
 * A long press enters edit mode, where taps check books for deletion; DraggableBookView then
 * drags the cell onto another book to make a folder, into a folder, or to another place. In the
 * sub dialog a long press takes a book out of its folder; a folder left with one book is undone.
 * Observers hear about checks, edit mode and the sub dialog closing.
 */
public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    /** textbookId and cover_pic of the tile BookShelfFragment appends. */
    private static final String ADD_BOOK = "add_book";
    private static final String NEW_FOLDER_NAME = "新建分组";
    private static final int SUB_SPAN_COUNT = 3;
    /** A folder cell shows the covers of its first four books (FolderGridLayout is 2 x 2). */
    private static final int FOLDER_PREVIEW_COUNT = 4;

    private final FragmentActivity mActivity;
    private final List<IReaderMockData> mMockSource = new ArrayList<>();
    /** Checked books in the order they were tapped. */
    private final List<IReaderMockData> mCheckedData = new ArrayList<>();
    private final IReaderObservable mObservable = new IReaderObservable();
    private boolean mEditMode;
    private OnBookClick mBookClick;
    private OnVerifyClick mVerifyClick;

    private Dialog mSubDialog;
    private TextView mSubTitle;
    private SubAdapter mSubAdapter;
    /** Folder shown in the sub dialog, null when it is closed. */
    private IReaderMockDataGroup mOpenGroup;
    /** Position of the cell being dragged, drawn faint; NO_POSITION when none. */
    private int mDragPosition = RecyclerView.NO_POSITION;

    /**
     * BookShelfFragment passes a new, unattached instance of itself; the adapter does not use
     * it and reports clicks through the listeners instead.
     */
    public BookShelfAdapter(FragmentActivity activity, BookShelfFragment fragment) {
        mActivity = activity;
    }

    public void registerObserver(IReaderObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void setBookClickListener(OnBookClick listener) {
        mBookClick = listener;
    }

    public void setOnVerifyClickListener(OnVerifyClick listener) {
        mVerifyClick = listener;
    }

    /**
     * Shows a copy of source; later changes to the caller's list do not reach the shelf. Checks
     * on books that are gone are dropped, and an open folder shows its new contents (or closes
     * when it is gone).
     */
    public void setMockSource(List<IReaderMockData> source) {
        mMockSource.clear();
        if (source != null) {
            mMockSource.addAll(source);
        }
        mDragPosition = RecyclerView.NO_POSITION;
        boolean dropped = false;
        Iterator<IReaderMockData> checkedIt = mCheckedData.iterator();
        while (checkedIt.hasNext()) {
            if (!isOnShelf(checkedIt.next())) {
                checkedIt.remove();
                dropped = true;
            }
        }
        if (dropped && mCheckedData.isEmpty()) {
            mObservable.notifyRestore();
        }
        if (mOpenGroup != null) {
            mOpenGroup = findGroup(mOpenGroup.getBookGroupId());
            if (mOpenGroup == null) {
                mSubDialog.dismiss();
            } else {
                mSubTitle.setText(mOpenGroup.getCategory());
                mSubAdapter.notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }

    /** The shelf as arranged now, including folders made by dragging; the live list. */
    public List<IReaderMockData> getMockSource() {
        return mMockSource;
    }

    /** The checked books; the live list. */
    public List<IReaderMockData> getCheckedDta() {
        return mCheckedData;
    }

    /** The folder dialog, or null before a folder was first opened. */
    public Dialog getSubDialog() {
        return mSubDialog;
    }

    /** Adapter of the folder dialog's grid, or null before a folder was first opened. */
    public RecyclerView.Adapter getSubAdapter() {
        return mSubAdapter;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Enters or leaves edit mode. Leaving unchecks every book. Observers get onRestore, then
     * onEditChanged.
     */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        if (!editMode) {
            mCheckedData.clear();
        }
        notifyDataSetChanged();
        if (mSubAdapter != null) {
            mSubAdapter.notifyDataSetChanged();
        }
        mObservable.notifyRestore();
        mObservable.notifyEditChanged(editMode);
    }

    /**
     * Takes the checked books off the shelf and out of their folders; folders left empty go too.
     * The checked list is emptied.
     */
    public void removeAllCheckedBook() {
        for (IReaderMockData checked : mCheckedData) {
            mMockSource.remove(checked);
            for (IReaderMockData item : mMockSource) {
                if (item instanceof IReaderMockDataGroup) {
                    ((IReaderMockDataGroup) item).getmChild().remove(checked);
                }
            }
        }
        Iterator<IReaderMockData> it = mMockSource.iterator();
        while (it.hasNext()) {
            IReaderMockData item = it.next();
            if (item instanceof IReaderMockDataGroup && ((IReaderMockDataGroup) item).getmChild().isEmpty()) {
                it.remove();
            }
        }
        mCheckedData.clear();
        if (mOpenGroup != null) {
            if (mMockSource.contains(mOpenGroup)) {
                mSubAdapter.notifyDataSetChanged();
            } else {
                mSubDialog.dismiss();
            }
        }
        notifyDataSetChanged();
    }

    // ---- used by DraggableBookView ----

    /** Books and folders can be dragged, the add tile cannot. */
    public boolean canDrag(int position) {
        return isValid(position) && !isAddTile(mMockSource.get(position));
    }

    /**
     * Drops the book at from onto the cell at to: two books become a new folder at to, a book
     * on a folder joins it. Folders and the add tile do not merge; returns false then.
     */
    public boolean merge(int from, int to) {
        if (from == to || !canDrag(from) || !canDrag(to)) {
            return false;
        }
        IReaderMockData dragged = mMockSource.get(from);
        IReaderMockData target = mMockSource.get(to);
        if (dragged instanceof IReaderMockDataGroup) {
            return false;
        }
        if (target instanceof IReaderMockDataGroup) {
            ((IReaderMockDataGroup) target).addChild(dragged);
        } else {
            IReaderMockDataGroup group = new IReaderMockDataGroup();
            group.setBookGroupId(newGroupId());
            group.setCategory(NEW_FOLDER_NAME);
            group.addChild(target);
            group.addChild(dragged);
            mMockSource.set(to, group);
        }
        mMockSource.remove(from);
        notifyDataSetChanged();
        return true;
    }

    /** Moves the cell at from to position to; the add tile neither moves nor is passed. */
    public boolean move(int from, int to) {
        if (from == to || !canDrag(from) || !canDrag(to)) {
            return false;
        }
        mMockSource.add(to, mMockSource.remove(from));
        notifyItemMoved(from, to);
        return true;
    }

    /** Marks the cell being dragged (NO_POSITION for none). */
    public void setDragPosition(int position) {
        int old = mDragPosition;
        mDragPosition = position;
        if (isValid(old)) {
            notifyItemChanged(old);
        }
        if (isValid(position)) {
            notifyItemChanged(position);
        }
    }

    // ---- main grid ----

    @Override
    public int getItemCount() {
        return mMockSource.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindCell(holder, mMockSource.get(position));
        holder.itemView.setAlpha(position == mDragPosition ? 0.3f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (isValid(pos)) {
                    onItemClick(mMockSource.get(pos), holder, pos);
                }
            }
        });
    }

    private void onItemClick(IReaderMockData item, ViewHolder holder, int position) {
        if (item instanceof IReaderMockDataGroup) {
            showSubDialog((IReaderMockDataGroup) item);
        } else if (isAddTile(item)) {
            if (!mEditMode && mVerifyClick != null) {
                mVerifyClick.onVerifyClick();
            }
        } else if (mEditMode) {
            toggleChecked(item);
            notifyItemChanged(position);
        } else if (mBookClick != null) {
            mBookClick.onBookClick(item.getTname(), item.getTextbookId(), item.getCover_pic(), holder, position);
        }
    }

    private void toggleChecked(IReaderMockData book) {
        boolean checked = !mCheckedData.contains(book);
        if (checked) {
            mCheckedData.add(book);
        } else {
            mCheckedData.remove(book);
        }
        mObservable.notifyChecked(checked);
    }

    // ---- cells ----

    private ViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_i_reader_folder, parent, false);
        return new ViewHolder(ItemIReaderFolderBinding.bind(view));
    }

    private void bindCell(ViewHolder holder, IReaderMockData item) {
        ItemIReaderFolderBinding b = holder.binding;
        b.iReaderFolder.setMergeHint(false);
        if (item instanceof IReaderMockDataGroup) {
            IReaderMockDataGroup group = (IReaderMockDataGroup) item;
            b.iReaderFolderContent.setVisibility(View.GONE);
            b.iReaderFolderBg.setVisibility(View.VISIBLE);
            b.iReaderFolderGrid.setVisibility(View.VISIBLE);
            b.iReaderFolderGrid.removeAllViews();
            List<IReaderMockData> books = group.getmChild();
            for (int i = 0; i < books.size() && i < FOLDER_PREVIEW_COUNT; i++) {
                ImageView cover = new ImageView(mActivity);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadCover(cover, books.get(i).getCover_pic());
                b.iReaderFolderGrid.addView(cover);
            }
            b.iReaderFolderTag.setText(group.getCategory() == null ? "" : group.getCategory());
            b.iReaderFolderCheckBox.setVisibility(View.GONE);
        } else {
            b.iReaderFolderBg.setVisibility(View.GONE);
            b.iReaderFolderGrid.setVisibility(View.GONE);
            b.iReaderFolderGrid.removeAllViews();
            b.iReaderFolderContent.setVisibility(View.VISIBLE);
            if (isAddTile(item)) {
                Glide.clear(b.iReaderFolderContent);
                b.iReaderFolderContent.setImageResource(R.drawable.img_yanzhengcaise);
                b.iReaderFolderTag.setText("");
                b.iReaderFolderCheckBox.setVisibility(View.GONE);
            } else {
                loadCover(b.iReaderFolderContent, item.getCover_pic());
                b.iReaderFolderTag.setText(item.getTname() == null ? "" : item.getTname());
                if (mEditMode) {
                    b.iReaderFolderCheckBox.setVisibility(View.VISIBLE);
                    b.iReaderFolderCheckBox.setBackgroundResource(mCheckedData.contains(item)
                            ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                } else {
                    b.iReaderFolderCheckBox.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadCover(ImageView view, String url) {
        Glide.with(mActivity).load(url).placeholder(R.mipmap.img_shuzhanweitu)
                .error(R.mipmap.img_shuzhanweitu).centerCrop().into(view);
    }

    private static boolean isAddTile(IReaderMockData item) {
        return ADD_BOOK.equals(item.getTextbookId()) || ADD_BOOK.equals(item.getCover_pic());
    }

    private boolean isValid(int position) {
        return position >= 0 && position < mMockSource.size();
    }

    private boolean isOnShelf(IReaderMockData book) {
        if (mMockSource.contains(book)) {
            return true;
        }
        for (IReaderMockData item : mMockSource) {
            if (item instanceof IReaderMockDataGroup && ((IReaderMockDataGroup) item).getmChild().contains(book)) {
                return true;
            }
        }
        return false;
    }

    private IReaderMockDataGroup findGroup(long groupId) {
        for (IReaderMockData item : mMockSource) {
            if (item instanceof IReaderMockDataGroup && ((IReaderMockDataGroup) item).getBookGroupId() == groupId) {
                return (IReaderMockDataGroup) item;
            }
        }
        return null;
    }

    /** A group id no folder on the shelf has yet; 0 stays "no folder" in BookShelfDB. */
    private long newGroupId() {
        long id = System.currentTimeMillis();
        while (findGroup(id) != null) {
            id++;
        }
        return id;
    }

    // ---- folder dialog ----

    private void showSubDialog(IReaderMockDataGroup group) {
        if (mSubDialog == null) {
            float density = mActivity.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout content = new LinearLayout(mActivity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad);
            content.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            mSubTitle = new TextView(mActivity);
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mSubTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            mSubTitle.setPadding(0, 0, 0, pad / 2);
            content.addView(mSubTitle);
            RecyclerView grid = new RecyclerView(mActivity);
            grid.setLayoutManager(new GridLayoutManager(mActivity, SUB_SPAN_COUNT));
            mSubAdapter = new SubAdapter();
            grid.setAdapter(mSubAdapter);
            content.addView(grid, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mSubDialog = new Dialog(mActivity, R.style.SubDialogStyle);
            mSubDialog.setContentView(content);
            mSubDialog.setCanceledOnTouchOutside(true);
            mSubDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mOpenGroup = null;
                    mObservable.notifyHideSubDialog();
                }
            });
        }
        mOpenGroup = group;
        mSubTitle.setText(group.getCategory() == null ? "" : group.getCategory());
        mSubAdapter.notifyDataSetChanged();
        mSubDialog.show();
    }

    /**
     * Takes the book at index out of the open folder and puts it on the shelf before the add
     * tile. A folder left with one book is replaced by that book, and the dialog closes.
     */
    private void takeOutOfFolder(int index) {
        IReaderMockDataGroup group = mOpenGroup;
        if (group == null || index < 0 || index >= group.getmChild().size()) {
            return;
        }
        IReaderMockData book = group.getmChild().remove(index);
        int insertAt = mMockSource.size();
        if (insertAt > 0 && isAddTile(mMockSource.get(insertAt - 1))) {
            insertAt--;
        }
        mMockSource.add(insertAt, book);
        if (group.getmChild().size() <= 1) {
            int groupPosition = mMockSource.indexOf(group);
            if (group.getmChild().isEmpty()) {
                mMockSource.remove(groupPosition);
            } else {
                mMockSource.set(groupPosition, group.getmChild().get(0));
            }
            mSubDialog.dismiss();
        } else {
            mSubAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    /** Books of the open folder. */
    private class SubAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mOpenGroup == null ? 0 : mOpenGroup.getmChild().size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            bindCell(holder, mOpenGroup.getmChild().get(position));
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mOpenGroup == null || pos < 0 || pos >= getItemCount()) {
                        return;
                    }
                    IReaderMockData book = mOpenGroup.getmChild().get(pos);
                    if (mEditMode) {
                        toggleChecked(book);
                        notifyItemChanged(pos);
                    } else if (mBookClick != null) {
                        mBookClick.onBookClick(book.getTname(), book.getTextbookId(), book.getCover_pic(), holder, pos);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    takeOutOfFolder(holder.getAdapterPosition());
                    return true;
                }
            });
        }
    }

    /** Holds the views of one item_i_reader_folder cell. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemIReaderFolderBinding binding;

        ViewHolder(ItemIReaderFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** Shows or hides the "drop here to make a folder" hint on this cell. */
        public void showMergeHint(boolean show) {
            binding.iReaderFolder.setMergeHint(show);
        }
    }

    /** Opens a book: its name, id and cover, the tapped cell and its position. */
    public interface OnBookClick {
        void onBookClick(String tname, String bookId, String bookCover, ViewHolder viewHolder, int index);
    }

    /** The add tile was tapped: a new book is to be verified. */
    public interface OnVerifyClick {
        void onVerifyClick();
    }

    /** The methods are empty, so an observer overrides only the events it needs. */
    public abstract static class IReaderObserver {
        public void onChecked(boolean isChecked) {
        }

        public void onEditChanged(boolean inEdit) {
        }

        public void onRestore() {
        }

        public void onHideSubDialog() {
        }
    }

    static class IReaderObservable extends Observable<IReaderObserver> {
        // Walking backwards lets an observer unregister itself during the call.
        void notifyChecked(boolean isChecked) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChecked(isChecked);
            }
        }

        void notifyEditChanged(boolean inEdit) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onEditChanged(inEdit);
            }
        }

        void notifyRestore() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRestore();
            }
        }

        void notifyHideSubDialog() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onHideSubDialog();
            }
        }
    }
}
