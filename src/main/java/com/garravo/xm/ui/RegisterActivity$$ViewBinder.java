/*
 * Connects the registration screen's views to the activity. bind finds each required view by id in
 * the source, casts it into the matching activity field, and gives the SMS, agreement, commit and
 * close views a debounced click listener that forwards to the activity's onClick. unbind clears
 * the same eight fields and is meant to follow a bind on the same target.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

/**
 * 注册
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is not in the layout, and the description string names
     * the field and method in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call attaches to the
        // view found just before it, before the next lookup reassigns the variable.
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_username, "field 'mEtUserName'");
        target.mEtUserName = finder.castView(view, R.id.et_username, "field 'mEtUserName'");
        view = (View) finder.findRequiredView(source, R.id.et_smscode, "field 'mEtSmsCode'");
        target.mEtSmsCode = finder.castView(view, R.id.et_smscode, "field 'mEtSmsCode'");
        view = (View) finder.findRequiredView(source, R.id.bt_sms, "field 'mBtSms' and method 'onClick'");
        target.mBtSms = finder.castView(view, R.id.bt_sms, "field 'mBtSms'");
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'mEtPassWord'");
        target.mEtPassWord = finder.castView(view, R.id.et_password, "field 'mEtPassWord'");
        view = (View) finder.findRequiredView(source, R.id.cb_agreement, "field 'mCbAgreement'");
        target.mCbAgreement = finder.castView(view, R.id.cb_agreement, "field 'mCbAgreement'");
        view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'onClick'");
        target.ivScreen = finder.castView(view, R.id.iv_screen, "field 'ivScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the eight bound fields are set to null here; the click listeners attached in bind are
     * not removed.
     */
    @Override
    public void unbind(T target) {
        target.mEtUserName = null;
        target.mEtSmsCode = null;
        target.mBtSms = null;
        target.mEtPassWord = null;
        target.mCbAgreement = null;
        target.tvAgreement = null;
        target.btCommit = null;
        target.ivScreen = null;

    }
}
