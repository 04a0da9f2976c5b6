package com.garravo.xm.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.ui.BaseActivity;

/**
 * Screen made of a toolbar and a fragment container (R.id.fragment_container, layout
 * activity_base_list_container); subclasses put their list fragment into the container in
 * initWidget. The toolbar is set up from the set* hooks once all hooks have run; 0 from
 * setBackIcon means the default back arrow, 0 from the colour hooks keeps the layout's colours.
 */
public abstract class BaseListContainerActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getContentView() {
        return R.layout.activity_base_list_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setTitle(setTitle());
        if (setToolbarTitleColor() != 0) {
            mToolbar.setTitleTextColor(setToolbarTitleColor());
        }
        if (setToolbarBackgroundColor() != 0) {
            mToolbar.setBackgroundColor(setToolbarBackgroundColor());
        }
        mToolbar.setNavigationIcon(setBackIcon() != 0 ? setBackIcon() : R.mipmap.ic_arrow_left_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract String setTitle();

    /**
     * Drawable resource of the navigation icon.
     */
    protected abstract int setBackIcon();

    /**
     * Colour value (not a resource id) of the title.
     */
    protected abstract int setToolbarTitleColor();

    /**
     * Colour value (not a resource id) of the toolbar background.
     */
    protected abstract int setToolbarBackgroundColor();
}
