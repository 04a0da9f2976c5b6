/*
 * Binds a SignHelpActivity's toolbar field to the R.id.toolbar view and clears it on unbind.
 * findRequiredView fails with the quoted field description if the layout has no such view.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class SignHelpActivity$$ViewBinder<T extends SignHelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
    }
}
