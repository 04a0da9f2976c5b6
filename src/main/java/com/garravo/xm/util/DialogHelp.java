/*
 * Builds the app's dialogs from a Context: a progress dialog, and AlertDialog builders for
 * confirming or picking an item from a list. The builder methods return before anything is shown,
 * so callers can add settings and then create or show the dialog themselves.
 */
package com.garravo.xm.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Builders of the app's dialogs.
 */
public class DialogHelp {

    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        // A null or empty message leaves the progress dialog's message unset.
        if (!TextUtils.isEmpty(message)) {
            waitDialog.setMessage(message);
        }
        return waitDialog;
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onClickListener) {
        // The cancel button has a null listener, so pressing it only closes the dialog;
        // onClickListener runs for the confirm button alone.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", onClickListener).setNegativeButton("取消", null);
    }

    /** A button whose text is empty is left out. */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder;
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                                      DialogInterface.OnClickListener onClickListener) {
        // The listener's which argument is the index of the tapped entry in items, and tapping an
        // entry also closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, onClickListener);
    }
}
