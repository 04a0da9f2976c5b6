/*
 * Hosts the Unity player for an AR scan and hands it a start-up JSON message built from the
 * launching Intent and the login state. It then reacts to string callbacks through
 * AndroidCallBack. A PIC_NAME extra selects the OnlyLoadAR root with that picture name; without it
 * the root is VipEnterUnity. A callback naming a stored resource opens its URL in
 * OldPlayVideoActivity, while OutUnity or an unknown resource closes the screen.
 */
package com.garravo.xm.ar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.greendao.DownLoadArResource;
import com.garravo.xm.greendao.DownLoadArResourceDao;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class ARScan extends UnityPlayerActivity {
    private String root;
    private String isMember;
    private RelativeLayout container;
    private String picName="";
    private String picNames="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arscan);
        // When this check fails, picName keeps its initial empty string, which later sends a
        // logged-in user down the branch with an empty matchPicName.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("PIC_NAME"))){
            picName=getIntent().getStringExtra("PIC_NAME");
            root="OnlyLoadAR";
        }else{
            root="VipEnterUnity";
        }
        if(!StringUtils.isEmpty(getIntent().getStringExtra("PIC_NAMES"))){
            picNames=getIntent().getStringExtra("PIC_NAMES");
        }
        if(AppContext.getInstance().getBaseURL().startsWith("https://tf")){
            isMember="3";
        }else if(AppContext.getInstance().getBaseURL().startsWith("https://test")){
            isMember="2";
        }else{
            isMember="1";
        }
        // A logged-in user sends the login token and uid. Otherwise the guest token and uid 2 are
        // sent, with the same root and picture name.
        if(AppContext.getInstance().getLoginUser().getToken()!=null&&!AppContext.getInstance().getLoginUser().getToken().equals("")){
            if(picName!=null&&!picName.equals("")){
                // Values are joined into the JSON text without escaping, so picName and picNames
                // must not contain double quotes or backslashes. The message goes to the Unity
                // object SendAndGetMessage, method AndroidGetMessage.
                UnityPlayer.UnitySendMessage("SendAndGetMessage", "AndroidGetMessage",
                        "{\"root\":\""+root+"\",\"token\":\"" + AppContext.getInstance().getLoginToken() + "\",\"uid\":\"" + AppContext.getInstance().getLoginUid() + "\",\"matchPicName\":\""+picName+"\",\"is_member\":\""+isMember+"\",\"sysModel\":\"1\",\"PicNames\":\""+picNames+"\",\"AppVersion\":\""+ TDevice.getVersionName()+"\"}");
                // The logged copy replaces the token with *** so the login token is not written to
                // the log.
                TLog.log("{\"root\":\"VipEnterUnity\",\"token\":\"***\",\"uid\":\"" + AppContext.getInstance().getLoginUid() + "\",\"matchPicName\":\""+picName+"\",\"is_member\":\""+AppContext.getInstance().getLoginUser().getIs_member()+"\",\"sysModel\":\"1\",\"PicNames\":\""+picNames+"\",\"AppVersion\":\""+ TDevice.getVersionName()+"\"}");
            }else{
                TLog.log("{\"root\":\"VipEnterUnity\",\"token\":\"***\",\"uid\":\"" + AppContext.getInstance().getLoginUid() + "\",\"matchPicName\":\"\",\"is_member\":\""+AppContext.getInstance().getLoginUser().getIs_member()+"\",\"sysModel\":\"1\",\"PicNames\":\""+picNames+"\",\"AppVersion\":\""+ TDevice.getVersionName()+"\"}");
                UnityPlayer.UnitySendMessage("SendAndGetMessage", "AndroidGetMessage",
                        "{\"root\":\"VipEnterUnity\",\"token\":\"" + AppContext.getInstance().getLoginToken() + "\",\"uid\":\"" + AppContext.getInstance().getLoginUid() + "\",\"matchPicName\":\"\",\"is_member\":\""+isMember+"\",\"sysModel\":\"1\",\"PicNames\":\""+picNames+"\",\"AppVersion\":\""+ TDevice.getVersionName()+"\"}");
            }
        }else{
            UnityPlayer.UnitySendMessage("SendAndGetMessage", "AndroidGetMessage",
                    "{\"root\":\""+root+"\",\"token\":\"" + "YOUR_GUEST_TOKEN" + "\",\"uid\":\"" + "2" + "\",\"is_member\":\"" + isMember + "\",\"matchPicName\":\""+picName+"\",\"sysModel\":\"1\",\"PicNames\":\""+picNames+"\",\"AppVersion\":\""+ TDevice.getVersionName()+"\"}");
        }
        container = (RelativeLayout) findViewById(R.id.unity_container);//获取窗口容器
        container.addView(mUnityPlayer.getView());
    }

    /**
     * Posts its work to the UI thread, so starting an activity and finishing this one happen there
     * whatever thread calls this method.
     */
    public void AndroidCallBack(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.split("_");
                TLog.log("AndroidCallBack", "message:" + message);
                // Messages starting with MP4 or PhotoShop are matched, as a whole string, against
                // the PicName of the logged-in user's downloaded AR resources.
                if (message.startsWith("MP4")||message.startsWith("PhotoShop")) {
                    List<DownLoadArResource> list= null;
                    list = AppContext.getInstance().getDaoSession().getDownLoadArResourceDao().
                            queryBuilder().where(DownLoadArResourceDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()),
                                    DownLoadArResourceDao.Properties.PicName.eq(message)).
                            list();
                    // Only the first matching row is used. A match with a non-empty ResUrl plays
                    // that URL and closes this screen. A match without a URL does nothing and
                    // leaves the scan open, and no match closes the screen.
                    if(list.size()>0){
                        if(!StringUtils.isEmpty(list.get(0).getResUrl())){
                            TLog.log("AndroidCallBack","u:"+list.get(0).getResUrl());
                            Intent intent=new Intent(ARScan.this, OldPlayVideoActivity.class);
                            intent.putExtra("URL",list.get(0).getResUrl());
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        finish();
                    }
                } else if (message.equals("OutUnity")) {
                    TLog.log("ARScan","11111");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TLog.log("ARScan","onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.log("ARScan","onDestroy");
    }
}
