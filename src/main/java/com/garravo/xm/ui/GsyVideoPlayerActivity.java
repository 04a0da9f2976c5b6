/*
 * Plays one video named by intent extras in a player that can go full screen, and lets the user
 * add it to a server-side collection. initWidget reads the extras, configures the player through
 * initPlayerView, then calls play. play stores the resource id in a static field, and the static
 * collectVideo later posts that id. Rotation is switched on only after the player reports it is
 * prepared. Configuration changes reach the player only while it has started and the activity is
 * not paused. play also appends a start-time record to a list shared through AppContext.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.UpUserLog;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.interf.SampleListener;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.widget.LandLayoutVideo;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GsyVideoPlayerActivity extends BaseActivity {

    @Bind(R.id.land_layout_video)
    LandLayoutVideo landLayoutVideo;

    private GSYVideoOptionBuilder gsyVideoOption;
    private OrientationUtils orientationUtils;
    /**
     * Set once onPrepared fires and not cleared afterwards; together with isPause it decides
     * whether onConfigurationChanged reaches the player.
     */
    private boolean isPlay;
    private boolean isPause;
    private String videoUrl;//视频链接
    private String videoTitle;//标题
    private String url;
    private String title;
    /**
     * Static so the static collectVideo can read it; each call to play overwrites it, so the
     * collect button posts whichever id was played last.
     */
    private static String resId;
    private static boolean hasCollect = false;

    private String res_id;
    private String resource_id;
    private long startTime;
    private long endTime;

    /**
     * initWidget reads the "URL" and "RESID" extras back.
     */
    public static void show(Context context, String url, String title, String resid) {
        Intent intent = new Intent(context, GsyVideoPlayerActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("RESID", resid);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_gsy_video_player;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        url = getIntent().getStringExtra("URL");
        res_id = getIntent().getStringExtra("RESID");
        initPlayerView();
        // Title is passed as an empty string; resId holds the resource id from the intent after this call.
        play(url, "", res_id, false);
    }

    private void initPlayerView() {
        TLog.log("PlayerView", "initPlayerView");
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, landLayoutVideo);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);


        gsyVideoOption = new GSYVideoOptionBuilder();
        landLayoutVideo.setIsTouchWiget(true);

        //关闭自动旋转
        landLayoutVideo.setRotateViewAuto(false);
        landLayoutVideo.setLockLand(false);
        landLayoutVideo.setShowFullAnimation(false);
        landLayoutVideo.setNeedLockFull(true);
        landLayoutVideo.setSeekRatio(1);

        landLayoutVideo.setShrinkImageRes(R.drawable.icon_suoxiao);
        landLayoutVideo.setEnlargeImageRes(R.drawable.icon_quanping);
        // These callbacks belong to this one player instance: onPrepared turns rotation on, since
        // orientationUtils starts disabled, and onQuitFullscreen hands the screen back to
        // portrait.
        landLayoutVideo.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                Debuger.printfError("***** onPrepared **** " + objects[0]);//title
                Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // The player's own full-screen button is hidden, and the back button finishes the activity
        // instead of only leaving full screen.
        landLayoutVideo.getFullscreenButton().setVisibility(View.GONE);
        landLayoutVideo.getBackButton().setImageResource(R.mipmap.ic_arrow_left);
        landLayoutVideo.getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no resource id there is nothing to collect, so the button is hidden; the click
        // listener below is still attached but cannot be reached while the button is gone.
        if (StringUtils.isEmpty(res_id)) {
            landLayoutVideo.getCollectButton().setVisibility(View.GONE);
        }

        landLayoutVideo.getCollectButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("NewBookChapterAty", "getCollectButton===========");
                collectVideo(landLayoutVideo.getCollectButton());
            }
        });

    }

    /**
     * Posts the static resId with the logged-in token and uid to Resource/create_collection. On
     * success it shows the server message, switches collectImage to the collected icon when one is
     * given, and sets hasCollect. A failed result shows the server message. A null parse result is
     * routed to onError, which shows a fixed failure toast. Because it is static, it depends on
     * play having set resId first.
     */
    public static void collectVideo(final ImageView collectImage) {
        TLog.log("PlayerView", " llCollect.setOnClickListener");
        String cUrl = AppContext.getInstance().getBaseURL() + "Resource/create_collection";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("resourceId", resId);

        OkHttpUtils.post().params(params).url(cUrl).build().execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                // Reads the whole body as a string and parses it with the app's Gson into a plain
                // ResultBean.
                ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("收藏失败");
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null && response.isSuccess()) {
                    AppContext.showToast(response.getMsg());
                    if (collectImage != null) {
                        collectImage.setImageResource(R.mipmap.icon_shoucangchenggong);
                    }
                    hasCollect = true;
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                } else {
                    onError(null, null, 0);
                }
            }
        });

    }


    /**
     * Makes the player visible if it was gone, records the url and resource id, and starts
     * playback at once. It then appends an UpUserLog holding resId and the start time to the
     * upUserLogList kept on AppContext.
     */
    public void play(String url, String title, final String resId, boolean isCollect) {
        if (landLayoutVideo.getVisibility() == View.GONE) {
            landLayoutVideo.setVisibility(View.VISIBLE);
        }

        videoUrl = url;
        // Written through the class name because the parameter shadows the static field;
        // collectVideo reads this value.
        GsyVideoPlayerActivity.resId = resId;

        // The player title is set to an empty string, whatever title was passed in.
        landLayoutVideo.setUp(videoUrl, true, "");

        //startPlay
        landLayoutVideo.startPlayLogic();

        // startTime is taken after playback has been requested. Each call to play adds one more
        // entry, so the logged list size grows by one per call.
        startTime = System.currentTimeMillis();
        UpUserLog upUserLog = new UpUserLog();
        upUserLog.setResourceId(resId);
        upUserLog.setStartTime(startTime + "");
        upUserLog.setEndTime(endTime + "");
        AppContext.getInstance().upUserLogList.add(upUserLog);

        TLog.log("UpUserLogList", "the list:" + AppContext.getInstance().upUserLogList.size());


    }

    @Override
    protected void onPause() {
        super.onPause();
        // While isPause is true, onConfigurationChanged leaves the player alone.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players globally, then detaches the orientation listener and cancels
        // requests tagged with this activity.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only once playback has started and the activity is resumed; otherwise the
        // player keeps its current layout.
        if (isPlay && !isPause) {
            landLayoutVideo.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

}
