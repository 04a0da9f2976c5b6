/*
 * Shows a message passed in the intent's "content" extra under a toolbar whose back arrow closes
 * the screen. All setup happens in initWidget, after the base class's own initWidget has run.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.R;

public class AfterVerfyNotMatchActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.verify_content)
    TextView textView ;

    @Override
    protected int getContentView() {
        return R.layout.activity_after_verfy_not_match;
    }

    @Override
    protected void initWidget() {
        // The base setup runs before the fields below are used.
        super.initWidget();
        Window window = getWindow();
        //设置状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // If the extra is missing, this is null, and the TextView then shows empty text.
        String verifyContent = getIntent().getStringExtra("content");
        textView.setText(verifyContent);
        toolbar.setTitle("");
        // The arrow icon only draws the back button; the listener below is what finishes the
        // screen.
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AfterVerfyNotMatchActivity.this.finish();
            }
        });
    }
}
