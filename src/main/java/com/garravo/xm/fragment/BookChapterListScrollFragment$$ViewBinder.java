/*
 * Binds the fragment's four annotated view fields from the inflated layout and routes taps on the
 * chapter button to the fragment's onClick; unbind clears the same four fields.
 */
package com.garravo.xm.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class BookChapterListScrollFragment$$ViewBinder<T extends BookChapterListScrollFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so each bound
        // id has to exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.rl_book_scroll, "field 'rl_scroll'");
        target.rl_scroll = finder.castView(view, R.id.rl_book_scroll, "field 'rl_scroll'");
        view = finder.findRequiredView(source, R.id.pager_tabstrip, "field 'pager_tabstrip'");
        target.pager_tabstrip = finder.castView(view, R.id.pager_tabstrip, "field 'pager_tabstrip'");
        view = finder.findRequiredView(source, R.id.ib_show_chapter, "field 'ib_show_chapter' and method 'onClick'");
        target.ib_show_chapter = finder.castView(view, R.id.ib_show_chapter, "field 'ib_show_chapter'");
        // The debouncing listener drops taps that arrive before the main thread re-enables it, so
        // a quick double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the destroyed views, and any use of them after unbind sees
        // null.
        target.rl_scroll = null;
        target.pager_tabstrip = null;
        target.ib_show_chapter = null;
        target.pager = null;
    }
}
