/*
 * Binds the message TextView and the toolbar of AfterVerfyNotMatchActivity, and unbind sets both
 * fields back to null. Each lookup uses findRequiredView, so a missing id fails with the quoted
 * field name.
 */
package com.garravo.xm.ui;

import android.view.View;

import com.garravo.xm.R;

public class AfterVerfyNotMatchActivity$$ViewBinder<T extends AfterVerfyNotMatchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.verify_content, "field 'textView'");
        target.textView = finder.castView(view, R.id.verify_content, "field 'textView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
        target.toolbar = null;
    }
}
