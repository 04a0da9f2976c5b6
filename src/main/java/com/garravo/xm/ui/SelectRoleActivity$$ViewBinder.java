/*
 * Wires a SelectRoleActivity to its layout. Six view fields are looked up by id and cast to their
 * declared types, and the skip text, student row and teacher row each get a click listener that
 * forwards to onViewClicked. Every lookup is required, so a missing id fails binding with the
 * quoted field description. unbind nulls every field, so the activity keeps no view references
 * afterwards.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class SelectRoleActivity$$ViewBinder<T extends SelectRoleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
        target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
        view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onViewClicked'");
        target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
        // ButterKnife's debouncing listener filters rapid repeat clicks. Each of the three
        // listeners passes the clicked view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar and the title row are bound without listeners.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.ll_student, "field 'llStudent' and method 'onViewClicked'");
        target.llStudent = finder.castView(view, R.id.ll_student, "field 'llStudent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher' and method 'onViewClicked'");
        target.llTeacher = finder.castView(view, R.id.ll_teacher, "field 'llTeacher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.tvMToolbar = null;
        target.tvJump = null;
        target.toolbar = null;
        target.llTitle = null;
        target.llStudent = null;
        target.llTeacher = null;
    }
}
