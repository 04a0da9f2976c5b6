/*
 * Fills the view fields of a TAfterAnswerActivity from a layout source, then clears them again.
 * bind finds each required view by id through the Finder, casts it to the field's type and stores
 * it on the target. Three of the views, the picture and the two radio buttons, also get a click
 * listener that passes the click on to the target's onClick. unbind sets every field bound here
 * back to null, so it is meant to run after bind, once the views are no longer in use.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * The type parameter lets this binder serve TAfterAnswerActivity or any subclass of it, because
 * every field is set through T.
 */
public class TAfterAnswerActivity$$ViewBinder<T extends TAfterAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception that quotes this description if the id is absent
        // from source, so every view listed here must exist in the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView casts to the type of the field being assigned. A view of another type fails,
        // and the same description appears in the message.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_answer_type, "field 'tvAnswerType'");
        target.tvAnswerType = finder.castView(view, R.id.tv_answer_type, "field 'tvAnswerType'");
        view = finder.findRequiredView(source, R.id.tv_answer_tag, "field 'tvAnswerTag'");
        target.tvAnswerTag = finder.castView(view, R.id.tv_answer_tag, "field 'tvAnswerTag'");
        view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tvAnswerTime'");
        target.tvAnswerTime = finder.castView(view, R.id.tv_answer_time, "field 'tvAnswerTime'");
        view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent'");
        target.tvAnswerContent = finder.castView(view, R.id.tv_answer_content, "field 'tvAnswerContent'");
        // The description names both the field and onClick because this one view feeds the field
        // and also the click handler.
        view = finder.findRequiredView(source, R.id.pv_answer_content, "field 'pvAnswerContent' and method 'onClick'");
        target.pvAnswerContent = finder.castView(view, R.id.pv_answer_content, "field 'pvAnswerContent'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a fast
        // double tap on the picture does not start the preview twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // target is final so the anonymous listener can capture it. The clicked
                        // view is passed on, and onClick uses its id to tell the three views
                        // apart.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_answer_result, "field 'tvAnswerResult'");
        target.tvAnswerResult = finder.castView(view, R.id.tv_answer_result, "field 'tvAnswerResult'");
        view = finder.findRequiredView(source, R.id.tv_answer_right, "field 'tvAnswerRight'");
        target.tvAnswerRight = finder.castView(view, R.id.tv_answer_right, "field 'tvAnswerRight'");
        view = finder.findRequiredView(source, R.id.tv_answer_right_rate, "field 'tvAnswerRightRate'");
        target.tvAnswerRightRate = finder.castView(view, R.id.tv_answer_right_rate, "field 'tvAnswerRightRate'");
        view = finder.findRequiredView(source, R.id.pb_answer_result, "field 'pbAnswerResult'");
        target.pbAnswerResult = finder.castView(view, R.id.pb_answer_result, "field 'pbAnswerResult'");
        // The id is used as it stands. The cast goes to the field's type, ColumnChartView, so the
        // layout must hold that widget under this id.
        view = finder.findRequiredView(source, R.id.piechart_answer_result, "field 'columnChartView'");
        target.columnChartView = finder.castView(view, R.id.piechart_answer_result, "field 'columnChartView'");
        view = finder.findRequiredView(source, R.id.ll_answer_tag, "field 'llAnswerTag'");
        target.llAnswerTag = finder.castView(view, R.id.ll_answer_tag, "field 'llAnswerTag'");
        view = finder.findRequiredView(source, R.id.rb_tough, "field 'rbTough' and method 'onClick'");
        target.rbTough = finder.castView(view, R.id.rb_tough, "field 'rbTough'");
        // This forwards clicks the same way as the picture. The radio button's click reaches
        // onClick, which asks for confirmation before posting the tag.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rb_important, "field 'rbImportant' and method 'onClick'");
        target.rbImportant = finder.castView(view, R.id.rb_important, "field 'rbImportant'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.error_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.error_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.tv_classname, "field 'tvClassname'");
        target.tvClassname = finder.castView(view, R.id.tv_classname, "field 'tvClassname'");
        view = finder.findRequiredView(source, R.id.ll_answer_photo, "field 'llAnswerPhoto'");
        target.llAnswerPhoto = finder.castView(view, R.id.ll_answer_photo, "field 'llAnswerPhoto'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvAnswerType = null;
        target.tvAnswerTag = null;
        target.tvAnswerTime = null;
        target.tvAnswerContent = null;
        target.pvAnswerContent = null;
        target.tvAnswerResult = null;
        target.tvAnswerRight = null;
        target.tvAnswerRightRate = null;
        target.pbAnswerResult = null;
        target.columnChartView = null;
        target.llAnswerTag = null;
        target.rbTough = null;
        target.rbImportant = null;
        target.emptyLayout = null;
        target.tvClassname = null;
        target.llAnswerPhoto = null;
        target.webView = null;
    }

}
