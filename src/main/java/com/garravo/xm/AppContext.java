/*
 * Sets up process-wide services when the Android app starts and holds the login state for the rest
 * of the app. onCreate first stores the instance so the static getInstance works, then opens the
 * greenDAO database, configures push, download, HTTP, WebSocket and crash reporting, and finally
 * restores the login fields from the persisted "user.*" properties. Login data goes into AppConfig
 * through saveUserInfo, comes back out through getLoginUser, and is removed by cleanLoginInfo and
 * Logout. The in-memory uid, token and login flag mirror that stored data for fast reads. Smaller
 * helpers wrap AppConfig properties, shared preferences and cache cleanup.
 */
package com.garravo.xm;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garravo.xm.base.BaseApplication;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.UpUserLog;
import com.garravo.xm.bean.User;
import com.garravo.xm.cache.DataCleanManager;
import com.garravo.xm.callback.MyImageLoader;
import com.garravo.xm.greendao.DaoMaster;
import com.garravo.xm.greendao.DaoSession;
import com.garravo.xm.util.MethodsCompat;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.dhh.websocket.RxWebSocketUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.filedownloader.FileDownloader;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * Application subclass whose single instance is published in onCreate and reached elsewhere
 * through getInstance.
 */
public class AppContext extends BaseApplication {
    /**
     * The greenDAO helper, master, session and database are created once by setupDatabase and stay
     * null until onCreate has run.
     */
    public DaoMaster.DevOpenHelper helper;
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public SQLiteDatabase db;
    /**
     * Created in onCreate with the opening prefix "{resource:[" already appended; nothing in this
     * class closes those brackets.
     */
    public StringBuilder behaviorInfo;
    public ArrayList<UpUserLog> upUserLogList = new ArrayList<>();
    public static final int PAGE_SIZE = 20;// 默认分页大小
    /**
     * Assigned as the first step after super.onCreate, so any call to getInstance before the
     * Application is created returns null.
     */
    private static AppContext instance;
    /**
     * In-memory mirror of the persisted login: filled by initLogin and saveUserInfo, reset by
     * cleanLoginInfo and Logout.
     */
    private boolean login;
    private String loginUid;
    private String loginToken;
    private String baseUrl;
    /**
     * Receives the result of the alias reset made in Logout: code 0 logs success at info level,
     * 6002 is ignored without a log, and any other code is logged as an error together with its
     * value.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("LoginInfo", "=======================TagAliasCallback:" + logs);
                    break;
                case 6002:
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("BOOKSHELF", logs);
            }
        }
    };

    /**
     * instance is set before the other steps so that code run from here, such as the log line at
     * the end, can call getInstance; initLogin runs last, after the database and SDKs are ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setupDatabase();
        init();
        initLogin();
        behaviorInfo = new StringBuilder();
        behaviorInfo.append("{");
        behaviorInfo.append("resource:[");

        // Replaces the list made by the field initializer, so upUserLogList starts empty on every
        // process start.
        upUserLogList = new ArrayList<>();

        TLog.log("UpUserLogList", "1 the list:" + AppContext.getInstance().upUserLogList);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Configures the SDKs once per process during onCreate, so every later HTTP or WebSocket call
     * uses the client built here.
     */
    private void init() {
        QbSdk.initX5Environment(this, null);
        // 初始化图片加载器
        ZoomMediaLoader.getInstance().init(new MyImageLoader());

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Notifications built with the builder registered under id 1 cancel themselves when tapped
        // and use the device's default sound, vibration and lights.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.app_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS; // 设置为铃声、震动与呼吸灯
        JPushInterface.setPushNotificationBuilder(1, builder);

        FileDownloader.init(getApplicationContext());

        // Debug logging is switched on for both log helpers, while the JPush debug mode set above
        // is off.
        KJLoger.openDebutLog(true);
        TLog.DEBUG = true;
        // 初始化图片加载框架
        HttpConfig.CACHEPATH = "JiuDou/imagecache";
        // 初始化OKHttp
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        // Cookies go to a PersistentCookieStore, so they survive a process restart.
        CookieJarImpl cookieJar = new CookieJarImpl(cookieStore);
        // A single client with a 30 s connect timeout and a 60 s read timeout logs each request
        // under the "BOOKSHELF" tag. OkHttpUtils and the WebSocket helper both receive this same
        // client and therefore share its cookie jar.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar).addInterceptor(new LoggerInterceptor("BOOKSHELF", true))
                .build();
        OkHttpUtils.initClient(okHttpClient);
        RxWebSocketUtil.getInstance().setClient(okHttpClient);
        // 不显示socket log
        RxWebSocketUtil.getInstance().setShowLog(false);
        RxLifecycle.injectRxLifecycle(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Opens the writable database "com.garravo.xm.db" synchronously inside onCreate; the session
     * created from it is the one getDaoSession returns.
     */
    private void setupDatabase() {
        //1. 通过 DaoMaster 的内部类 DevOpenHelper, 你可以得到一个便利的 SQLiteOpenHelper 对象.
        helper = new DaoMaster.DevOpenHelper(this, "com.garravo.xm.db", null);
        //2. create DaoMaster
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        // 创建会话
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * The user counts as logged in only when a stored uid is non-empty. Otherwise cleanLoginInfo
     * runs, which also removes partial user.* entries left in storage.
     */
    private void initLogin() {
        // 加载用户登录信息
        User user = getLoginUser();
        if (null != user && !TextUtils.isEmpty(user.getUid())) {
            this.login = true;
            this.loginUid = user.getUid();
            this.loginToken = user.getToken();
            this.baseUrl = user.getBASE_URL();
        } else {
            this.cleanLoginInfo();
        }
    }

    /**
     * 获取AppContext
     *
     * @return
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 判断属性是否存在
     *
     * @param key
     * @return
     */
    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    /**
     * 设置属性值
     *
     * @param p
     */
    public void setProperties(Properties p) {
        // Hands the whole Properties batch to AppConfig in one set call; saveUserInfo and
        // updateUserInfo use it to write all the user fields together.
        AppConfig.getAppConfig(this).set(p);
    }

    /**
     * 获取属性值
     *
     * @return
     */
    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    /**
     * 设置属性值
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    /**
     * 获取属性值
     *
     * @param key
     * @return
     */
    public String getProperty(String key) {
        String res = AppConfig.getAppConfig(this).get(key);
        return res;
    }

    /**
     * 移除属性值
     *
     * @param key
     */
    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * 获取App唯一标识
     *
     * @return
     */
    public String getAppId() {
        // Creates the id lazily: the first call finds no APP_UNIQUEID, stores a random UUID and
        // returns it. Later calls return the stored value until the property store is cleared.
        String uniqueID = getProperty("APP_UNIQUEID");
        if (StringUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
            setProperty("APP_UNIQUEID", uniqueID);
        }
        return uniqueID;
    }

    /**
     * 获取App安装包信息
     *
     * @return
     */
    public PackageInfo getPackageInfo() {
        // Never returns null: if the package manager cannot find this package, the stack trace is
        // printed and a new PackageInfo with default fields is returned, so versionName reads as
        // null instead of throwing.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (info == null)
            info = new PackageInfo();
        return info;
    }

    /**
     * Updates the in-memory fields first, so isLogin and getLoginUid reflect the new user at once.
     * It then persists every field under a "user." key in one setProperties batch, and
     * getLoginUser reads the same keys back.
     */
    public void saveUserInfo(final User user) {
        this.loginUid = user.getUid();
        this.loginToken = user.getToken();
        this.baseUrl = user.getBASE_URL();
        this.login = true;
        // The anonymous Properties subclass fills itself in its instance initializer, so the
        // object passed to setProperties already holds all 21 entries.
        setProperties(new Properties() {
            {
                setProperty("user.uid", StringUtils.valueOf(user.getUid()));
                setProperty("user.token", StringUtils.valueOf(user.getToken()));
                setProperty("user.pic", StringUtils.valueOf(user.getPic()));
                setProperty("user.username", StringUtils.valueOf(user.getUsername()));
                setProperty("user.role", StringUtils.valueOf(user.getRole()));
                setProperty("user.sex", StringUtils.valueOf(user.getSex()));
                setProperty("user.birthday", StringUtils.valueOf(user.getBirthday()));
                setProperty("user.number", StringUtils.valueOf(user.getNumber()));
                setProperty("user.add_time", StringUtils.valueOf(user.getAdd_time()));
                setProperty("user.school", StringUtils.valueOf(user.getSchool()));
                setProperty("user.department",
                        StringUtils.valueOf(user.getDepartment()));
                setProperty("user.mobile", StringUtils.valueOf(user.getMobile()));
                setProperty("user.email", StringUtils.valueOf(user.getEmail()));
                setProperty("user.realName", StringUtils.valueOf(user.getRealName()));
                setProperty("user.teaVerifyStatus",
                        StringUtils.valueOf(user.getTeaVerifyStatus()));
                setProperty("user.is_member", StringUtils.valueOf(user.getIs_member()));
                setProperty("user.TGT", StringUtils.valueOf(user.getTGT()));
                setProperty("user.BASE_URL", StringUtils.valueOf(user.getBASE_URL()));
                setProperty("user.is_openDZXY", StringUtils.valueOf(user.getIs_openDZXY()));
                setProperty("user.userPhone",
                        StringUtils.valueOf(user.getUserPhone()));
                setProperty("user.hasPassword", StringUtils.valueOf(user.getHasPassword()));
            }
        });
    }

    /**
     * Persists only. getLoginUid, getLoginToken and isLogin keep their old values until
     * saveUserInfo or the next start. Values are converted with StringUtils.valueOf, as in saveUserInfo.
     */
    public void updateUserInfo(final User user) {
        setProperties(new Properties() {
            {
                setProperty("user.uid", StringUtils.valueOf(user.getUid()));
                setProperty("user.token", StringUtils.valueOf(user.getToken()));
                setProperty("user.pic", StringUtils.valueOf(user.getPic()));
                setProperty("user.username", StringUtils.valueOf(user.getUsername()));
                setProperty("user.role", StringUtils.valueOf(user.getRole()));
                setProperty("user.sex", StringUtils.valueOf(user.getSex()));
                setProperty("user.birthday", StringUtils.valueOf(user.getBirthday()));
                setProperty("user.number", StringUtils.valueOf(user.getNumber()));
                setProperty("user.add_time", StringUtils.valueOf(user.getAdd_time()));
                setProperty("user.school", StringUtils.valueOf(user.getSchool()));
                setProperty("user.department", StringUtils.valueOf(user.getDepartment()));
                setProperty("user.mobile", StringUtils.valueOf(user.getMobile()));
                setProperty("user.email", StringUtils.valueOf(user.getEmail()));
                setProperty("user.realName", StringUtils.valueOf(user.getRealName()));
                setProperty("user.teaVerifyStatus",
                        StringUtils.valueOf(user.getTeaVerifyStatus()));
                setProperty("user.is_member", StringUtils.valueOf(user.getIs_member()));
                setProperty("user.TGT", StringUtils.valueOf(user.getTGT()));
                setProperty("user.BASE_URL", StringUtils.valueOf(user.getBASE_URL()));
                setProperty("user.is_openDZXY", StringUtils.valueOf(user.getIs_openDZXY()));
                setProperty("user.userPhone", StringUtils.valueOf(user.getUserPhone()));
                setProperty("user.hasPassword", StringUtils.valueOf(user.getHasPassword()));
            }
        });
    }

    /**
     * 获得登录用户的信息
     *
     * @return
     */
    public User getLoginUser() {
        // Rebuilds a User from the stored keys and never returns null. When nothing is stored, the
        // uid is whatever AppConfig gives for a missing key, which is why initLogin tests it with
        // TextUtils.isEmpty.
        User user = new User();
        user.setUid(getProperty("user.uid"));
        user.setToken(getProperty("user.token"));
        user.setPic(getProperty("user.pic"));
        user.setUsername(getProperty("user.username"));
        user.setUserPhone(getProperty("user.userPhone"));
        // Numeric fields go through StringUtils.toInt, each with its own fallback: role 0,
        // teaVerifyStatus -1, is_member 2, and is_openDZXY and hasPassword 0.
        user.setRole(StringUtils.toInt(getProperty("user.role"), 0));
        user.setSex(getProperty("user.sex"));
        user.setBirthday(getProperty("user.birthday"));
        user.setNumber(getProperty("user.number"));
        user.setAdd_time(getProperty("user.add_time"));
        user.setSchool(getProperty("user.school"));
        user.setDepartment(getProperty("user.department"));
        user.setMobile(getProperty("user.mobile"));
        user.setEmail(getProperty("user.email"));
        user.setRealName(getProperty("user.realName"));
        user.setTeaVerifyStatus(
                StringUtils.toInt(getProperty("user.teaVerifyStatus"), -1));
        user.setIs_member(StringUtils.toInt(getProperty("user.is_member"), 2));
        user.setTGT(getProperty("user.TGT"));
        user.setBASE_URL(getProperty("user.BASE_URL"));
        user.setIs_openDZXY(StringUtils.toInt(getProperty("user.is_openDZXY"), 0));
        user.setHasPassword(StringUtils.toInt(getProperty("user.hasPassword"), 0));
        return user;
    }

    /**
     * 清除登录信息
     */
    public void cleanLoginInfo() {
        // Resets the uid, token and flag but leaves baseUrl as it is; Logout clears baseUrl
        // itself.
        this.loginUid = "";
        this.loginToken = "";
        this.login = false;
        removeProperty("user.uid", "user.token", "user.pic", "user.username",
                "user.role", "user.sex", "user.birthday", "user.number",
                "user.add_time", "user.school", "user.department",
                "user.email", "user.realName", "user.teaVerifyStatus",
                "user.TGT", "user.BASE_URL", "user.is_openDZXY",
                "user.userPhone", "user.hasPassword");
    }

    public String getLoginUid() {
        return this.loginUid;
    }

    public String getLoginToken() {
        return this.loginToken;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * 用户注销
     */
    public void Logout() {
        // Clears the persisted login and the stored cookie and resets the in-memory state. It then
        // removes the push alias and broadcasts "wwkj.beiyou.action.LOGOUT" so that registered
        // receivers can react.
        this.cleanLoginInfo();
        this.cleanCookie();
        this.login = false;
        this.loginUid = "";
        this.loginToken = "";
        this.baseUrl = "";

        // Passes an empty alias with null tags; the result code is reported to mAliasCallback.
        JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);

        Intent intent = new Intent("wwkj.beiyou.action.LOGOUT");
        sendBroadcast(intent);
    }

    /**
     * 清除保存的缓存
     */
    public void cleanCookie() {
        removeProperty("cookie");
    }

    /**
     * 清除app缓存
     */
    public void clearAppCache() {
        // Deletes the internal cache, the external cache when the API level is at least FROYO, and
        // every property whose key starts with "temp", then cleans the image cache.
        DataCleanManager.cleanInternalCache(this);
        // FROYO is API level 8, so a device with SDK_INT 21 passes, because 21 >= 8.
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(this));
        }
        // 清除编辑器保存的临时内容
        Properties props = getProperties();
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith("temp"))
                removeProperty(_key);
        }
        // 清除图片缓存
        Core.getKJBitmap().cleanCache();
    }

    /**
     * 设置是否加载图片
     *
     * @param flag
     */
    public static void setLoadImage(boolean flag) {
        set("KEY_LOAD_IMAGE", flag);
    }

    /**
     * android低版本兼容性方案<br>
     * 判断手机版本号，减少android 版本问题带来的报错问题
     *
     * @param VersionCode 版本号
     * @return true 允许；false 禁用
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // Compares the running API level with the one given: for VersionCode 23 on a device at
        // level 22, it returns false.
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 获取编辑器中保存的临时数据
     *
     * @return
     */
    public static String getNoteDraft() {
        // The draft key is per user: with uid "42" it reads "KEY_NOTE_DRAFT42". When logged out,
        // the uid is empty, so the key is the bare prefix. A missing draft gives "".
        return getPreferences().getString("KEY_NOTE_DRAFT" + getInstance().getLoginUid(), "");
    }

    /**
     * 保存编辑器中的临时数据
     *
     * @param draft
     */
    public static void setNoteDraft(String draft) {
        set("KEY_NOTE_DRAFT" + getInstance().getLoginUid(), draft);
    }

    /**
     * 是否第一次开启应用
     *
     * @return
     */
    public static boolean isFristStart() {
        // Defaults to true until setFristStart(false) stores the flag.
        return getPreferences().getBoolean("KEY_FRIST_START", true);
    }

    /**
     * 设置是否第一次开启应用
     *
     * @param frist
     */
    public static void setFristStart(boolean frist) {
        set("KEY_FRIST_START", frist);
    }

    /**
     * Each call builds a new Gson that reads and writes Date fields in the "yyyy-MM-dd HH:mm:ss"
     * pattern, which has second precision and no time zone.
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return gsonBuilder.create();
    }

    /**
     * Returns the constant Constants.BASE_URL, not the per-user baseUrl field loaded from the
     * stored login.
     */
    public String getBaseURL() {
        return Constants.BASE_URL;
    }

}
