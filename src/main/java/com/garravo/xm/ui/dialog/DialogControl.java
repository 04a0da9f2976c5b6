/*
 * Show a wait ProgressDialog from a resource id, from text or with no argument, and hide it.
 */
package com.garravo.xm.ui.dialog;

import android.app.ProgressDialog;

public interface DialogControl {

	ProgressDialog showWaitDialog(int resId);

	ProgressDialog showWaitDialog(String text);

	ProgressDialog showWaitDialog();

	void hideWaitDialog();
	
}
