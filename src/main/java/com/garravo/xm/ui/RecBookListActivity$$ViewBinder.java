/*
 * Binds the toolbar view of a RecBookListActivity by id, and unbind clears that field again.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class RecBookListActivity$$ViewBinder<T extends RecBookListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Drops the toolbar reference so the activity no longer holds the view.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
    }
}
