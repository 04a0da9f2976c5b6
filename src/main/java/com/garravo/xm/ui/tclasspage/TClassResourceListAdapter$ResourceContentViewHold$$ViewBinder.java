/*
 * ButterKnife binder for the resource list's row holder: bind looks up six required views in the
 * inflated row and casts each into the matching holder field, and unbind nulls the same six
 * fields. The holder's constructor triggers it through ButterKnife.bind.
 */
package com.garravo.xm.ui.tclasspage;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TClassResourceListAdapter$ResourceContentViewHold$$ViewBinder<T extends com.garravo.xm.ui.tclasspage.TClassResourceListAdapter.ResourceContentViewHold> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the inflated item_tclass_resource row, and
     * castView throws when a view's class does not match the field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_view_resource, "field 'card_view_resource'");
        target.card_view_resource = finder.castView(view, R.id.card_view_resource, "field 'card_view_resource'");
        view = finder.findRequiredView(source, R.id.iv_resource_cover, "field 'iv_resource_cover'");
        target.iv_resource_cover = finder.castView(view, R.id.iv_resource_cover, "field 'iv_resource_cover'");
        view = finder.findRequiredView(source, R.id.tv_resource_name, "field 'tv_resource_name'");
        target.tv_resource_name = finder.castView(view, R.id.tv_resource_name, "field 'tv_resource_name'");
        view = finder.findRequiredView(source, R.id.iv_transfer_resource, "field 'iv_transfer_resource'");
        target.iv_transfer_resource = finder.castView(view, R.id.iv_transfer_resource, "field 'iv_transfer_resource'");
        view = finder.findRequiredView(source, R.id.iv_check_box, "field 'iv_check_box'");
        target.iv_check_box = finder.castView(view, R.id.iv_check_box, "field 'iv_check_box'");
        view = finder.findRequiredView(source, R.id.ll_resource_item, "field 'll_resource_item'");
        target.ll_resource_item = finder.castView(view, R.id.ll_resource_item, "field 'll_resource_item'");
    }

    /**
     * Clears every bound field so the holder drops its references to the row's views; the fields
     * must be bound again before they are used.
     */
    @Override public void unbind(T target) {
        target.card_view_resource = null;
        target.iv_resource_cover = null;
        target.tv_resource_name = null;
        target.iv_transfer_resource = null;
        target.iv_check_box = null;
        target.ll_resource_item = null;
    }
}
