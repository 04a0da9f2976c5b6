/*
 * Looks up the class name and course name inputs, the commit button and the toolbar in the layout
 * source and assigns each to the matching CreateClassActivity field, with findRequiredView
 * demanding that every id be present; unbind sets all four fields back to null.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class CreateClassActivity$$ViewBinder<T extends com.garravo.xm.ui.teacher.CreateClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_class_name, "field 'etClassName'");
    target.etClassName = finder.castView(view, R.id.et_class_name, "field 'etClassName'");
    view = finder.findRequiredView(source, R.id.et_course_name, "field 'etCourseName'");
    target.etCourseName = finder.castView(view, R.id.et_course_name, "field 'etCourseName'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once it is unbound.
    target.etClassName = null;
    target.etCourseName = null;
    target.btCommit = null;
    target.toolbar = null;
  }
}
