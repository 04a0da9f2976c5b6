/*
 * Help screen with a toolbar whose back arrow finishes the activity, and a translucent status bar.
 * show starts it with no extras, and the layout is activity_sign_help.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;

public class SignHelpActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_help;
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, SignHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, returning to the activity beneath it on the stack.
                finish();
            }
        });
    }

    @Override
    protected void initWindow() {
        // The translucent status flag lets the layout draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
