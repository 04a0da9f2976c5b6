/*
 * Connects MyClassListFragment's annotated fields and click handler to its inflated layout. bind
 * looks up four required views by id, casts each into its target field, and sends clicks from
 * three of them to the single target.onClick through a debouncing listener, which drops rapid
 * repeat taps. The scroll_view_noclass view gets a field but no listener. unbind clears the same
 * four fields so the fragment no longer holds the views after teardown.
 */
package com.garravo.xm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class MyClassListFragment$$ViewBinder<T extends MyClassListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_home_add, "field 'ivHomeAdd' and method 'onClick'");
    target.ivHomeAdd = finder.castView(view, R.id.iv_home_add, "field 'ivHomeAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view_noclass, "field 'llNoClass'");
    target.llNoClass = finder.castView(view, R.id.scroll_view_noclass, "field 'llNoClass'");
    view = finder.findRequiredView(source, R.id.tv_button_content, "field 'tvButtonContent' and method 'onClick'");
    target.tvButtonContent = finder.castView(view, R.id.tv_button_content, "field 'tvButtonContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_join_class, "field 'tvJoinClass' and method 'onClick'");
    target.tvJoinClass = finder.castView(view, R.id.tv_join_class, "field 'tvJoinClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivHomeAdd = null;
    target.llNoClass = null;
    target.tvButtonContent = null;
    target.tvJoinClass = null;
  }
}
