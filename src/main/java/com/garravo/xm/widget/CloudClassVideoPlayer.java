/*
 * Video player built on GSYVideoPlayer's standard player that picks its own layouts for fullscreen
 * and normal mode and looks up a collect button in them. In fullscreen it sets the start button
 * images from its own selectors, and otherwise it leaves them to the base class. The collect state
 * is only stored through setIvCollectStatus, and the button is exposed through getCollectButton.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garravo.xm.R;
import com.garravo.xm.util.TLog;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CloudClassVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Only written by setIvCollectStatus. No code here changes ivCollect's image from it.
     */
    protected boolean hasCollect; //是否已收藏
    protected String resourceId;

    protected ImageView ivCollect;

    public CloudClassVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CloudClassVideoPlayer(Context context) {
        super(context);
        TLog.log("NewBookChapterAty","LandLayoutVideo construct111");
    }

    public CloudClassVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TLog.log("NewBookChapterAty","LandLayoutVideo construct222");
    }

    @Override
    public int getLayoutId() {
        TLog.log("NewBookChapterAty","getLayoutId");
        // The fullscreen flag chooses the layout, and both layouts must contain iv_collect_video
        // for the lookup in init to find it.
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land_class : R.layout.sample_video_normal_class;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The lookup runs after super.init so that the base class has already inflated the layout.
        ivCollect = (ImageView)findViewById(R.id.iv_collect_video);
    }

    @Override
    protected void updateStartImage() {
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                // Playing shows the pause selector, while error and every other state show the
                // play selector. A start button that is not an ImageView is left untouched.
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

    public ImageView getCollectButton(){
        return ivCollect;
    }

    /**
     * Records the flag only, with no visible change to the button.
     */
    public void setIvCollectStatus(boolean isCollect){
        TLog.log("NewBookChapterAty","setIvCollectStatus isCollect:"+isCollect);
        hasCollect = isCollect;
    }

    private boolean getCollectStatus(){
        return hasCollect;
    }



}
