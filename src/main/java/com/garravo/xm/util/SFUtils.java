/*
 * Keeps two per-user lists of ApplicationBean as JSON strings in the private "all_application"
 * SharedPreferences file, with each key suffixed by the login uid so that users on one device do
 * not share lists. The full list falls back to a bundled asset when nothing is stored. The
 * selected list tells "never saved" apart from "saved as empty" by using different default values.
 * Both save methods overwrite the whole list for the current uid, and the getters read back
 * whatever the last save wrote.
 */
package com.garravo.xm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garravo.xm.AppContext;
import com.garravo.xm.bean.ApplicationBean;
import com.garravo.xm.bean.TabItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SFUtils {

    private Context context;
    private SharedPreferences sp = null;

    private final Gson gson;

    public SFUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("all_application", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * 获取所有应用功能
     * @return
     */
    public List<ApplicationBean> getAllApplicationItem() {

        // The default is "" rather than null, so an unsaved full list always takes the asset
        // branch below.
        String allData = sp.getString("allData"+ AppContext.getInstance().getLoginUid(), "");
        List<ApplicationBean> functionItems = new ArrayList<ApplicationBean>();
        if (TextUtils.isEmpty(allData)) {
            try {
                InputStream is = context.getAssets().open("all_application.txt");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                StringBuffer sbuffer = new StringBuffer();
                String str;
                // readLine drops line breaks, so the lines are joined with no separator; JSON
                // parsing allows this between tokens.
                while ((str = br.readLine()) != null) {
                    sbuffer.append(str);
                }
                br.close();
                isr.close();
                is.close();
                allData = sbuffer.toString();

                // The asset has a different shape from the stored data: it is a list of TabItem.
                // Each tab's function items are appended in tab order, so the tabs are flattened
                // into one list.
                List<TabItem> tabItems = gson.fromJson(allData,
                        new TypeToken<List<TabItem>>(){}.getType());
                if(tabItems != null){
                    for (int i = 0; i < tabItems.size(); i++) {
                        functionItems.addAll(tabItems.get(i).getFunctionItems());
                    }
                }
            } catch (IOException e) {
                // Reading fails before any parsing happens, so on an IOException the method
                // returns an empty list.
                e.printStackTrace();
            }

        }else {
            Gson gson = new Gson();
            // Stored data was written by saveAllApplicationTtem and is already a flat
            // ApplicationBean list, so it is parsed directly.
            functionItems = gson.fromJson(allData,
                    new TypeToken<List<ApplicationBean>>(){}.getType());
        }

        return functionItems;
    }

    /**
     * 获取已选的应用功能
     * @return
     */
    public List<ApplicationBean> getMyApplicationItem() {

        // "-1" is a sentinel for "key never written". A saved empty value takes the separate
        // empty-list branch below instead.
        String selData = sp.getString("selData"+AppContext.getInstance().getLoginUid(), "-1");

        List<ApplicationBean> functionItems;
        if(selData.equals("-1")){
            // 没有保存过，默认添加一个 id 为 "0" 的应用
            functionItems = new ArrayList<>();
            ApplicationBean applicationBean = new ApplicationBean();
            applicationBean.setId("0");
            functionItems.add(applicationBean);
        }else{
            if(StringUtils.isEmpty(selData)){
                // 表示空列表
                functionItems = new ArrayList<>();
            }else{
                functionItems = gson.fromJson(selData,
                        new TypeToken<List<ApplicationBean>>(){}.getType());
            }
        }
        return functionItems;
    }

    public void saveMyApplicationItem(List<ApplicationBean> selData){
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getMyApplicationItem already sees the new list.
        sp.edit().putString("selData"+AppContext.getInstance().getLoginUid(),
                gson.toJson(selData)).apply();
    }

    public void saveAllApplicationTtem(List<ApplicationBean> allData){
        sp.edit().putString("allData"+AppContext.getInstance().getLoginUid(),
                gson.toJson(allData)).apply();
    }
}
