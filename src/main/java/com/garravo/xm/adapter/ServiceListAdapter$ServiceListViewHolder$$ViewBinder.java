/*
 * Connects the four view fields of ServiceListAdapter.ServiceListViewHolder to the
 * item_service_list views by id, and releases them again. ButterKnife runs bind when the holder's
 * constructor calls ButterKnife.bind. Each field is looked up with findRequiredView and cast to
 * its declared widget type, and unbind sets the same four fields back to null.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class ServiceListAdapter$ServiceListViewHolder$$ViewBinder<T extends ServiceListAdapter.ServiceListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the row layout lacks this id. The description string passed
        // with it names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_service_type, "field 'ivServiceType'");
        target.ivServiceType = (ImageView) finder.castView(view, R.id.iv_service_type, "field 'ivServiceType'");
        view = (View) finder.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType'");
        target.tvServiceType = (TextView) finder.castView(view, R.id.tv_service_type, "field 'tvServiceType'");
        view = (View) finder.findRequiredView(source, R.id.tv_service_type_addtime, "field 'tvServiceTypeAddtime'");
        target.tvServiceTypeAddtime = (TextView) finder.castView(view, R.id.tv_service_type_addtime, "field 'tvServiceTypeAddtime'");
        view = (View) finder.findRequiredView(source, R.id.tv_service_message_and_type, "field 'tvServiceMessageAndType'");
        target.tvServiceMessageAndType = (TextView) finder.castView(view, R.id.tv_service_message_and_type, "field 'tvServiceMessageAndType'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references means the holder no longer points at its views once unbound.
        target.ivServiceType = null;
        target.tvServiceType = null;
        target.tvServiceTypeAddtime = null;
        target.tvServiceMessageAndType = null;
    }
}
