/*
 * Looks up each view the notice-publishing screen needs through ButterKnife's Finder, casts it and
 * stores it in the matching field of the target activity. It also attaches click handlers that
 * forward to target.onClick for the screen, add, cancel and confirm views. bind must run before
 * the activity touches any of these fields, and unbind sets all nine back to null so the activity
 * stops holding them.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

@SuppressWarnings("unchecked")
public class TPublishNoticeActivity$$ViewBinder<T extends TPublishNoticeActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View)finder.findRequiredView(source, R.id.iv_screen, "field 'flNoticeList' and method 'onClick'");
        target.flNoticeList = (FrameLayout)finder.castView(view,R.id.iv_screen,"field 'flNoticeList'");
        // All four click handlers follow one pattern: a DebouncingOnClickListener whose doClick
        // passes the view to target.onClick, where the view id picks the action. Clicks that
        // arrive in rapid succession are dropped before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View paramView){
                target.onClick(paramView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.rl_publish_notice, "field 'rlPublishNotice'");
        target.rlPublishNotice = (RelativeLayout)finder.castView(view,R.id.rl_publish_notice, "field 'rlPublishNotice'");
        view = (View)finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = (EditText)finder.castView(view,R.id.et_title, "field 'etTitle'");
        view = (View)finder.findRequiredView(source, R.id.tv_leftnum, "field 'tvLeftNum'");
        target.tvLeftNum = (TextView)finder.castView(view,R.id.tv_leftnum, "field 'tvLeftNum'");
        view = (View)finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = (EditText)finder.castView(view,R.id.et_content, "field 'etContent'");
        view = (View)finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = (ImageView)finder.castView(view,R.id.iv_add,"field 'ivAdd'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View paramView){
                target.onClick(paramView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.button_cancle, "field 'btnCancle' and method 'onClick'");
        target.btnCancle = (Button)finder.castView(view, R.id.button_cancle, "field 'btnCancle'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View paramView){
                target.onClick(paramView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.button_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = (Button)finder.castView(view, R.id.button_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View paramView){
                target.onClick(paramView);
            }
        });
    }

    @Override
    public void unbind(T target){
        target.toolbar = null;
        target.flNoticeList = null;
        target.rlPublishNotice = null;
        target.etTitle = null;
        target.tvLeftNum = null;
        target.etContent = null;
        target.ivAdd = null;
        target.btnCancle = null;
        target.btnConfirm = null;
    }
}
