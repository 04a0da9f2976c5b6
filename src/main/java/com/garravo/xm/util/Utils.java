/*
 * Collects unrelated helpers. The instance methods convert between dp and pixels using the display
 * density of the context passed in. The static methods cover several things: checking whether the
 * APK is signed with the Android debug certificate, sending form POSTs through OkHttpUtils with
 * the logged-in token and uid taken from AppContext, and running a slide-up view animation. Three
 * of the POST helpers share one pattern: they parse the body into a ResultBean with AppContext's
 * Gson, then toast the server message and open MipcaActivityCapture. A null parse result is
 * treated the same as a network error.
 */
package com.garravo.xm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.LiveRoom;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import okhttp3.Call;
import okhttp3.Response;

public class Utils {
    private static String s;
    Context mContext;

    public Utils(Context context) {
        mContext = context;
    }

    public int dpToPixels(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive input; e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        int pixels =(int) (dp * scale + 0.5f);
        return pixels;
    }

    public int pixelsToDp(int pixels) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5 = 10.68, truncated
        // to 10 dp.
        int dp = (int) (pixels / scale + 0.5f);
        return dp;
    }

    /**
     * Check if this apk has been compiled in DEBUG mode or in RELEASE mode
     *
     * @param ctx
     * @return true for debug and false for release
     */
    private static final X500Principal DEBUG_DN = new X500Principal(
            "CN=Android Debug,O=Android,C=US");

    /**
     * Decodes each signing certificate as X.509 and compares its subject with DEBUG_DN. Because
     * debuggable is overwritten on every pass, the result is true only if the loop breaks on a
     * match. A missing package or an unparsable certificate leaves it false.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;

        try {
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;

            for (int i = 0; i < signatures.length; i++) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream stream = new ByteArrayInputStream(
                        signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) cf
                        .generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);

                if (debuggable)
                    break;
            }
        } catch (PackageManager.NameNotFoundException | CertificateException e) {
            //debuggable variable will remain false
        }
        return debuggable;
    }

    /**
     * 上传二维码扫描次数
     * @param contactId
     */
    public static void uploadScanTimes(String apiUrl, String contactId) {

        // Unlike the other request helpers, apiUrl is used as given and is not prefixed with the
        // base URL.
        Map<String, String> params = new HashMap<>();
        params.put("id", contactId);
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());

        // The callback discards the body and ignores both error and success, so the caller gets no
        // result or failure signal.
        OkHttpUtils.post().url(apiUrl).params(params).build().execute(new Callback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * 转向资源
     * @param apiUrl
     * @param resourceId
     */
    public static void transforResource(Context context, String apiUrl, String type, String resUrl, String resourceId){
        // apiUrl is a path relative to AppContext's base URL.
        final String url = AppContext.getInstance().getBaseURL() + apiUrl;

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("resUrl", resUrl);
        params.put("resType", type);
        params.put("resourceId", resourceId);


        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<ResultBean>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body can be read only once, so it is taken as a string here and then parsed.
                String s = response.body().string();
                ResultBean post = AppContext.createGson().fromJson(s, new TypeToken<ResultBean>() {
                }.getType());
                return post;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // Only a non-null result is checked, so any parsed response, whatever its content,
                // shows the server message and opens the capture screen.
                if (response != null) {
                    AppContext.showToast(response.getMsg());
                    MipcaActivityCapture.show(context);
                } else {
                    // A null parse result is routed to onError so that the user sees the same
                    // network-error toast. The null arguments are fine because onError does not
                    // read them.
                    onError(null, null, 0);
                }
            }
        });
    }

    /**
     * 转向试卷
     * @param apiUrl
     * @param resourceId
     */
    public static void transforTest(Context context, String apiUrl,  String resourceId){
        // Same flow as transforResource, but only the resource id is sent, under the key "id",
        // with no type or URL fields.
        final String url = AppContext.getInstance().getBaseURL() + apiUrl;

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("id", resourceId);


        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<ResultBean>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                ResultBean post = AppContext.createGson().fromJson(s, new TypeToken<ResultBean>() {
                }.getType());
                return post;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null) {
                    AppContext.showToast(response.getMsg());
                    MipcaActivityCapture.show(context);
                } else {
                    onError(null, null, 0);
                }
            }
        });
    }

    public static void requestLiveContent(Context context, String liveId){

        // Unlike the other helpers, this one uses the fixed "Live/info" endpoint, so callers pass
        // only the live id.
        final String url = AppContext.getInstance().getBaseURL() + "Live/info";

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("liveId", liveId);

        OkHttpUtils.post().url(url).params(params).build().execute(new Callback<ResultBean<LiveRoom>>() {

            @Override
            public ResultBean<LiveRoom> parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                // The LiveRoom type parameter controls how the data payload is deserialized, but
                // onResponse below reads only the message.
                ResultBean<LiveRoom> post = AppContext.createGson().fromJson(s, new TypeToken<ResultBean<LiveRoom>>() {
                }.getType());
                return post;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {

                // Success behaves like the other helpers: it toasts the message and opens the
                // capture screen without using the LiveRoom data.
                if (response != null) {
                    AppContext.showToast(response.getMsg());
                    MipcaActivityCapture.show(context);
                } else {
                    onError(null, null, 0);
                }

            }
        });

    }


    /**
     * 上滑手势
     *
     * @param view
     */
    public static void slideToUp(View view) {
        // The Y offset goes from 1.0 to 0.0 of the view's own height, so the view starts one
        // height below its place and moves up into it.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        // fillAfter keeps the view at its end position when the 400 ms animation finishes, instead
        // of snapping back.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        // The listener is attached after startAnimation and all its callbacks are empty, so it has
        // no effect on the animation.
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
