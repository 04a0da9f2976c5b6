package com.garravo.xm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garravo.xm.AppContext;

/**
 * The launcher: opens the main screen when a user is logged in, else the log-in screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppContext.getInstance().isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, NewLoginActivity.class));
        }
        finish();
    }
}
