/*
 * Asks a server for the newest app release and, when its version code is higher than the installed
 * one, shows either a forced or a normal update dialog. Both check methods post to the given URL,
 * parse the JSON body with the app's Gson into a ResultBean, and store the payload in a static
 * field that the two dialog methods then read. checkUpdate also formats the release time and shows
 * a toast when nothing is newer; autoCheckUpdate stays silent in that case. Network errors are
 * dropped in both.
 */
package com.garravo.xm.util;

import android.content.Context;
import android.os.Environment;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.widget.ForceUpdateDialog;
import com.garravo.xm.widget.UpdateDialog;
import com.google.gson.reflect.TypeToken;
import com.qiangxi.checkupdatelibrary.bean.CheckUpdateInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class CheckUpdateUtil {

    /**
     * Shared by the network callbacks and the dialog methods; it stays null until a successful
     * response arrives, so calling either show method before then throws NullPointerException.
     */
    private static CheckUpdateInfo mCheckUpdateInfo;
    private static UpdateDialog mUpdateDialog;
    private static ForceUpdateDialog mForceUpdateDialog;
    /**
     * Release time text built by the most recent checkUpdate call from the server's millisecond
     * value.
     */
    private static String time;


    /**
     * 检测版本更新
     *
     * @param url
     */

    public static void checkUpdate(String url, final Context context) {
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new Callback<ResultBean<CheckUpdateInfo>>() {
                    @Override
                    public ResultBean<CheckUpdateInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // The TypeToken keeps the generic argument, so Gson builds a
                        // CheckUpdateInfo inside data instead of a generic map.
                        Type type = new TypeToken<ResultBean<CheckUpdateInfo>>() {
                        }.getType();
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ResultBean<CheckUpdateInfo> response, int id) {
                        // A response whose success flag is false ends here, with no dialog and no
                        // toast.
                        if (response.isSuccess()) {
                            mCheckUpdateInfo = response.getData();
                            // The release time must be a numeric millisecond string; any other
                            // text throws NumberFormatException inside the callback.
                            time = StringUtils.millisToDataYMD(Long.parseLong(mCheckUpdateInfo.getNewAppReleaseTime()));
                            // Only a strictly higher code counts: server 12 against installed 11
                            // opens a dialog, while 11 against 11 shows the no-update toast.
                            if (mCheckUpdateInfo.getNewAppVersionCode() > TDevice.getVersionCode(context.getPackageName())) {
                                // A flag of 0 selects the forced dialog; any other value selects
                                // the normal one.
                                if(mCheckUpdateInfo.getIsForceUpdate()==0){
                                    showForceUpdateDialog(context);
                                }else{
                                    showUpdateDialog(context);
                                }

                            }else {
                                AppContext.showToast("暂无更新!");
                            }
                        }
                    }
                });
    }

    public static void autoCheckUpdate(String url, final Context context) {
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new Callback<ResultBean<CheckUpdateInfo>>() {
                    @Override
                    public ResultBean<CheckUpdateInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean<CheckUpdateInfo>>() {
                        }.getType();
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ResultBean<CheckUpdateInfo> response, int id) {
                        if (response.isSuccess()) {
                            mCheckUpdateInfo = response.getData();
                            // Same version and flag rules as checkUpdate, but no release time is
                            // parsed and an up-to-date app gets no message.
                            if (mCheckUpdateInfo.getNewAppVersionCode() > TDevice.getVersionCode(context.getPackageName())) {
                                if(mCheckUpdateInfo.getIsForceUpdate()==0){
                                    showForceUpdateDialog(context);
                                }else{
                                    showUpdateDialog(context);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * 强制更新
     */
    public static void showForceUpdateDialog(Context context) {

        // The flag is set to 0 just before the test, so the branch below runs whatever value the
        // server sent.
        mCheckUpdateInfo.setIsForceUpdate(0);

        if (mCheckUpdateInfo.getIsForceUpdate() == 0) {
            String updateDesc;
            // An empty server description falls back to a fixed upgrade notice.
            if (!StringUtils.isEmpty(mCheckUpdateInfo.getNewAppUpdateDesc())) {
                updateDesc = mCheckUpdateInfo.getNewAppUpdateDesc();
            } else {
                updateDesc = "由于系统修复及功能提升,需要您对应用进行升级,请您更新到最新版本！";
            }
            // Each call builds a new dialog and stores it in place of the previous one; the
            // earlier instance is not dismissed here.
            mForceUpdateDialog = new ForceUpdateDialog(context);
            mForceUpdateDialog.setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle("北邮智信" + mCheckUpdateInfo.getNewAppVersionName() + "版本特性:")
                    .setUpdateDesc(updateDesc)
                    .setFileName("xm")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/jiudoucheckupdatelib")
                    .show();

        }
    }



    /**
     *
     * 普通更新
     */
    public static void showUpdateDialog(Context context) {
        // Set to 1 just before the test, so the dialog is always built.
        mCheckUpdateInfo.setIsForceUpdate(1);
        if (mCheckUpdateInfo.getIsForceUpdate() == 1) {
            mUpdateDialog = new UpdateDialog(context);
            String updateDesc;
            if (!StringUtils.isEmpty(mCheckUpdateInfo.getNewAppUpdateDesc())) {
                updateDesc = mCheckUpdateInfo.getNewAppUpdateDesc();
            } else {
                updateDesc = "由于系统修复及功能提升,需要您对应用进行升级,请您更新到最新版本！";
            }
            // Unlike the forced dialog, this one also shows download progress, the app icon and
            // the server's app name.
            mUpdateDialog.setAppSize(mCheckUpdateInfo.getNewAppSize())
                    .setDownloadUrl(mCheckUpdateInfo.getNewAppUrl())
                    .setTitle("北邮智信" + mCheckUpdateInfo.getNewAppVersionName() + "版本特性:")
                    .setUpdateDesc(updateDesc)
                    .setFileName("xm")
                    .setFilePath(Environment.getExternalStorageDirectory().getPath() + "/jiudoucheckupdatelib")
                    .setShowProgress(true)
                    .setIconResId(R.mipmap.app_icon)
                    .setAppName(mCheckUpdateInfo.getAppName())
                    .show();
        }
    }

}
