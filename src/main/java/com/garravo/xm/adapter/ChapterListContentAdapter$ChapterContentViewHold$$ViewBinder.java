/*
 * Fills the fifteen view fields of a ChapterListContentAdapter.ChapterContentViewHold from a row
 * view, and clears them in unbind. Each id is looked up through the Finder. Typed fields are cast
 * to their declared class, while the two plain View fields, viewDivider and viewEmpty, take the
 * found view as it is. ButterKnife.bind in the holder's constructor drives this, so
 * item_chapter_content must carry the ids of both the common-resource part and the AR part, even
 * though a row shows only one of them.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class ChapterListContentAdapter$ChapterContentViewHold$$ViewBinder<T extends ChapterListContentAdapter.ChapterContentViewHold> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of the wrong type, throws here with the field named in the message
   * when the holder is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'chapterName'");
    target.chapterName = finder.castView(view, R.id.tv_title, "field 'chapterName'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'chapterType'");
    target.chapterType = finder.castView(view, R.id.iv_type, "field 'chapterType'");
    // The field name and the id differ: commenLayout holds the ll_chapter_content view, cast to
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.ll_chapter_content, "field 'commenLayout'");
    target.commenLayout = finder.castView(view, R.id.ll_chapter_content, "field 'commenLayout'");
    view = finder.findRequiredView(source, R.id.tv_scan_times, "field 'tvScanTimes'");
    target.tvScanTimes = finder.castView(view, R.id.tv_scan_times, "field 'tvScanTimes'");
    // rl_ar_layout and the views after it up to tv_yema and tv_ar_download_times are the ones the
    // adapter fills for AR rows.
    view = finder.findRequiredView(source, R.id.rl_ar_layout, "field 'arLayout'");
    target.arLayout = finder.castView(view, R.id.rl_ar_layout, "field 'arLayout'");
    view = finder.findRequiredView(source, R.id.iv_match_pic, "field 'ivmatchPic'");
    target.ivmatchPic = finder.castView(view, R.id.iv_match_pic, "field 'ivmatchPic'");
    view = finder.findRequiredView(source, R.id.tv_pic_name, "field 'tvPicName'");
    target.tvPicName = finder.castView(view, R.id.tv_pic_name, "field 'tvPicName'");
    view = finder.findRequiredView(source, R.id.tv_yema, "field 'tvYeMa'");
    target.tvYeMa = finder.castView(view, R.id.tv_yema, "field 'tvYeMa'");
    view = finder.findRequiredView(source, R.id.tv_ar_download_times, "field 'tvDownLoadTimes'");
    target.tvDownLoadTimes = finder.castView(view, R.id.tv_ar_download_times, "field 'tvDownLoadTimes'");
    view = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen'");
    target.tvOpen = finder.castView(view, R.id.tv_open, "field 'tvOpen'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'tvDownLoad'");
    target.tvDownLoad = finder.castView(view, R.id.tv_download, "field 'tvDownLoad'");
    // No cast is needed because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.tv_ar_resource, "field 'tvAr'");
    target.tvAr = finder.castView(view, R.id.tv_ar_resource, "field 'tvAr'");
    view = finder.findRequiredView(source, R.id.tv_common_resource, "field 'tvCommon'");
    target.tvCommon = finder.castView(view, R.id.tv_common_resource, "field 'tvCommon'");
    view = finder.findRequiredView(source, R.id.view_empty_divider, "field 'viewEmpty'");
    target.viewEmpty = view;
  }

  /**
   * Clears exactly the fields bind sets; adding a bound view means adding it in both methods.
   */
  @Override public void unbind(T target) {
    target.chapterName = null;
    target.chapterType = null;
    target.commenLayout = null;
    target.tvScanTimes = null;
    target.arLayout = null;
    target.ivmatchPic = null;
    target.tvPicName = null;
    target.tvYeMa = null;
    target.tvDownLoadTimes = null;
    target.tvOpen = null;
    target.tvDownLoad = null;
    target.viewDivider = null;
    target.tvAr = null;
    target.tvCommon = null;
    target.viewEmpty = null;
  }
}
