/*
 * Exposes each view of the fragment_mock_ireader layout as a typed public field, so callers reach
 * views without looking them up by id. The static inflate and bind methods create or wrap the view
 * tree and pass it to the constructor. The constructor uses the static id table to gather all 18
 * views in one tree walk and casts each one into its field. The binding holds no variables or
 * expressions. Its dirty flag only records that a rebind was requested, and executeBindings just
 * clears that flag.
 */
package com.garravo.xm.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.widget.DraggableBookView;
import com.garravo.xm.widget.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMockIreaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root FrameLayout,
        // which has no entry here, and slots 1 to 17 follow this table, which makes the 18 slots
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.cv_bookshelf_header, 2);
        sViewsWithIds.put(R.id.rl_bookshelf_header, 3);
        sViewsWithIds.put(R.id.img_booktips, 4);
        sViewsWithIds.put(R.id.tv_wisdom, 5);
        sViewsWithIds.put(R.id.tv_author, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.iv_join_delete_list, 10);
        sViewsWithIds.put(R.id.classify_view, 11);
        sViewsWithIds.put(R.id.ll_loading_layout, 12);
        sViewsWithIds.put(R.id.toolbar1, 13);
        sViewsWithIds.put(R.id.rl_title1, 14);
        sViewsWithIds.put(R.id.tv_title1, 15);
        sViewsWithIds.put(R.id.iv_join_delete_list1, 16);
        sViewsWithIds.put(R.id.empty_layout, 17);
    }
    // views
    @NonNull
    public final DraggableBookView classifyView;
    @NonNull
    public final CardView cvBookshelfHeader;
    @NonNull
    public final EmptyLayout emptyLayout;
    @NonNull
    public final FrameLayout flBookShelf;
    @NonNull
    public final CircleImageView imgBooktips;
    @NonNull
    public final ImageView ivJoinDeleteList;
    @NonNull
    public final ImageView ivJoinDeleteList1;
    @NonNull
    public final LinearLayout llLoadingLayout;
    @NonNull
    public final RelativeLayout rlBookshelfHeader;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RelativeLayout rlTitle1;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Toolbar toolbar1;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvWisdom;

    /**
     * Starts with every bit set, so a new binding counts as having pending bindings; invalidateAll
     * then narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public FragmentMockIreaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class this binding observes no fields.
        super(bindingComponent, root, 0);
        // Fills the array by table position in one pass. Each cast below must match the view type
        // in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.classifyView = (DraggableBookView) bindings[11];
        this.cvBookshelfHeader = (CardView) bindings[2];
        this.emptyLayout = (EmptyLayout) bindings[17];
        this.flBookShelf = (FrameLayout) bindings[0];
        // Clears the layout tag that bind has already checked. setRootTag then links this binding
        // to the root view, so the binding can be found from that view.
        this.flBookShelf.setTag(null);
        this.imgBooktips = (CircleImageView) bindings[4];
        this.ivJoinDeleteList = (ImageView) bindings[10];
        this.ivJoinDeleteList1 = (ImageView) bindings[16];
        this.llLoadingLayout = (LinearLayout) bindings[12];
        this.rlBookshelfHeader = (RelativeLayout) bindings[3];
        this.rlTitle = (RelativeLayout) bindings[8];
        this.rlTitle1 = (RelativeLayout) bindings[14];
        this.toolbar = (Toolbar) bindings[7];
        this.toolbar1 = (Toolbar) bindings[13];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[1];
        this.tvAuthor = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[9];
        this.tvTitle1 = (TextView) bindings[15];
        this.tvWisdom = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1, the only flag this binding uses; requestRebind schedules
                // executeBindings, which resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings has run and set the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted and stores nothing, because the binding has no
        // variables to assign.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notification ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock as invalidateAll, so a request made
            // meanwhile is not lost. No expressions follow, so nothing is applied to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMockIreaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMockIreaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates by resource id and adds the result to root only when attachToRoot is true.
        return (FragmentMockIreaderBinding)DataBindingUtil.<FragmentMockIreaderBinding>inflate(inflater, R.layout.fragment_mock_ireader, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMockIreaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMockIreaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // container; bind then checks the tag and wraps the tree.
        return bind(inflater.inflate(R.layout.fragment_mock_ireader, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMockIreaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMockIreaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, such as one from a different
        // layout, throws here instead of failing later in the casts.
        if (!"layout/fragment_mock_ireader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMockIreaderBinding(bindingComponent, view);
    }
}
