/*
 * Reads the URL, title, resource id and collect flag from the intent in initBundle. initWidget
 * then configures the player, ties its prepare and quit-fullscreen callbacks to an
 * OrientationUtils instance, and starts playback. isPlay and isPause, set by that callback and by
 * the lifecycle methods, decide whether configuration changes reach the player. Collecting posts
 * the resource id and, on success, updates the shared collect flag and the icon. onDestroy
 * releases all players, the orientation listener and any tagged request.
 */
package com.garravo.xm.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.interf.SampleListener;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.widget.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Plays one video URL full screen. Callers start it with the extras "URL" and optionally "TITLE",
 * "RESOURCE_ID" and "COLLECT". The collect button shows only when a resource id is given. Twin of
 * GsyVideoPlayerActivity.
 */
public class OldPlayVideoActivity extends BaseActivity {

    @Bind(R.id.land_layout_video)
    LandLayoutVideo landLayoutVideo;

    /**
     * Created in initWidget together with the player, and used by the callbacks,
     * onConfigurationChanged and onDestroy.
     */
    private OrientationUtils orientationUtils;
    private String url;
    private String title;
    private String resourceId;
    /**
     * Starts from the intent and becomes true once collectVideo succeeds. After that, taps on the
     * collect button send nothing.
     */
    private boolean collect;
    /**
     * Set true on the first prepare and never reset; together with isPause it gates
     * onConfigurationChanged.
     */
    private boolean isPlay;
    private boolean isPause;

    @Override
    protected int getContentView() {
        return R.layout.activity_old_play_video;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Missing extras leave url, title and resourceId null and collect false; the base class
        // still decides the return value.
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
        resourceId = getIntent().getStringExtra("RESOURCE_ID");
        collect = getIntent().getBooleanExtra("COLLECT", false);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWindow() {
        // Hides the status bar so the player can use the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        orientationUtils = new OrientationUtils(this, landLayoutVideo);
        // Rotation stays off until the video is prepared.
        orientationUtils.setEnable(false);
        landLayoutVideo.setIsTouchWiget(true);
        landLayoutVideo.setRotateViewAuto(false);
        landLayoutVideo.setLockLand(false);
        landLayoutVideo.setShowFullAnimation(false);
        landLayoutVideo.setNeedLockFull(true);
        landLayoutVideo.setSeekRatio(1);
        landLayoutVideo.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Preparation enables rotation and sets isPlay, which lets onConfigurationChanged
                // start forwarding changes.
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // On leaving fullscreen, OrientationUtils is asked to go back to portrait.
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // The player already fills the screen.
        landLayoutVideo.getFullscreenButton().setVisibility(View.GONE);
        landLayoutVideo.getBackButton().setImageResource(R.mipmap.ic_arrow_left);
        landLayoutVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a resource id there is nothing to collect, so the button is hidden. Otherwise
        // its icon shows the collect flag taken from the intent.
        if (StringUtils.isEmpty(resourceId)) {
            landLayoutVideo.getCollectButton().setVisibility(View.GONE);
        } else {
            landLayoutVideo.getCollectButton().setVisibility(View.VISIBLE);
            landLayoutVideo.getCollectButton().setImageResource(collect ? R.mipmap.icon_shoucangchenggong : R.mipmap.icon_shoucang);
            landLayoutVideo.getCollectButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no un-collect here, as in the other players.
                    if (!collect) {
                        collectVideo();
                    }
                }
            });
        }

        // A null title is replaced with an empty string before setUp, and playback starts right
        // away without waiting for a tap.
        landLayoutVideo.setUp(url, true, title == null ? "" : title);
        landLayoutVideo.startPlayLogic();
    }

    /**
     * Posts the collect request for this resource; on success the icon turns to collected.
     */
    private void collectVideo() {
        // The request carries the session token and uid plus the resource id read from the intent.
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("resourceId", resourceId);
        OkHttpUtils.post()
                .url(AppContext.getInstance().getBaseURL() + "Resource/create_collection")
                .params(params)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // Only success flips collect and the icon. A server failure shows its own
                        // message, while a network error or a null body shows the fixed failure
                        // toast.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            collect = true;
                            landLayoutVideo.getCollectButton().setImageResource(R.mipmap.icon_shoucangchenggong);
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        } else {
                            AppContext.showToast("收藏失败");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPause is set along with pausing the player, so a configuration change that arrives
        // while the screen is in the background is not forwarded.
        isPause = true;
        landLayoutVideo.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        landLayoutVideo.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player instance, not only this one, then the orientation listener, then
        // any collect request still pending.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change only after the video is prepared and while the screen is not paused;
        // otherwise only the base class handles it.
        if (isPlay && !isPause) {
            landLayoutVideo.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }
}
