/*
 * Builds a dialog from dialog_tips and fills the title and both button labels from the
 * constructor's strings. Each button click goes to the one listener given to setClicklistener, and
 * a click with no listener does nothing.
 */
package com.garravo.xm.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garravo.xm.R;

/**
 * Confirm dialog with a message and two buttons. The buttons only report to the listener; the
 * caller dismisses the dialog.
 */
public class TipsDiaLog extends Dialog {

    /**
     * Stays null until setClicklistener is called, and each call replaces the previous listener,
     * so only the latest one hears clicks.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public TipsDiaLog(Context context, String title, String confirmText, String cancelText) {
        super(context, R.style.dialog_common);
        View view = View.inflate(context, R.layout.dialog_tips, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTitle.setText(title);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        // The listener is read at click time, so it may be set after show().
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a click that arrives before any listener has been set.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        // The inflated view is already filled and wired when it becomes the dialog's content.
        setContentView(view);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
