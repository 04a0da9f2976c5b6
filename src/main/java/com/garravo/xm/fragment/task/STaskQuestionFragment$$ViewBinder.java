/*
 * Wires the fragment's layout views into its fields and connects its click handlers, then releases
 * the fields again. bind looks up each required view by resource ID under source, casts it to the
 * field's declared type and assigns it. The commit button routes to onClick, while the add-photo
 * and delete-picture views both route to onViewClicked, which tells them apart by view ID. unbind
 * nulls every field that bind set, so bind must run again before the fields are used after an
 * unbind.
 */
package com.garravo.xm.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.VDHLinearLayout;

import net.qiujuer.genius.ui.widget.Loading;

import uk.co.senab.photoview.PhotoView;

public class STaskQuestionFragment$$ViewBinder<T extends STaskQuestionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each findRequiredView fails if its ID
        // is missing under source, and the quoted field description goes into the error message,
        // so every listed view must exist in the layout.
        View view;
        view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'errorLayout'");
        view = (View) finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = (TextView) finder.castView(view, R.id.bt_commit, "field 'btCommit'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // on the commit button triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onViewClicked'");
        target.ivAddPhoto = (PhotoView) finder.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'");
        // The clicked view is passed through so onViewClicked can branch on its ID; the
        // delete-picture listener further down uses the same target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.handle, "field 'handle'");
        target.handle = (ImageView) finder.castView(view, R.id.handle, "field 'handle'");
        view = (View) finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyLayout = (LinearLayout) finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (ScrollView) finder.castView(view, R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.iv_task_answer, "field 'ivTaskAnswer'");
        target.ivTaskAnswer = (ImageView) finder.castView(view, R.id.iv_task_answer, "field 'ivTaskAnswer'");
        view = (View) finder.findRequiredView(source, R.id.iv_delete_pic, "field 'ivDeletePic' and method 'onViewClicked'");
        target.ivDeletePic = (ImageView) finder.castView(view, R.id.iv_delete_pic, "field 'ivDeletePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.animProgress, "field 'animProgress'");
        target.animProgress = (Loading) finder.castView(view, R.id.animProgress, "field 'animProgress'");
        view = (View) finder.findRequiredView(source, R.id.rl_answer_pic, "field 'rlAnswerPic'");
        target.rlAnswerPic = (RelativeLayout) finder.castView(view, R.id.rl_answer_pic, "field 'rlAnswerPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_pic, "field 'tvAddPic'");
        target.tvAddPic = (TextView) finder.castView(view, R.id.tv_add_pic, "field 'tvAddPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_bottom_title, "field 'tvBottomTitle'");
        target.tvBottomTitle = (TextView) finder.castView(view, R.id.tv_bottom_title, "field 'tvBottomTitle'");
        view = (View) finder.findRequiredView(source, R.id.topView, "field 'topView'");
        // topView is declared as a plain View, so it is assigned without a cast.
        target.topView = view;
        view = (View) finder.findRequiredView(source, R.id.vdh_view, "field 'vdhView'");
        target.vdhView = (VDHLinearLayout) finder.castView(view, R.id.vdh_view, "field 'vdhView'");
    }

    @Override
    public void unbind(T target) {
        target.errorLayout = null;
        target.btCommit = null;
        target.ivAddPhoto = null;
        target.handle = null;
        target.emptyLayout = null;
        target.content = null;
        target.ivTaskAnswer = null;
        target.ivDeletePic = null;
        target.animProgress = null;
        target.rlAnswerPic = null;
        target.tvAddPic = null;
        target.tvBottomTitle = null;
        target.topView = null;
        target.vdhView = null;
    }
}
