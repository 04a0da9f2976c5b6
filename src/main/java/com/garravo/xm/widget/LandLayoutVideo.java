/*
 * Video player view that picks a landscape or a normal layout from its full-screen flag and adds a
 * collect button for the chapter item now playing. When built inside NewBookChapterActivity, init
 * finds the button, sets its icon from the activity's current play item and routes its clicks to
 * onClick. A click posts that item's resourceId with the login token and uid. A successful result
 * marks the item collected, hands it back to the activity and switches the icon.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LandLayoutVideo extends StandardGSYVideoPlayer {
    /**
     * May be null when the inflated layout has no iv_collect_video view, so each use checks it
     * first.
     */
    protected ImageView ivCollect;

    /**
     * Set only when the context is a NewBookChapterActivity; otherwise it stays null and collect
     * clicks send nothing.
     */
    public NewBookChapterActivity activity;

    protected boolean hasCollect;

    protected String resourceId;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
        TLog.log("NewBookChapterAty","LandLayoutVideo construct111");

    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        TLog.log("NewBookChapterAty","LandLayoutVideo construct222");

    }

    @Override
    public int getLayoutId() {
        TLog.log("NewBookChapterAty","getLayoutId");
        // Full-screen mode uses the landscape layout, every other case the normal one.
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.sample_video_normal;
    }

    @Override
    protected void init(Context context) {
        // The base init runs first so the layout views exist before the collect button is looked
        // up.
        super.init(context);
        TLog.log("NewBookChapterAty","init");

        ivCollect = (ImageView) findViewById(R.id.iv_collect_video);
        if (context instanceof NewBookChapterActivity) {
            activity = (NewBookChapterActivity) context;
            if (ivCollect != null) {
                // The collected icon shows only when a current item exists and reports isCollect;
                // no item means the plain icon.
                if (activity.getCurrentPlayItem() != null && activity.getCurrentPlayItem().isCollect()) {
                    ivCollect.setImageResource(R.mipmap.icon_shoucangchenggong);
                } else {
                    ivCollect.setImageResource(R.mipmap.icon_shoucang);
                }
            }
            if (ivCollect != null) {
                ivCollect.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void updateStartImage() {
        // In full screen, playing shows the pause selector while error and every other state show
        // the play selector; outside full screen the base class decides.
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // Refreshes the start button after pausing so the full-screen icon turns from pause back
        // to play.
        updateStartImage();
    }





    @Override
    public void onClick(View v) {
        // Base controls are handled first; the collect button is then matched by its id.
        super.onClick(v);

        if (v.getId() == R.id.iv_collect_video) {
            // A request goes out only when the activity, its current item and a non-empty
            // resourceId are all present.
            if (activity != null && activity.getCurrentPlayItem() != null && !StringUtils.isEmpty(activity.getCurrentPlayItem().getResourceId())){
                collectVideo(activity.getCurrentPlayItem().getResourceId());

            }

        }



    }



    public ImageView getCollectButton() {
        return ivCollect;
    }



    /**
     * 设置是否收藏
     */
    public void setIvCollectStatus(boolean isCollect) {
        TLog.log("NewBookChapterAty","setIvCollectStatus isCollect:" + isCollect);

        // Only stores the flag; the button icon is not touched here.
        this.hasCollect = isCollect;

    }
    private boolean getCollectStatus() {
        return this.hasCollect;
    }

    /**
     * 设置课件资源resourceId
     */
    public void setCollectId(String resId) {
        TLog.log("NewBookChapterAty","setCollectId resId:" + resId);

        this.resourceId = resId;
    }

    /**
     * 收藏视频
     */
    public void collectVideo(String resId) {
        // The collection endpoint is appended to the app's base URL.
        String cUrl = AppContext.getInstance().getBaseURL()+"Resource/create_collection";

        Map<String, String> params =new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        // The uid is turned into a string because the form params map holds only strings.
        params.put("uid", String.valueOf( AppContext.getInstance().getLoginUid()));

        params.put("resourceId", resId);

        OkHttpUtils
                .post()
                .params(params)
                .url(cUrl)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        Type type = new TypeToken<ResultBean>() {
                        }.getType();
                        // The body is read as one string and parsed by the app's Gson into a
                        // ResultBean.
                        ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parsing failure shows a collect-failed toast.
                        AppContext.showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());

                            // The activity's current item is marked collected and passed back
                            // through updateCurrentPlayItem.
                            SChapterContent sChapterContent = activity.getCurrentPlayItem();
                            sChapterContent.setCollect(true);
                            if (activity != null){
                                activity.updateCurrentPlayItem(sChapterContent);
                            }
                            if (ivCollect != null) {
                                ivCollect.setImageResource(R.mipmap.icon_shoucangchenggong);

                            }

                        }else if (response!=null){
                            // The server answered without success: its message is shown and the
                            // icon stays unchanged.
                            AppContext.showToast(response.getMsg());

                        }else {
                            // A null result reuses onError with a null call and exception, giving
                            // the same failure toast.
                            onError(null,null,0);
                        }

                    }
                });
    }



}
