/*
 * Exposes the views of the item_i_reader_folder layout as typed fields for one folder item. The
 * inflate and bind methods check that the view tree really comes from this layout and then
 * construct the binding. The constructor collects seven views by their position in the static id
 * table. There are no variables or expressions, so the flag logic only tracks whether a rebind is
 * still pending.
 */
package com.garravo.xm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.widget.DraggableFloderView;
import com.garravo.xm.widget.FolderGridLayout;

public class ItemIReaderFolderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout and has no id entry; slots 1 to 6 come from this table,
        // which gives the 7 slots used by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.i_reader_folder, 1);
        sViewsWithIds.put(R.id.i_reader_folder_bg, 2);
        sViewsWithIds.put(R.id.i_reader_folder_grid, 3);
        sViewsWithIds.put(R.id.i_reader_folder_content, 4);
        sViewsWithIds.put(R.id.i_reader_folder_check_box, 5);
        sViewsWithIds.put(R.id.i_reader_folder_tag, 6);
    }
    // views
    @NonNull
    public final DraggableFloderView iReaderFolder;
    @NonNull
    public final ImageView iReaderFolderBg;
    @NonNull
    public final TextView iReaderFolderCheckBox;
    @NonNull
    public final ImageView iReaderFolderContent;
    @NonNull
    public final FolderGridLayout iReaderFolderGrid;
    @NonNull
    public final TextView iReaderFolderTag;
    /**
     * Holds the root view privately; callers reach it through the base class's root instead.
     */
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Starting at -1 makes hasPendingBindings true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public ItemIReaderFolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below relies on the view type at that table position in the layout; a mismatch
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iReaderFolder = (DraggableFloderView) bindings[1];
        this.iReaderFolderBg = (ImageView) bindings[2];
        this.iReaderFolderCheckBox = (TextView) bindings[5];
        this.iReaderFolderContent = (ImageView) bindings[4];
        this.iReaderFolderGrid = (FolderGridLayout) bindings[3];
        this.iReaderFolderTag = (TextView) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag so that setRootTag can link this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1, the only dirty bit, and requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, because there are no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a rebind is never requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags out under the lock, and nothing is bound afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemIReaderFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemIReaderFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by id and adds to root only if attachToRoot is true.
        return (ItemIReaderFolderBinding)DataBindingUtil.<ItemIReaderFolderBinding>inflate(inflater, R.layout.item_i_reader_folder, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemIReaderFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemIReaderFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates and wraps the tree through bind.
        return bind(inflater.inflate(R.layout.item_i_reader_folder, null, false), bindingComponent);
    }
    @NonNull
    public static ItemIReaderFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemIReaderFolderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and names the wrong tag in the
        // exception message.
        if (!"layout/item_i_reader_folder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemIReaderFolderBinding(bindingComponent, view);
    }
}
