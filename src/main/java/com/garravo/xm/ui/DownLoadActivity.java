/*
 * Screen that hosts DownLoadListFragment and switches between a normal mode and an edit mode for
 * deleting downloads. tv_edit toggles edit mode and shows the btClear bar. bt_deleter asks the
 * fragment whether anything is selected and, if so, opens a confirmation dialog whose OK button
 * calls deleteDownloads and returns to normal mode. Edit state is kept in isShow and passed to the
 * fragment by showEditState, which finds the fragment again by its "DownLoad" tag. The static
 * bt_deleter and bt_clear let the static updataButton grey out or enable the delete button.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.fragment.DownLoadListFragment;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import net.qiujuer.genius.ui.widget.Button;

public class DownLoadActivity extends BaseActivity {
    @Bind(R.id.fragment_container)
    FrameLayout mContainer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.bt_allclear)
    net.qiujuer.genius.ui.widget.Button btAllclear;
    @Bind(R.id.bt_clear)
    LinearLayout btClear;
    private DownLoadListFragment fragment;
    public boolean isShow = false;
    private AlertDialog dialog;
    private boolean mDeleteFile = false;
    private GoogleApiClient client;
    private static Button bt_deleter;
    public static LinearLayout bt_clear;

    public static void show(Context context) {

        Intent intent = new Intent(context, DownLoadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {

        return R.layout.activity_download_manage;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left);
        // The navigation arrow closes the screen directly, without leaving edit mode the way the
        // back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept in the field so the click handlers can use it before showEditState looks it up by tag.
        fragment = new DownLoadListFragment();
        // The "DownLoad" tag is how showEditState and the dialog's OK handler find this fragment
        // again. commitAllowingStateLoss lets the commit run even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "DownLoad").commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While btClear is visible, back only leaves edit mode and brings tvEdit back. Otherwise
        // it finishes. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (btClear.getVisibility() == View.VISIBLE) {
                showEditState(false);
                btClear.setVisibility(View.GONE);
                tvEdit.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTranslucentStatus(true);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // Static references read by updataButton and the OK handler. They stay null until this
        // runs.
        bt_deleter = (Button) findViewById(R.id.bt_deleter);
        bt_clear = (LinearLayout) findViewById(R.id.bt_clear);

    }

    /**
     * true ORs FLAG_TRANSLUCENT_STATUS into the window flags, false ANDs in its complement. Other
     * flags are left as they are, and the attributes are reapplied.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * true makes the delete button clickable and colours it main_color, false disables it and
     * greys it out. bt_deleter must already be set by onCreate.
     */
    public static void updataButton(boolean isTrue) {
        if (isTrue) {
            bt_deleter.setClickable(true);
            bt_deleter.setTextColor(AppContext.context().getResources().getColor(R.color.main_color));
        } else {
            bt_deleter.setClickable(false);
            bt_deleter.setTextColor(Color.parseColor("#dddddd"));

        }
    }

    @OnClick({R.id.tv_edit, R.id.bt_allclear, R.id.bt_clear, R.id.bt_deleter})

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_deleter:
                // If getSelectMap() returns true, the button stays clickable and the confirmation
                // dialog opens. Otherwise the button is made unclickable and nothing is deleted.
                if (fragment.getSelectMap()) {
                    bt_deleter.setClickable(true);
                    clearAll(false);
                } else {
                    bt_deleter.setClickable(false);
                }

                break;
            case R.id.tv_edit:
                // With entries in assetbundle, the press toggles the fragment's edit mode. Leaving
                // edit mode also disables delete through updataButton(false). With no entries,
                // only the btClear bar toggles and the fragment is not told.
                if (fragment.assetbundle.size() != 0 && !fragment.assetbundle.isEmpty()) {
                    tvEdit.setVisibility(View.GONE);
                    if (btClear.getVisibility() == View.VISIBLE) {
                        showEditState(false);
                        btClear.setVisibility(View.GONE);
                        updataButton(false);
                    } else {
                        showEditState(true);
                        btClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btClear.getVisibility() == View.VISIBLE) {
                        btClear.setVisibility(View.GONE);
                    } else {

                        tvEdit.setVisibility(View.GONE);
                        btClear.setVisibility(View.VISIBLE);
                        bt_deleter.setClickable(false);
                    }

                }
                break;
            // Cancels edit mode and shows tvEdit again.
            case R.id.bt_allclear:
                showEditState(false);
                btClear.setVisibility(View.GONE);
                tvEdit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is kept in a field so the OK and cancel handlers and onPause can dismiss it.
     */
    private void clearAll(boolean isAll) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View customview = View.inflate(this, R.layout.custom_delectdialog, null);
        alertDialog.setView(customview);
        alertDialog.setCancelable(true);
        dialog = alertDialog.create();
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = (int) getWindowManager().getDefaultDisplay().getWidth();
        int height = (int) getWindowManager().getDefaultDisplay().getHeight();
        lp.height = (int) (width * 0.45);
        lp.width = (int) (height * 0.45);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setAttributes(lp);
        // A transparent window background leaves only the custom layout visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        TextView tv_context = (TextView) customview.findViewById(R.id.tv_context);
        tv_context.setText("确定要删除选中的内容?");
        customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The fragment is looked up by tag rather than through the field. If it is not
                // found, nothing is deleted and the dialog just closes.
                DownLoadListFragment fragment = (DownLoadListFragment) getSupportFragmentManager().findFragmentByTag("DownLoad");
                if (fragment != null) {
                    Log.i("delete", "----dialog");
                    fragment.deleteDownloads();
                    updataButton(false);
                    showEditState(false);
                    bt_clear.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();

            }
        });
        customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores isShow and calls supportInvalidateOptionsMenu so the options menu is rebuilt. It
     * always makes btClear visible, even on exit, so callers that leave edit mode hide btClear
     * themselves afterwards. It also refreshes the fragment field from the fragment manager.
     */
    public void showEditState(boolean isShow) {
        this.isShow = isShow;
        supportInvalidateOptionsMenu();
        btClear.setVisibility(View.VISIBLE);
        this.fragment = (DownLoadListFragment) getSupportFragmentManager().findFragmentByTag("DownLoad");
        if (this.fragment != null)
            fragment.showEditState(isShow);

    }

    @Override
    public void onBackPressed() {
        // While in edit mode, back leaves edit mode instead of closing the screen.
        if (isShow) {
            showEditState(false);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A showing confirmation dialog is dismissed on pause so it does not outlive the visible
        // activity.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }
}
