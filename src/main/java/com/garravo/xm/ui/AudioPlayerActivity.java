/*
 * Streams one audio resource from the URL in an SChapterContent extra, with play/pause,
 * stop-to-start, seeking and a favourite request. initBundle reads the extra and initWidget builds
 * the UI. initMedia then creates the MediaPlayer, registers its listeners and starts asynchronous
 * preparation. onPrepared enables the controls, starts playback and starts a handler loop that
 * copies the position to the seek bar every 100 ms. CURRENT_STATUS (1 playing, 0 paused) is shared
 * by clicks, buffering updates and onPause, while isStop and isComplete gate the progress loop;
 * onDestroy ends the loop and releases the player.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ChapterContent;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AudioPlayerActivity extends BaseActivity {

    public static final String BUNDLE_KEY_DATA = "BUNDLE_KEY_DATA";
    public static final String BUNDLE_KEY_DATA_C = "BUNDLE_KEY_DATA_C";
    public static final String BUNDLE_KEY_DATA_C_I = "BUNDLE_KEY_DATA_C_I";
    public static final String BUNDLE_KEY_DATA_S = "BUNDLE_KEY_DATA_S";
    private String mUrl;
    private String title;
    private boolean collect;
    private MediaPlayer mediaPlayerSourceAudio;
    @Bind(R.id.music_seekBar)
    SeekBar seekBarSourceAudio;
    /**
     * The last seek bar value in milliseconds; it is clamped to 0..max when the touch is released.
     */
    private int afterPull;//  拖动后停留的位置
    @Bind(R.id.iv_stop_netmusic)
    ImageView buttonStop;
    @Bind(R.id.progressbar_buffering)
    ProgressBar progressBarBuffering;
    /**
     * The last position in ms copied from the player by the handler loop; it is reset to 0 on stop
     * and on completion.
     */
    private int sourceAudioProgress = 0;// 播放器的进度
    /**
     * The duration in ms, set in onPrepared. It stays 0 until then, and the buffering check tests
     * for 0 before dividing by it.
     */
    private int max;    // 播放的音乐的总时间


    @Bind(R.id.iv_play_or_pause)
    ImageView ivPlayOrPause;
    private boolean isComplete;  //  是否播放完毕
    /**
     * Limits the automatic reload after a playback error to one attempt for the life of the
     * activity.
     */
    private boolean errorRetried;  //  出错后是否已重新装载过
    /**
     * 1 after playSourceVoice, 0 after pause, stop or completion. A buffering pause calls
     * mp.pause() directly and leaves it at 1, which is how the buffering listener knows to resume.
     */
    private int CURRENT_STATUS = 0;
    private boolean isStop;    // 是否停止播放
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private WeakReferenceHandler handler;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    private SChapterContent mSContent;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    public static void show(Context context, ChapterContent data) {
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.putExtra(BUNDLE_KEY_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_audioplayer;
    }

    /**
     * Puts the content under BUNDLE_KEY_DATA_S, the key initBundle reads the title, URL and
     * collect flag from.
     */
    public static void showing(Context context, SChapterContent data) {
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.putExtra(BUNDLE_KEY_DATA_S, data);
        context.startActivity(intent);
    }


    @Override
    protected boolean initBundle(Bundle bundle) {
        mSContent = (SChapterContent) getIntent().getSerializableExtra(BUNDLE_KEY_DATA_S);
        if (mSContent != null) {
            title = mSContent.getMatchPicName();
            mUrl = mSContent.getRes_url();
            collect = mSContent.isCollect();
        } else {
            finish();
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTranslucentStatus(true);
        initUI();
        initMedia();
        // onPrepared is delivered later on the main looper, after this line has run, so the
        // handler exists when it sends its first message.
        handler = new WeakReferenceHandler(this);
    }

    private void initUI() {
        _isVisible = true;
        if (collect) {
            ivCollect.setImageResource(R.drawable.icon_collect_blue);
        } else {
            ivCollect.setImageResource(R.drawable.icon_collection_gray);
        }
        // Without a resource id the collection request has nothing to send, so the favourite icon
        // is hidden.
        if (StringUtils.isEmpty(mSContent.getResourceId())) ivCollect.setVisibility(View.GONE);
        toolbar.setTitle("");
        mTvTitle.setText(title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The seek bar stays disabled until onPrepared, so no seek reaches an unprepared player.
        seekBarSourceAudio.setEnabled(false);
        seekBarSourceAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires both for user drags and for the handler's setProgress calls; only the
                // value at touch release is used.
                afterPull = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during the drag keeps playback from moving while a position is chosen.
                if (mediaPlayerSourceAudio != null) {
                    pauseSourceVideo();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayerSourceAudio != null) {
                    // With max 180000 ms, a value of 190000 seeks to 180000, and a negative value
                    // seeks to 0.
                    if (afterPull > max) {
                        afterPull = max;
                    }
                    if (afterPull < 0) {
                        afterPull = 0;
                    }
                    mediaPlayerSourceAudio.seekTo(afterPull);
                    seekBar.setProgress(afterPull);
                    // Playback resumes after any drag, even if the audio was paused before it.
                    playSourceVoice();
                }
            }
        });
    }

    private void initMedia() {
        mediaPlayerSourceAudio = new MediaPlayer();
        // The controls stay disabled until onPrepared enables them.
        ivPlayOrPause.setEnabled(false);  //  不允许点击播放按钮
        seekBarSourceAudio.setEnabled(false);
        buttonStop.setEnabled(false);

        //为MediaPlayer对象添加侦听事件的响应
        mediaPlayerSourceAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//音频已正常装载
            @Override
            public void onPrepared(MediaPlayer mp) {

                buttonStop.setEnabled(true);
                ivPlayOrPause.setEnabled(true);
                seekBarSourceAudio.setEnabled(true);
                // The duration and the seek bar both use milliseconds, so player positions map
                // directly onto the bar.
                max = mp.getDuration();
                seekBarSourceAudio.setMax(max);
                playSourceVoice();
                progressBarBuffering.setVisibility(View.GONE);

                // Message 5 starts the progress loop, and each handling of it posts the next one.
                handler.sendEmptyMessage(5);

            }
        });

        // 音频播放出错时提示并重新装载
        mediaPlayerSourceAudio.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AppContext.showToast("播放出错，请重试");
                ivPlayOrPause.setEnabled(false);  //  不允许点击播放按钮
                seekBarSourceAudio.setEnabled(false);
                buttonStop.setEnabled(false);
                // reset returns the player to the idle state, which setAndPrepareAudio needs
                // before setDataSource can be called again.
                mediaPlayerSourceAudio.reset();
                // After the single retry, a second error leaves the controls disabled.
                if (!errorRetried) {
                    errorRetried = true;
                    setAndPrepareAudio();
                }

                // Returning true keeps MediaPlayer from also calling the completion listener.
                return true;
            }
        });

        mediaPlayerSourceAudio.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Compares the played percentage with the buffered percentage. The long cast keeps
                // position*100 from overflowing int (30,000,000 ms × 100 exceeds
                // Integer.MAX_VALUE). Example: position 60000 of max 120000 gives 50; with percent
                // 40 playback pauses and the spinner shows.
                if (max > 0 && (long) mp.getCurrentPosition() * 100 / max >= percent) {    // 当前的播放音频的时间已经大于缓存时间了
                    mp.pause();                                 // 暂停播放，开始缓存
                    progressBarBuffering.setVisibility(View.VISIBLE);
                } else {
                    // Playback resumes only if the intended state is still playing, so a pause
                    // made by the user is not undone when the buffer catches up.
                    if (CURRENT_STATUS == 1) {                     // 当前时间小于缓存时间，说明已经缓存够了
                        playSourceVoice();
                    }
                    progressBarBuffering.setVisibility(View.GONE);
                }
            }
        });

        mediaPlayerSourceAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                TLog.log("Audio", "onCompletion");
                // isComplete stops the progress loop from updating. Rewinding to 0 and setting
                // CURRENT_STATUS to 0 make the next tap on play start from the beginning.
                isComplete = true;
                ivPlayOrPause.setImageResource(R.mipmap.btn_play);
                seekBarSourceAudio.setProgress(0);
                mediaPlayerSourceAudio.seekTo(0);
                sourceAudioProgress = 0;
                CURRENT_STATUS = 0;
            }
        });

        setAndPrepareAudio();
    }

    private void setAndPrepareAudio() {
        ivPlayOrPause.setEnabled(false);  //  不允许点击播放按钮
        // setDataSource works only in the idle state. That holds on the first call from initMedia,
        // and after reset() in onError.
        mediaPlayerSourceAudio.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayerSourceAudio.setDataSource(this, Uri.parse(mUrl));
            mediaPlayerSourceAudio.prepareAsync(); // 准备（异步）
        } catch (IOException e) {
            e.printStackTrace();
            AppContext.showToast("播放出错，请重试");
            progressBarBuffering.setVisibility(View.GONE);
        }
    }


    /**
     * 暂停播放
     */
    private void pauseSourceVideo() {
        CURRENT_STATUS = 0;
        ivPlayOrPause.setImageResource(R.mipmap.btn_play);
        mediaPlayerSourceAudio.pause();
    }

    private void playSourceVoice() {
        CURRENT_STATUS = 1;
        ivPlayOrPause.setImageResource(R.mipmap.btn_pause);
        mediaPlayerSourceAudio.start();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message 5 ends the progress loop before the player is released, so
        // no later message calls isPlaying on a released player.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayerSourceAudio != null) {
            if (mediaPlayerSourceAudio.isPlaying()) {
                mediaPlayerSourceAudio.stop();
            }
            mediaPlayerSourceAudio.release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_play_or_pause, R.id.iv_stop_netmusic, R.id.iv_collect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_or_pause:
                // Any play/pause tap clears isStop and isComplete, so the progress loop resumes
                // moving the seek bar.
                isComplete = false;
                isStop = false;
                if (CURRENT_STATUS == 1) {
                    pauseSourceVideo();
                } else {
                    playSourceVoice();
                }
                break;
            case R.id.iv_stop_netmusic:
                // isStop freezes the progress loop until play is tapped again; resetSourceVideo
                // rewinds to the start.
                isStop = true;
                resetSourceVideo();
                break;
            case R.id.iv_collect:
                collectAudio();
                break;
        }
    }

    private void collectAudio() {
        // POSTs the login token, uid and resource id. The request is tagged with this activity.
        String cUrl = AppContext.getInstance().getBaseURL() + "Resource/create_collection";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
        params.put("resourceId", mSContent.getResourceId());
        OkHttpUtils.post().params(params).url(cUrl).tag(this).build().execute(new Callback<ResultBean>() {


            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                // The body is read as a string and parsed with the app's Gson into a ResultBean.
                ResultBean t = AppContext.createGson().fromJson(response.body().string(), type);
                return t;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AudioPlayerActivity.this, getString(R.string.state_network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                // On success, the server message is shown and the icon changes. A failed result
                // shows only the message, and a null result is reported as a network error.
                if (response != null && response.isSuccess()) {
                    AppContext.showToast(response.getMsg());
                    ivCollect.setImageResource(R.mipmap.icon_shoucangchenggong);
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                } else {
                    onError(null, null, 0);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // CURRENT_STATUS is checked too, because during a buffering pause isPlaying is false while
        // the state is still 1. Setting the state to 0 stops the buffering listener from resuming
        // playback in the background.
        if (mediaPlayerSourceAudio != null && (mediaPlayerSourceAudio.isPlaying() || CURRENT_STATUS == 1)) {
            pauseSourceVideo();
        }
    }


    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The translucent status bar flag is set or cleared in the window attributes and takes
        // effect through setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 重置播放状态
     */
    private void resetSourceVideo() {
        // Unlike pauseSourceVideo, this also rewinds the player and the seek bar to 0.
        if (mediaPlayerSourceAudio.isPlaying()) {
            mediaPlayerSourceAudio.pause();
        }
        ivPlayOrPause.setImageResource(R.mipmap.btn_play);
        seekBarSourceAudio.setProgress(0);
        mediaPlayerSourceAudio.seekTo(0);
        sourceAudioProgress = 0;
        CURRENT_STATUS = 0;
    }

    /**
     * Runs the 100 ms progress loop on the main thread, through message 5.
     */
    static class WeakReferenceHandler extends Handler {
        private WeakReference<AudioPlayerActivity> weakReference;
        private AudioPlayerActivity activity;

        public WeakReferenceHandler(AudioPlayerActivity activity) {
            this.activity = activity;
            weakReference = new WeakReference<AudioPlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the weak reference is cleared, the message is dropped and no new one is posted,
            // which ends the loop.
            AudioPlayerActivity reference = weakReference.get();

            if (reference != null) {
                switch (msg.what) {
                    case 5:
                        // 如果不是播放停止而且进度小于最大进度并且处于播放状态就更新进度条;
                        if (!activity.isStop && !activity.isComplete && (activity.sourceAudioProgress < activity.max) && activity.mediaPlayerSourceAudio.isPlaying()) {
                            activity.sourceAudioProgress = activity.mediaPlayerSourceAudio.getCurrentPosition();
                            activity.seekBarSourceAudio.setProgress(activity.sourceAudioProgress);
                        }
                        // The next message is posted whatever the playback state, so the loop runs
                        // until onDestroy removes the pending messages.
                        activity.handler.sendEmptyMessageDelayed(5, 100);// 100毫秒后再次检测
                        break;

                    default:
                        break;
                }

            }
        }
    }
}
