/*
 * Binds the two text fields, the commit button and the toolbar into the activity's fields by id,
 * and nulls all four on unbind.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class JoinClassNoMessage$$ViewBinder<T extends JoinClassNoMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails during binding rather
    // than later when the field is used.
    view = finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'");
    target.etClassName = finder.castView(view, R.id.et_class_name, "field 'etClassName'");
    view = finder.findRequiredView(source, R.id.et_course_name, "field 'etCourseName'");
    target.etCourseName = finder.castView(view, R.id.et_course_name, "field 'etCourseName'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.etClassName = null;
    target.etCourseName = null;
    target.btCommit = null;
    target.toolbar = null;
  }
}
