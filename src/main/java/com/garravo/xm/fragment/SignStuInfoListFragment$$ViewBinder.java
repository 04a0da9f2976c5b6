/*
 * Binds the fragment's rlAfterSignPage field to the fl_after_sign_page view in bind and clears it
 * in unbind; findRequiredView fails with the given field description when that view is absent.
 */
package com.garravo.xm.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class SignStuInfoListFragment$$ViewBinder<T extends SignStuInfoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_after_sign_page, "field 'rlAfterSignPage'");
    target.rlAfterSignPage = finder.castView(view, R.id.fl_after_sign_page, "field 'rlAfterSignPage'");
  }

  @Override
  public void unbind(T target) {
    target.rlAfterSignPage = null;
  }
}
