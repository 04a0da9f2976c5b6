/*
 * Binds the views of AccountSetActivity from its layout into the activity's fields, and wires
 * click handling for the tappable rows. bind looks up each id in the source, casts it into the
 * matching target field, and gives each of the eight clickable rows a listener that forwards to
 * the activity's one onClick method. Eleven fields are bound: the toolbar, the cache-size label
 * and the root layout only receive a view, with no listener. unbind sets those same eleven fields
 * back to null. Code that reads the fields must therefore run only between bind and unbind.
 */
package com.garravo.xm.ui;

import android.view.View;

import com.garravo.xm.R;

/**
 * The type bound T lets this binder fill an AccountSetActivity or any subclass of it, since it
 * only writes the fields that class declares.
 */
public class AccountSetActivity$$ViewBinder<T extends AccountSetActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each find-then-cast pair must stay together and
        // in this order.
        View view;
        // findRequiredView fails when the id is absent from the source; the quoted text names the
        // field and method, so the error points at the binding that broke.
        view = finder.findRequiredView(source, R.id.ll_find_pwd, "field 'llFindPwd' and method 'onClick'");
        target.llFindPwd = finder.castView(view, R.id.ll_find_pwd, "field 'llFindPwd'");
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, then calls doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Every row forwards to the same target.onClick, which tells the rows apart by
                // view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_change_phone, "field 'llChangePhone' and method 'onClick'");
        target.llChangePhone = finder.castView(view, R.id.ll_change_phone, "field 'llChangePhone'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onClick'");
        target.llClear = finder.castView(view, R.id.ll_clear, "field 'llClear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_me_exit, "field 'llMeExit' and method 'onClick'");
        target.llMeExit = finder.castView(view, R.id.ll_me_exit, "field 'llMeExit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The cache-size label gets no listener; the activity only writes its text.
        view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
        target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The root layout is bound because the activity anchors the logout popup to it.
        view = finder.findRequiredView(source, R.id.ll_account_set_root, "field 'll_account_set_root'");
        target.ll_account_set_root = finder.castView(view, R.id.ll_account_set_root, "field 'll_account_set_root'");
        // The feedback, about-us, agreement and privacy rows are wired the same way as the rows
        // above, so adding a row to the activity's click list needs a matching block here.
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_aboutus, "field 'llAboutus' and method 'onClick'");
        target.llAboutus = finder.castView(view, R.id.ll_aboutus, "field 'llAboutus'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_service_agreenment, "field 'llServiceAgreenment' and method 'onClick'");
        target.llServiceAgreenment = finder.castView(view, R.id.ll_service_agreenment, "field 'llServiceAgreenment'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onClick'");
        target.llPrivacy = finder.castView(view, R.id.ll_privacy, "field 'llPrivacy'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to the views; any field left out
        // here would keep its view alive after unbind.
        target.llFindPwd = null;
        target.llChangePhone = null;
        target.llClear = null;
        target.llMeExit = null;
        target.mTvCacheSize = null;
        target.toolbar = null;
        target.ll_account_set_root = null;
        target.llFeedback = null;
        target.llAboutus = null;
        target.llServiceAgreenment = null;
        target.llPrivacy = null;
    }
}
