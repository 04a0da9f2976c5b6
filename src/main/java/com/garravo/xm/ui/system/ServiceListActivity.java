/*
 * Shows a fixed "服务列表" screen with a dark title on a white toolbar and a left-arrow back icon, and
 * fills fragment_container with a fresh ServiceListFragment.
 */
package com.garravo.xm.ui.system;

import android.content.Context;
import android.content.Intent;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListContainerActivity;
import com.garravo.xm.fragment.ServiceListFragment;

public class ServiceListActivity extends BaseListContainerActivity {
    private ServiceListFragment serviceListFragment;

    public static void show(Context context) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String setTitle() {
        return "服务列表";
    }

    @Override
    protected int setBackIcon() {
        return R.mipmap.ic_arrow_left_black;
    }

    @Override
    protected int setToolbarTitleColor() {
        // Resolves the colour resource to an actual colour int, unlike setBackIcon, which returns
        // a resource id.
        return getResources().getColor(R.color.color_333333);
    }

    @Override
    protected int setToolbarBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void initWidget() {
        // Each call builds a new fragment and replaces whatever fragment_container holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ServiceListFragment()).commitAllowingStateLoss();
    }
}
