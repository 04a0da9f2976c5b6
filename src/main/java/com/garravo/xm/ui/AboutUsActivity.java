/*
 * Shows the about screen with the installed version name and offers an update check plus links to
 * an imprint page, the user agreement and a privacy page. A click on the update entry posts to the
 * server's check endpoint. A successful, newer result is kept in mCheckUpdateInfo and opens either
 * a forced or an optional update dialog built from it. Those dialogs stay in fields so the storage
 * permission callback can start their download later. The pending request is tagged with the
 * activity so onDestroy can cancel it.
 */
package com.garravo.xm.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.service.DownloadApkService;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.ForceUpdateDialog;
import com.garravo.xm.widget.UpdateDialog;
import com.google.gson.reflect.TypeToken;
import com.qiangxi.checkupdatelibrary.bean.CheckUpdateInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class AboutUsActivity extends BaseActivity {
	
	@Bind(R.id.tv_version)
	TextView tvVersion;
	@Bind(R.id.tv_update)
	TextView tvUpdate;
	@Bind(R.id.tv_imprint)
	TextView tvImprint;
	@Bind(R.id.tv_http)
	TextView tvHttp;

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	private  ForceUpdateDialog mForceUpdateDialog;
	private UpdateDialog mUpdateDialog;
	/**
	 * Set only from a successful check response and read by both dialog builders, so they can run
	 * only after onResponse has filled it.
	 */
	private CheckUpdateInfo mCheckUpdateInfo;
	private String time;

	@Override
	protected int getContentView() {
		return R.layout.activity_about_us;
	}

	public static void show(Context mContext){
		Intent intent = new Intent(mContext, AboutUsActivity.class);
		mContext.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound fields are null before this call, so the toolbar setup below must follow it.
		ButterKnife.bind(this);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		setTranslucentStatus(true);
		tvVersion.setText("北邮智信 "+TDevice.getVersionName());
	}

	/**
	 * Sets or clears the translucent status bar bit in the window attributes (true sets, false
	 * clears), then applies them with setAttributes so the window picks up the change.
	 */
	private void setTranslucentStatus(boolean on) {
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

	@Override
	@OnClick({R.id.tv_update, R.id.tv_imprint ,R.id.tv_user_protocol,R.id.tv_user_privacy})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_update:
			// Nothing happens when NoDoubleClickUtils reports a repeat click, and while
			// DownloadApkService reports a running download only a toast is shown instead of a new
			// check.
			if(!NoDoubleClickUtils.isDoubleClick()) {
				if(!DownloadApkService.downLoading) {
					String mUpdateUrl = AppContext.getInstance().getBaseURL()+"Login/check_update";
					autoCheckUpdate(mUpdateUrl);
				}else {
					AppContext.showToast("下载中...");
				}
			}
			break;
			case R.id.tv_imprint:
				Intent intent = new Intent(this, VersionStateActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_user_protocol:
				UIHelper.showAgreementActivity(this);
				break;
			case R.id.tv_user_privacy:
				WebPageActivity.show(this,"https://app.press.example/privacy/index.html","隐私政策");
				break;
		}
	}

	private void autoCheckUpdate(String url) {

		// Tagging the request with this activity lets onDestroy cancel it by the same tag.
		OkHttpUtils.post()
				.tag(this)
				.url(url)
				.build()
				.execute(new Callback<ResultBean<CheckUpdateInfo>>() {
					@Override
					public ResultBean<CheckUpdateInfo> parseNetworkResponse(Response response, int id) throws Exception {
						// The TypeToken keeps the generic ResultBean<CheckUpdateInfo> type that a
						// class literal would lose to erasure, so Gson fills data with a
						// CheckUpdateInfo.
						Type type = new TypeToken<ResultBean<CheckUpdateInfo>>() {
						}.getType();
						ResultBean<CheckUpdateInfo> bean = AppContext.createGson().fromJson(response.body().string(), type);
						return bean;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						AppContext.showToast("检查更新失败，请检查网络后重试");
					}

					@Override
					public void onResponse(ResultBean<CheckUpdateInfo> response, int id) {
						// A response that is not a success shows nothing to the user.
						if (response.isSuccess()) {

							mCheckUpdateInfo = response.getData();
							time = StringUtils.millisToDataYMD(Long.parseLong(mCheckUpdateInfo.getNewAppReleaseTime()));
							// Only a strictly higher server version code opens a dialog: server 12
							// against installed 11 does, while 11 against 11 shows the no-update
							// toast.
							if (mCheckUpdateInfo.getNewAppVersionCode() > TDevice.getVersionCode(getPackageName())) {
								// A flag of 0 opens the forced dialog, and any other value opens
								// the optional one.
								if(mCheckUpdateInfo.getIsForceUpdate()==0)
								{
									showForceUpdateDialog(AboutUsActivity.this);
								}else {
									showUpdateDialog(AboutUsActivity.this);
								}
							} else {
								AppContext.showToast("暂无更新");
							}
						}
					}
				});
	}
	
	private void showForceUpdateDialog(Context context) {
		mCheckUpdateInfo.setIsForceUpdate(0);
		if (mCheckUpdateInfo.getIsForceUpdate() == 0) {
			String updateDesc;
			// An empty description from the server falls back to a fixed text.
			if (!StringUtils.isEmpty(mCheckUpdateInfo.getNewAppUpdateDesc()))
				updateDesc = mCheckUpdateInfo.getNewAppUpdateDesc();
			else
				updateDesc = "由于系统修复及功能提升,需要您对应用进行升级,请您更新到最新版本！";
			// Kept in a field so onRequestPermissionsResult can start its download once the
			// storage permission is granted.
			mForceUpdateDialog = new ForceUpdateDialog(context);
			mForceUpdateDialog.setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
					.setTitle("北邮智信" + mCheckUpdateInfo.getNewAppVersionName() + "版本:")
					.setUpdateDesc(updateDesc)
					.setFileName("xm.apk")
					.setFilePath(Environment.getExternalStorageDirectory().getPath() + "/buptcheckupdatelib").show();
		}
	}

	private void showUpdateDialog(Context context) {
		mCheckUpdateInfo.setIsForceUpdate(1);
		if (mCheckUpdateInfo.getIsForceUpdate() == 1) {
			mUpdateDialog = new UpdateDialog(context);
			String updateDesc;
			if (!StringUtils.isEmpty(mCheckUpdateInfo.getNewAppUpdateDesc()))
				updateDesc = mCheckUpdateInfo.getNewAppUpdateDesc();
			else
				updateDesc = "由于系统修复及功能提升,需要您对应用进行升级,请您更新到最新版本！";
			// Unlike the forced dialog, this one also gets a progress display, the app icon and
			// the app name from the check result.
			mUpdateDialog.setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
					.setTitle("北邮智信" + mCheckUpdateInfo.getNewAppVersionName() + "版本:")
					.setUpdateDesc(updateDesc)
					.setFileName("xm.apk")
					.setFilePath(Environment.getExternalStorageDirectory().getPath() + "/buptcheckupdatelib")
					.setShowProgress(true)
					.setIconResId(R.mipmap.app_icon)
					.setAppName(mCheckUpdateInfo.getAppName())
					.show();
		}
	}
	/**
	 * Only the first permission and its result are checked, and a result of 0 equals
	 * PERMISSION_GRANTED. The null checks cover a request code arriving before its dialog exists.
	 * Empty arrays, another first permission or a denial all end in the refusal toast, whatever
	 * the request code.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// request code 0 belongs to the optional update dialog, 1 to the forced one
		if (permissions.length > 0 && grantResults.length > 0
				&& permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == 0) {
			if (requestCode == 0) {
				if (mUpdateDialog != null) {
					mUpdateDialog.download();
				}
			} else if (requestCode == 1) {
				if (mForceUpdateDialog != null) {
					mForceUpdateDialog.download();
				}
			}
		} else {
			AppContext.showToast("下载失败,因为您拒绝了相关权限，请开启后重新下载");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a check still in flight so its callbacks do not run against this finished
		// activity.
		OkHttpUtils.getInstance().cancelTag(this);
	}

}
