/*
 * Opens a screen whose toolbar title and content type come from the caller. show packs TYPE and
 * TITLE into the launch Intent, initBundle reads both back, and initWidget then places an
 * EmptyViewNoClassFragment into fragment_container, passing on only TYPE.
 */
package com.garravo.xm.ui.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListContainerActivity;
import com.garravo.xm.fragment.EmptyViewNoClassFragment;

public class EmptyViewNoClassActivity extends BaseListContainerActivity {
    private String title;
    private int type;

    public static void show(Context context, int type, String title) {
        Intent intent = new Intent(context, EmptyViewNoClassActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Bundle.getInt falls back to 0 and getString to null when a key is absent, so a launch
        // without show gets type 0 and a null title.
        type = bundle.getInt("TYPE");
        title=bundle.getString("TITLE");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        EmptyViewNoClassFragment emptyViewNoClassFragment = new EmptyViewNoClassFragment();
        Bundle bundle = new Bundle();
        // Only TYPE is forwarded; the title stays with this activity and reaches the toolbar
        // through setTitle.
        bundle.putInt("TYPE", type);
        emptyViewNoClassFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost that it may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, emptyViewNoClassFragment).commitAllowingStateLoss();
    }

    @Override
    protected String setTitle() {
        return title;
    }

    @Override
    protected int setBackIcon() {
        return 0;
    }

    @Override
    protected int setToolbarTitleColor() {
        return 0;
    }

    @Override
    protected int setToolbarBackgroundColor() {
        return 0;
    }
}
