/*
 * ButterKnife binder: bind looks up both views by id in the source and casts them into the
 * fragment's fields, and unbind clears both fields.
 */
package com.garravo.xm.viewpagerfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

/**
 * Binds the question WebView and the loading layout; both ids must be in the layout.
 */
public class MyTestPagerFragment$$ViewBinder<T extends MyTestPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.web_test_content, "field 'webTestContent'");
    target.webTestContent = finder.castView(view, R.id.web_test_content, "field 'webTestContent'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
  }

  @Override public void unbind(T target) {
    target.webTestContent = null;
    target.errorLayout = null;
  }
}
