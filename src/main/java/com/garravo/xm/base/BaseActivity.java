package com.garravo.xm.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.AppManager;
import com.garravo.xm.R;
import com.garravo.xm.ui.dialog.DialogControl;
import com.garravo.xm.util.DialogHelp;

/**
 * Base of the account and web screens (login, register, passwords, web pages). onCreate registers
 * the activity with AppManager, sets the layout getLayoutId() and binds the @Bind fields, then
 * runs init(savedInstanceState), initWidget(), initView() and initData(). Also owns the wait
 * dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, DialogControl {

    protected ProgressDialog _waitDialog;
    /** True from onCreate until onDestroy; the wait dialog is only shown meanwhile. */
    protected boolean _isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        _isVisible = true;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initActionBar();
        init(savedInstanceState);
        initWidget();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        _isVisible = false;
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    public abstract void initView();

    public abstract void initData();

    protected boolean hasBackButton() {
        return false;
    }

    /**
     * String resource of the action bar title; 0 keeps the default.
     */
    protected int getActionBarTitle() {
        return 0;
    }

    /**
     * Applies hasBackButton and getActionBarTitle when the theme gives the screen an action bar.
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
            if (getActionBarTitle() != 0) {
                actionBar.setTitle(getActionBarTitle());
            }
        }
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
