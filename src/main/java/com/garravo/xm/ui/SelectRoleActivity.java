/*
 * Role-selection screen with no back navigation: the user skips, picks student or picks teacher.
 * Skipping and student both start MainActivity and finish this screen. Teacher opens
 * TAttestationActivity and leaves this screen on the stack. Views arrive through the @Bind fields,
 * initWidget clears the toolbar title, and initWindow requests a translucent status bar.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.R;

public class SelectRoleActivity extends BaseActivity {
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.tv_jump)
    TextView tvJump;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.ll_student)
    LinearLayout llStudent;
    @Bind(R.id.ll_teacher)
    LinearLayout llTeacher;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_role;
    }

    public static void show(Context mContext) {
        Intent intent = new Intent(mContext, SelectRoleActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // An empty title leaves the toolbar without text.
        toolbar.setTitle("");
    }

    // The back key is consumed on this screen.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, so both the press and the release of back are consumed and
        // never reach the base class. Back therefore never closes this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @OnClick({R.id.tv_jump, R.id.ll_student, R.id.ll_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Skipping and choosing student both open MainActivity and close this screen; only
            // teacher goes through TAttestationActivity.
            case R.id.tv_jump: {
                Intent intent = new Intent(this,
                        MainActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.ll_student: {
                Intent intent = new Intent(this,
                        MainActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.ll_teacher: {
                // There is no finish here, so returning from TAttestationActivity lands back on
                // this screen.
                TAttestationActivity.show(this, 1);
                break;
            }
            // This branch is not reached for the three ids listed in @OnClick; any other view is
            // ignored.
            default:
                break;
        }
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Bind fields and attaches the @OnClick handler for this activity's views.
        ButterKnife.bind(this);

    }
}
