/*
 * Landscape live player built on StandardGSYVideoPlayer that supplies its own layout and hands
 * that layout's question field, gift button and top and bottom bars to callers through getters. A
 * tap on the cover image releases the shared player and starts playback again half a second later.
 * The error state hides the bars, the loading view and the bottom progress but keeps the cover
 * visible.
 */
package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.util.TLog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class LandLivePlayer extends StandardGSYVideoPlayer {

    private TextView editText;
    private ImageView ivGift;
    private LinearLayout layout_bottom;
    private LinearLayout layout_top;

    public LandLivePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLivePlayer(Context context) {
        super(context);
    }

    public LandLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init(Context context) {
        // The lookups run after super.init so they search the views it has set up; an id absent
        // from the layout gives null, which the getters return as is.
        super.init(context);
        editText = (TextView) findViewById(R.id.edit_question);
        ivGift = (ImageView) findViewById(R.id.iv_send_gift);
        layout_bottom=(LinearLayout)findViewById(R.id.layout_bottom);
        layout_top=(LinearLayout)findViewById(R.id.layout_top);
        // setShowType is a static call, so this display type holds for every GSY player in the
        // process, not just this one.
        GSYVideoType.setShowType(4);
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released first and the restart is posted 500 ms later on this
                // view, so startPlayLogic runs on the UI thread after the old player is gone.
                GSYVideoManager.instance().releaseMediaPlayer();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlayLogic();
                    }
                },500);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The ids looked up in init must exist in this layout.
        return R.layout.layout_live_player_land;
    }
    public TextView getEditText() {
        return editText;
    }

    public ImageView getGiftButton() {
        return ivGift;
    }
    public LinearLayout getBottomLayout() {
        return layout_bottom;
    }
    public LinearLayout getTopLayout() {
        return layout_top;
    }
    /**错误状态UI*/
    @Override
    protected void changeUiToError() {
        TLog.log("LivePlayer", "netWorkErrorLogic");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock icon shows only in full screen with locking enabled; otherwise it is GONE and
        // takes no space.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        // Only an ENDownloadView loading view has state to reset; other kinds of loading view are
        // just hidden above.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }
}
