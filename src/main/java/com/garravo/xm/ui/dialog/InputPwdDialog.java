/*
 * A CommonDialog holding one text field, built from dialog_input_pwd by every constructor. getPwd
 * reads the typed text with the surrounding whitespace removed.
 */
package com.garravo.xm.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.garravo.xm.R;

public class InputPwdDialog extends CommonDialog {

    private EditText mEtClassPwd;

    public InputPwdDialog(Context context) {
        // Without an explicit style, the shared dialog_common style is used.
        this(context, R.style.dialog_common);
    }

    public InputPwdDialog(Context context, int defStyle) {
        super(context, defStyle);
        initViews(context);
    }

    public InputPwdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_pwd, null);
        mEtClassPwd = (EditText) view.findViewById(R.id.et_class_pwd);
        super.setContent(view, 0);
    }

    public String getPwd() {
        // The field is read fresh on each call, so the result reflects what is typed at that
        // moment; for example, "  abc " gives "abc" and blank input gives an empty string.
        return mEtClassPwd.getText().toString().trim();
    }
}
