/*
 * Binds the fragment's expandable list field to the view with that id in the inflated layout.
 * ButterKnife throws if the view is missing. Unbinding sets the field back to null so the fragment
 * keeps no reference to the destroyed view.
 */
package com.garravo.xm.fragment.task;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.widget.CustomExpandableListView;

public class TCreatePraxisListFragment2$$ViewBinder<T extends TCreatePraxisListFragment2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
        target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    }

    @Override
    public void unbind(T target) {
        target.expandableListView = null;
    }
}
