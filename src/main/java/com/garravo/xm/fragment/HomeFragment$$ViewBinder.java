/*
 * Binds the home fragment's views from a layout source and routes their clicks to the fragment.
 * bind looks up each required id, casts the view to the field's declared type and stores it on the
 * target. For clickable ids it installs a debouncing listener that forwards to the fragment's
 * single onClick(View), which branches on the view id. unbind clears the view fields again, so
 * bind must run before any field is used and unbind after the view hierarchy is gone.
 */
package com.garravo.xm.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garravo.xm.R;
import com.garravo.xm.widget.MyMeasureListView;

/**
 * The type parameter accepts HomeFragment or any subclass. Fields are assigned directly on the
 * target, so they must not be private in the fragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for each lookup; each listener below is attached before
    // the variable is reassigned, so it lands on the right view.
    View view;
    // findRequiredView throws if the id is absent from the source, and puts the quoted description
    // into the error message so the missing field can be located.
    view = finder.findRequiredView(source, R.id.convenient_banner, "field 'convenientBanner'");
    // castView converts the found view to the field's declared type, here ConvenientBanner, and
    // reports the same description if the view has another class.
    target.convenientBanner = finder.castView(view, R.id.convenient_banner, "field 'convenientBanner'");
    // The description names both the field and the onClick method because this id is bound as a
    // field and also wired for clicks.
    view = finder.findRequiredView(source, R.id.ll_big_scan, "field 'llBigScan' and method 'onClick'");
    target.llBigScan = finder.castView(view, R.id.ll_big_scan, "field 'llBigScan'");
    // Each click listener is a debouncing one, so a repeated tap that arrives before the first
    // click has finished being handled is dropped. The clicked view is passed through so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_big_ar, "field 'llBigAr' and method 'onClick'");
    target.llBigAr = finder.castView(view, R.id.ll_big_ar, "field 'llBigAr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_big_verify, "field 'llBigVerify' and method 'onClick'");
    target.llBigVerify = finder.castView(view, R.id.ll_big_verify, "field 'llBigVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_big_join_class, "field 'llBigJoinClass' and method 'onClick'");
    target.llBigJoinClass = finder.castView(view, R.id.ll_big_join_class, "field 'llBigJoinClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_big_create_class, "field 'llBigCreateClass' and method 'onClick'");
    target.llBigCreateClass = finder.castView(view, R.id.ll_big_create_class, "field 'llBigCreateClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container is bound as a field only, with no click listener.
    view = finder.findRequiredView(source, R.id.ll_main_function, "field 'llMainFunction'");
    target.llMainFunction = finder.castView(view, R.id.ll_main_function, "field 'llMainFunction'");
    view = finder.findRequiredView(source, R.id.iv_book_resource, "field 'ivBookResource' and method 'onClick'");
    target.ivBookResource = finder.castView(view, R.id.iv_book_resource, "field 'ivBookResource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_resource, "field 'llBookResource'");
    target.llBookResource = finder.castView(view, R.id.ll_book_resource, "field 'llBookResource'");
    view = finder.findRequiredView(source, R.id.view_book_resource_divider, "field 'viewBookResourceDivider'");
    // The divider fields are declared as plain View, so the found view is stored directly without
    // a cast.
    target.viewBookResourceDivider = view;
    view = finder.findRequiredView(source, R.id.tv_book_resource_verified_num, "field 'tvBookResourceVerifiedNum'");
    target.tvBookResourceVerifiedNum = finder.castView(view, R.id.tv_book_resource_verified_num, "field 'tvBookResourceVerifiedNum'");
    view = finder.findRequiredView(source, R.id.view_book_resource_divider_1, "field 'viewBookResourceDivider1'");
    target.viewBookResourceDivider1 = view;
    view = finder.findRequiredView(source, R.id.iv_book_resource_recently_cover, "field 'ivBookResourceRecentlyCover'");
    target.ivBookResourceRecentlyCover = finder.castView(view, R.id.iv_book_resource_recently_cover, "field 'ivBookResourceRecentlyCover'");
    view = finder.findRequiredView(source, R.id.tv_book_resource_recently_name, "field 'tvBookResourceRecentlyName'");
    target.tvBookResourceRecentlyName = finder.castView(view, R.id.tv_book_resource_recently_name, "field 'tvBookResourceRecentlyName'");
    view = finder.findRequiredView(source, R.id.rl_book_resource_recently, "field 'rlBookResourceRecently' and method 'onClick'");
    target.rlBookResourceRecently = finder.castView(view, R.id.rl_book_resource_recently, "field 'rlBookResourceRecently'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups in this run are field-only: two lists, containers, tip icons and the
    // refresh layout. None of them get a click listener.
    view = finder.findRequiredView(source, R.id.recycler_view_recommend, "field 'recyclerViewRecommend'");
    target.recyclerViewRecommend = finder.castView(view, R.id.recycler_view_recommend, "field 'recyclerViewRecommend'");
    view = finder.findRequiredView(source, R.id.new_news_list, "field 'newNewsList'");
    target.newNewsList = finder.castView(view, R.id.new_news_list, "field 'newNewsList'");
    view = finder.findRequiredView(source, R.id.rec_book_list, "field 'recBookList'");
    target.recBookList = finder.castView(view, R.id.rec_book_list, "field 'recBookList'");
    view = finder.findRequiredView(source, R.id.ll_top_content, "field 'llTopContent'");
    target.llTopContent = finder.castView(view, R.id.ll_top_content, "field 'llTopContent'");
    view = finder.findRequiredView(source, R.id.iv_answer_tip, "field 'ivAnswerTip'");
    target.ivAnswerTip = finder.castView(view, R.id.iv_answer_tip, "field 'ivAnswerTip'");
    view = finder.findRequiredView(source, R.id.iv_home_work_tip, "field 'ivHomeWorkTip'");
    target.ivHomeWorkTip = finder.castView(view, R.id.iv_home_work_tip, "field 'ivHomeWorkTip'");
    view = finder.findRequiredView(source, R.id.iv_notice_tip, "field 'ivNoticeTip'");
    target.ivNoticeTip = finder.castView(view, R.id.iv_notice_tip, "field 'ivNoticeTip'");
    view = finder.findRequiredView(source, R.id.ll_recommend_container, "field 'llRecommendContainer'");
    target.llRecommendContainer = finder.castView(view, R.id.ll_recommend_container, "field 'llRecommendContainer'");
    view = finder.findRequiredView(source, R.id.ll_news_container, "field 'llNewsContainer'");
    target.llNewsContainer = finder.castView(view, R.id.ll_news_container, "field 'llNewsContainer'");
    view = finder.findRequiredView(source, R.id.ll_book_container, "field 'llBookContainer'");
    target.llBookContainer = finder.castView(view, R.id.ll_book_container, "field 'llBookContainer'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // From here on, ids are bound only for clicks. No field holds these views, and the description
    // names just the method.
    view = finder.findRequiredView(source, R.id.ll_book_resource_verified_book, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_class_manage_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_class_manage_answer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_class_manage_task, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_class_manage_notice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_news_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_book_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen click listeners call the same target.onClick, so adding a clickable id
        // means adding a case to the fragment's switch as well.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.convenientBanner = null;
    target.llBigScan = null;
    target.llBigAr = null;
    target.llBigVerify = null;
    target.llBigJoinClass = null;
    target.llBigCreateClass = null;
    target.llMainFunction = null;
    target.ivBookResource = null;
    target.llBookResource = null;
    target.viewBookResourceDivider = null;
    target.tvBookResourceVerifiedNum = null;
    target.viewBookResourceDivider1 = null;
    target.ivBookResourceRecentlyCover = null;
    target.tvBookResourceRecentlyName = null;
    target.rlBookResourceRecently = null;
    target.recyclerViewRecommend = null;
    target.newNewsList = null;
    target.recBookList = null;
    target.llTopContent = null;
    target.ivAnswerTip = null;
    target.ivHomeWorkTip = null;
    target.ivNoticeTip = null;
    target.llRecommendContainer = null;
    target.llNewsContainer = null;
    target.llBookContainer = null;
    target.swipeRefreshLayout = null;
  }
}
