/*
 * Wires the fragment's year label from its inflated layout: bind looks up the required
 * tv_info_time view and casts it into the target field, and unbind clears that field so the view
 * is no longer referenced.
 */
package com.garravo.xm.ui.tclasspage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TClassInfoListFragment$$ViewBinder<T extends TClassInfoListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_info_time, "field 'tv_info_time'");
        target.tv_info_time = finder.castView(view, R.id.tv_info_time, "field 'tv_info_time'");
    }

    @Override public void unbind(T target) {
        target.tv_info_time = null;
    }
}
