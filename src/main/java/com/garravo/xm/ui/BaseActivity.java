package com.garravo.xm.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppManager;
import com.garravo.xm.R;
import com.garravo.xm.ui.dialog.DialogControl;
import com.garravo.xm.util.DialogHelp;

/**
 * Base of most screens. onCreate registers the activity with AppManager, calls initWindow, sets
 * the layout getContentView() and binds the @Bind fields, then asks initBundle(intent extras);
 * when that returns false (or the screen finished itself there) the activity finishes, otherwise
 * initWidget and initData run. Also owns the wait dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, DialogControl {

    protected ProgressDialog _waitDialog;
    /** True from onCreate until onDestroy; the wait dialog is only shown meanwhile. */
    protected boolean _isVisible;
    /** Read from outside too (NewMyTestQusetionAdapter dismisses NewMyTestActivity's popup). */
    public PopupWindow popupWindow;
    private RequestManager mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        _isVisible = true;
        initWindow();
        setContentView(getContentView());
        ButterKnife.bind(this);
        if (!initBundle(getIntent().getExtras()) || isFinishing()) {
            finish();
            return;
        }
        initActionBar();
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        _isVisible = false;
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentView();

    /**
     * Window flags and features; runs before the layout is set.
     */
    protected void initWindow() {
    }

    /**
     * Reads the intent extras (may be null); false closes the screen.
     */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected String getActionBarTitle() {
        return null;
    }

    /**
     * Applies hasBackButton and getActionBarTitle when the theme gives the screen an action bar.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
            if (getActionBarTitle() != null) {
                actionBar.setTitle(getActionBarTitle());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Glide request manager tied to this activity's lifecycle.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Shows the wait dialog with message, reusing the one already created; null when the screen
     * is not alive.
     */
    @Override
    public ProgressDialog showWaitDialog(String message) {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(this, message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }
            return _waitDialog;
        }
        return null;
    }

    @Override
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
