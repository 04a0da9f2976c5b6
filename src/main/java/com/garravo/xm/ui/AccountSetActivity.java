/*
 * Account settings screen for the logged-in user, with rows for password, phone, feedback, about,
 * agreement, privacy, cache clearing and logout. onCreate binds the views, makes the status bar
 * translucent and sets the toolbar's back arrow to close the screen, and each onResume recomputes
 * the cache size shown in the label. All row taps reach one onClick: cache clearing and logout act
 * at once, while the navigation rows open other screens only when NoDoubleClickUtils does not
 * report a double click. Logout builds a bottom popup, dims the window while it shows, and on
 * confirm either sends a user without a password to CompletePwdActivity or calls exit, which
 * clears the login and posts a log-out request.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppManager;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.CheckDownLoadResource;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.MethodsCompat;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.UIHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.FileUtils;

/**
 * 账号设置界面
 */
public class AccountSetActivity extends BaseActivity {

	/**
	 * Both buttons are re-read from a freshly inflated popup each time initPopupWindow runs.
	 */
	private TextView btnCancel;
	private TextView btnLogout;


	/**
	 * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
	 */
	@Bind(R.id.ll_account_set_root)
	LinearLayout ll_account_set_root ;
	@Bind(R.id.ll_find_pwd)
	LinearLayout llFindPwd;
	@Bind(R.id.ll_change_phone)
	LinearLayout llChangePhone;
	@Bind(R.id.ll_clear)
	LinearLayout llClear;
	@Bind(R.id.ll_me_exit)
	LinearLayout llMeExit;
	@Bind(R.id.tv_cache_size)
	TextView mTvCacheSize;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.ll_feedback)
	LinearLayout llFeedback;
	@Bind(R.id.ll_aboutus)
	LinearLayout llAboutus;
	@Bind(R.id.ll_service_agreenment)
	LinearLayout llServiceAgreenment;
	@Bind(R.id.ll_privacy)
	LinearLayout llPrivacy;

	/**
	 * Stays null until the first logout tap; each later tap on the logout row replaces it with a
	 * new popup.
	 */
	private PopupWindow popupWindow;
	private View popupView;
	private static User mUser;

	/**
	 * Starts the screen with a plain intent carrying no extras.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, AccountSetActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_account_set;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before the toolbar calls below, since toolbar is null until then.
		ButterKnife.bind(this);
		setTranslucentStatus(true);
		// An empty title hides the text, leaving only the back icon, whose tap finishes this
		// screen.
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountSetActivity.this.finish();
			}
		});
	}

	/**
	 * 设置是否透明状态栏
	 */
	private void setTranslucentStatus(boolean on) {//设置沉浸式
		// The window's attributes are changed and then written back with setAttributes so the
		// change takes effect. For on=true the flag is OR-ed in; for false only that bit is masked
		// out and other flags are kept.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 注销按钮的 Popup Window
	 */
	private void initPopupWindow() {
		//注销提示框
		popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_logout, null);
		btnLogout = (TextView) popupView.findViewById(R.id.button_logout);
		btnCancel = (TextView) popupView.findViewById(R.id.button_cancel);

		// The popup is full width and wraps its content height; it is inflated with no parent, so
		// these sizes decide its layout.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		// A non-null background together with outside-touchable and focusable lets a tap outside
		// the popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setAnimationStyle(R.style.popupwindow_slide);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popupView);
		// Every way of closing the popup comes through here and restores full opacity, undoing the
		// 0.5 dim set when it is shown.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mobile number is saved under USER_NO before either branch runs.
				SharedPreferencesUtils.putString(AccountSetActivity.this, "USER_NO", AppContext.getInstance().getLoginUser().getMobile());
				// When hasPassword is anything other than 1, the user goes to CompletePwdActivity
				// with their mobile and mode 1 and this screen closes without calling exit; only a
				// value of 1 logs out directly.
				if (AppContext.getInstance().getLoginUser().getHasPassword() != 1) {
					CompletePwdActivity.show(AccountSetActivity.this, AppContext.getInstance().getLoginUser().getMobile(), 1);
					finish();
				}else{
					exit();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * Sets the opacity of the whole window, from 0 (clear) to 1 (opaque); 0.5 dims the screen
	 * behind the popup by half.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@OnClick({R.id.ll_find_pwd, R.id.ll_change_phone, R.id.ll_feedback,R.id.ll_aboutus,R.id.ll_service_agreenment,R.id.ll_privacy, R.id.ll_clear, R.id.ll_me_exit})
	@Override
	public void onClick(View view) {
		// This first switch handles cache clearing and logout with no double-click check; the
		// second switch only covers the rows that open other screens.
		switch (view.getId()) {
			case R.id.ll_clear:
				onClickCleanCache();
				break;
			case R.id.ll_me_exit:
				initPopupWindow();
				if (popupWindow != null) {
                    /*显示在底部*/
					popupWindow.showAtLocation(ll_account_set_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// The dim is applied after the popup is shown and is undone by the popup's
					// dismiss listener.
					backgroundAlpha(0.5f);
				}
		}
		// Navigation rows open their screen only when the tap is not counted as a double click, so
		// a fast second tap does not start the same activity twice.
		if (!NoDoubleClickUtils.isDoubleClick()) {
			switch (view.getId()) {
				case R.id.ll_find_pwd:
					ChangePwdActivity.show(this, "密码设置");
					break;
				case R.id.ll_change_phone:
					ChangePhoneActivity.show(this);
					break;
				case R.id.ll_feedback:
					FeedbackActivity.show(this);
					break;
				case R.id.ll_service_agreenment:
					showAgreementActivity(this);
					break;
				case R.id.ll_privacy:
					WebPageActivity.show(this,"https://app.press.example/xieyi/index.html","隐私政策");
					break;
				case R.id.ll_aboutus:
					AboutUsActivity.show(this);
					break;
			}
		}
	}

	/**
	 * Opens AgreementActivity from any context, with no extras.
	 */
	public static void showAgreementActivity(Context context) {
		Intent intent = new Intent(context, AgreementActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 清除缓存
	 */
	private void onClickCleanCache() {
		// Nothing is deleted until the dialog's confirm button is pressed. The label is then
		// blanked rather than recomputed; the next onResume fills it in again.
		DialogHelp.getConfirmDialog(this, "是否清除缓存?", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.clearAppCache(AccountSetActivity.this);
				CheckDownLoadResource.cleanDownloadArResource();
				mTvCacheSize.setText("");
			}
		}).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputing here keeps the label current when the user returns from another screen.
		caculateCacheSize();
	}

	/**
	 * 计算缓存的大小
	 */
	private void caculateCacheSize() {
		// Adds up the internal files and cache directories, and on FROYO or later also the
		// external cache and the HTTP cache folder on the SD card. A total of 0 keeps the label at
		// "0KB"; any larger total goes through formatFileSize.
		long fileSize = 0;
		String cacheSize = "0KB";
		File filesDir = getFilesDir();
		File cacheDir = getCacheDir();

		fileSize += FileUtil.getDirSize(filesDir);
		fileSize += FileUtil.getDirSize(cacheDir);
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = MethodsCompat
					.getExternalCacheDir(this);
			fileSize += FileUtil.getDirSize(externalCacheDir);
			fileSize += FileUtil.getDirSize(new File(
					FileUtils.getSDCardPath() + File.separator + HttpConfig.CACHEPATH));
		}
		if (fileSize > 0)
			cacheSize = FileUtil.formatFileSize(fileSize);
		mTvCacheSize.setText("" + cacheSize);
	}

	/**
	 * 退出登录
	 */
	public void exit() {
		// The login screen is started first, then the popup, this screen and MainActivity are
		// closed; the log-out request is sent after the screens are gone.
		UIHelper.showLoginActivity(this,1);
		popupWindow.dismiss();
		finish();
		AppManager.getAppManager().finishActivity(MainActivity.class);
		// 注销接口
		String mExitUrl = AppContext.getInstance().getBaseURL() + "Login/loginout";
		Log.i("mUser","uid------"+AppContext.getInstance().getLoginUid());

		// The server request is a form post carrying the token and uid as fields.
		Map<String, String> params = new HashMap<>();
		params.put("token", AppContext.getInstance().getLoginToken());
		params.put("uid", AppContext.getInstance().getLoginUid());
		// Only once the params above hold the real uid and token for the server's log-out.
		AppContext.getInstance().Logout();
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(mExitUrl);
		postFormBuilder.params(params).build().execute(new Callback<ResultBean>() {
			@Override
			public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
				// Reads the response body as a string and parses it into a ResultBean with the
				// app's Gson.
				ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
				return resultBean;
			}

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(ResultBean response, int id) {

			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// A popup still showing when the screen pauses is dismissed, which also restores the
		// window alpha through its dismiss listener.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity.
		OkHttpUtils.getInstance().cancelTag(this);
	}

	@Override
	protected void initWindow() {
		// Adds the same translucent status-bar flag that setTranslucentStatus(true) sets in
		// onCreate.
		Window window = getWindow();
		//设置状态栏透明
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}
