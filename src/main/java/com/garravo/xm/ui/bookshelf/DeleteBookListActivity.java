/*
 * Screen that hosts a DeleteBookListFragment under a toolbar whose back arrow finishes it. show
 * starts it from any Context, and initWidget sets the result code, the status bar flag and the
 * toolbar, then places the fragment.
 */
package com.garravo.xm.ui.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.bookshelf.DeleteBookListFragment;
import com.garravo.xm.ui.BaseActivity;

public class DeleteBookListActivity extends BaseActivity {

	public static void show(Context context) {
		Intent intent = new Intent(context,DeleteBookListActivity.class);
		context.startActivity(intent);
	}

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Override
	protected int getContentView() {
		return R.layout.activity_delete_book_list;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// Result code 1001 is set before anything else, so a caller that started this screen for a
		// result gets 1001 however it closes.
		setResult(1001);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		DeleteBookListFragment fragment = new DeleteBookListFragment();
		// Replacing the fragment in fragment_container with commitAllowingStateLoss lets the
		// transaction run even after state was saved, at the cost that this swap may not survive a
		// state restore.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container,fragment)
				.commitAllowingStateLoss();
	}


}
