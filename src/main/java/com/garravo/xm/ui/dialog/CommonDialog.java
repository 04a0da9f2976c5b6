package com.garravo.xm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the app's small dialogs: subclasses inflate their view and hand it to setContent.
 */
public class CommonDialog extends Dialog {

    private FrameLayout mContainer;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContainer = new FrameLayout(context);
        setContentView(mContainer);
    }

    /**
     * Shows view as the dialog's content, padding pixels inside the dialog's edge.
     */
    public void setContent(View view, int padding) {
        mContainer.removeAllViews();
        mContainer.setPadding(padding, padding, padding, padding);
        mContainer.addView(view);
    }
}
