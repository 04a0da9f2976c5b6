/*
 * A CommonDialog whose body is the dialog_cleardownload layout. Each constructor inflates that
 * layout with the dialog's own inflater and installs it through CommonDialog.setContent.
 */
package com.garravo.xm.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garravo.xm.R;

public class ClearDownloadDialog extends CommonDialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private TextView mTextView;
	private CheckBox mCheckBox;

	public ClearDownloadDialog(Context context) {
		// Without an explicit style, the shared dialog_common style is used.
		this(context, R.style.dialog_common);
	}

	public ClearDownloadDialog(Context context, int defStyle) {
		super(context, defStyle);
		initViews(context);
	}
	public ClearDownloadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews(context);
	}

	private void initViews(Context context) {
		View view = getLayoutInflater().inflate(R.layout.dialog_cleardownload,null);
		mTextView = (TextView) view.findViewById(R.id.tv_name_dialog);
		if (mCheckBox != null) {
			mCheckBox.setOnCheckedChangeListener(this);
		}
		// The view goes through CommonDialog.setContent with 0 as its second argument rather than
		// straight to setContentView.
		super.setContent(view,0);
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
