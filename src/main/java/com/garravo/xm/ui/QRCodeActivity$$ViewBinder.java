/*
 * Binds the views of a QRCodeActivity and later releases them, one layout id per field. bind looks
 * up each of the seven views in the layout by id and casts it to the type of the matching field,
 * and unbind sets those same seven fields back to null.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up by id and then cast to its field's type. The quoted field name
        // only labels the error if the id is missing or the type does not match.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ctv_personal, "field 'circleImageView'");
        target.circleImageView = finder.castView(view, R.id.ctv_personal, "field 'circleImageView'");
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
        target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
        view = finder.findRequiredView(source, R.id.tv_stu_num, "field 'tvClassStuNum'");
        target.tvClassStuNum = finder.castView(view, R.id.tv_stu_num, "field 'tvClassStuNum'");
        view = finder.findRequiredView(source, R.id.iv_class_qrcode, "field 'ivClassQRcode'");
        target.ivClassQRcode = finder.castView(view, R.id.iv_class_qrcode, "field 'ivClassQRcode'");
        view = finder.findRequiredView(source, R.id.tv_class_invitecode, "field 'tvClassInviteCode'");
        target.tvClassInviteCode = finder.castView(view, R.id.tv_class_invitecode, "field 'tvClassInviteCode'");
        view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
        target.switchButton = finder.castView(view, R.id.switch_button, "field 'switchButton'");
    }

    /**
     * Nulls every field that bind filled, so the activity stops holding views after it is unbound.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.circleImageView = null;
        target.tvClassName = null;
        target.tvClassStuNum = null;
        target.ivClassQRcode = null;
        target.tvClassInviteCode = null;
        target.switchButton = null;
    }
}
