/*
 * Stores string settings in a Properties file inside an app-private directory and exposes three
 * external-storage folder paths fixed when the class loads. Nothing is cached: each read reloads
 * the file, and each write reloads it, changes that copy and stores the whole set back.
 */
package com.garravo.xm;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The app's settings: a Properties file in the app's private folder, plus the storage paths.
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";

    /** Downloaded AR bundles and documents. */
    public static final String AR_SAVE_ASSETS_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "XM" + File.separator + "assets" + File.separator;
    public static final String AR_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "XM" + File.separator + "image" + File.separator;
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "XM" + File.separator + "img" + File.separator;

    private static AppConfig appConfig;
    private Context mContext;

    public static AppConfig getAppConfig(Context context) {
        // The contexts are compared by reference, so a different application context replaces the
        // instance.
        if (appConfig == null || appConfig.mContext != context.getApplicationContext()) {
            appConfig = new AppConfig();
            appConfig.mContext = context.getApplicationContext();
        }
        return appConfig;
    }

    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    public Properties get() {
        Properties props = new Properties();
        // getDir creates the private directory when needed; a missing file leaves props empty and
        // a failed load is only printed.
        File file = new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                props.load(fis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    private void setProps(Properties p) {
        File file = new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
        // FileOutputStream truncates the file, so the stored set replaces everything written
        // before; write errors are printed, not thrown.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            p.store(fos, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set(Properties ps) {
        Properties props = get();
        // Keys absent from ps keep their stored values; ps wins where keys clash.
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        // Properties rejects a null key or value with NullPointerException.
        props.setProperty(key, value);
        setProps(props);
    }

    public void remove(String... key) {
        Properties props = get();
        // Absent keys are ignored, and the file is rewritten anyway.
        for (String k : key)
            props.remove(k);
        setProps(props);
    }
}
