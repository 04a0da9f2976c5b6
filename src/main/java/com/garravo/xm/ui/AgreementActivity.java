package com.garravo.xm.ui;

import android.os.Bundle;

import com.garravo.xm.bean.Constants;

/**
 * The user agreement: the web page screen showing the agreement page of the server.
 */
public class AgreementActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(BUNDLE_KEY_URL, Constants.HOST + "agreement/index.html");
        getIntent().putExtra(BUNDLE_KEY_TITLE, "用户协议");
        super.onCreate(savedInstanceState);
    }
}
