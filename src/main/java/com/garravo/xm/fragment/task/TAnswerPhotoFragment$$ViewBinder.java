/*
 * Connects a TAnswerPhotoFragment to the views of its inflated layout. bind looks up each of
 * seventeen views by resource id in source, casts it to the type of the matching field and stores
 * it on the target. Fourteen of those views also get a click listener that forwards to
 * target.onClick, which then switches on the view id. unbind nulls the same seventeen fields, so
 * bind must run once the layout exists and before any handler reads those fields.
 */
package com.garravo.xm.fragment.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

import net.qiujuer.genius.ui.widget.Button;

/**
 * T is bounded by TAnswerPhotoFragment so the binder can assign that class's package-visible view
 * fields directly, and the same binder serves any subclass.
 */
public class TAnswerPhotoFragment$$ViewBinder<T extends TAnswerPhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each group finds a view, then casts and assigns it,
    // and where a handler is wanted attaches the listener to that same view before the local moves
    // on.
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so a
    // layout lacking any of these ids cannot be bound at all. castView likewise fails when the
    // view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'pvAdd' and method 'onClick'");
    target.pvAdd = finder.castView(view, R.id.iv_add, "field 'pvAdd'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap on the add-picture view or a button reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here, since the counter text is only written by the fragment's text watcher.
    view = finder.findRequiredView(source, R.id.tv_leftnum, "field 'tvLeftNum'");
    target.tvLeftNum = finder.castView(view, R.id.tv_leftnum, "field 'tvLeftNum'");
    view = finder.findRequiredView(source, R.id.rb_single, "field 'rbSingle' and method 'onClick'");
    target.rbSingle = finder.castView(view, R.id.rb_single, "field 'rbSingle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_multi, "field 'rbMulti' and method 'onClick'");
    target.rbMulti = finder.castView(view, R.id.rb_multi, "field 'rbMulti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_a, "field 'cbA' and method 'onClick'");
    target.cbA = finder.castView(view, R.id.cb_a, "field 'cbA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_b, "field 'cbB' and method 'onClick'");
    target.cbB = finder.castView(view, R.id.cb_b, "field 'cbB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_c, "field 'cbC' and method 'onClick'");
    target.cbC = finder.castView(view, R.id.cb_c, "field 'cbC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_d, "field 'cbD' and method 'onClick'");
    target.cbD = finder.castView(view, R.id.cb_d, "field 'cbD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_e, "field 'cbE' and method 'onClick'");
    target.cbE = finder.castView(view, R.id.cb_e, "field 'cbE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_time1, "field 'rbTime1' and method 'onClick'");
    target.rbTime1 = finder.castView(view, R.id.rb_time1, "field 'rbTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_time2, "field 'rbTime2' and method 'onClick'");
    target.rbTime2 = finder.castView(view, R.id.rb_time2, "field 'rbTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_time3, "field 'rbTime3' and method 'onClick'");
    target.rbTime3 = finder.castView(view, R.id.rb_time3, "field 'rbTime3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_cancle, "field 'buttonCancle' and method 'onClick'");
    target.buttonCancle = finder.castView(view, R.id.button_cancle, "field 'buttonCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container is bound for field access only and gets no click handler.
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'llChoose'");
    target.llChoose = finder.castView(view, R.id.ll_choose, "field 'llChoose'");
    // Bound last, but routed through the same onClick as the other two question-type buttons.
    view = finder.findRequiredView(source, R.id.rb_judge, "field 'rbJudge' and method 'onClick'");
    target.rbJudge = finder.castView(view, R.id.rb_judge, "field 'rbJudge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fragment's references are cleared here; the listeners set in bind are not removed
    // from the views.
    target.etContent = null;
    target.pvAdd = null;
    target.tvLeftNum = null;
    target.rbSingle = null;
    target.rbMulti = null;
    target.cbA = null;
    target.cbB = null;
    target.cbC = null;
    target.cbD = null;
    target.cbE = null;
    target.rbTime1 = null;
    target.rbTime2 = null;
    target.rbTime3 = null;
    target.buttonCancle = null;
    target.buttonConfirm = null;
    target.llChoose = null;
    target.rbJudge = null;
  }
}
