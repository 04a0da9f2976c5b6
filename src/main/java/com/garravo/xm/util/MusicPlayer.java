/*
 * Streams audio from a URL through a MediaPlayer and keeps a SeekBar in step with its position. A
 * TimerTask polls every 500 ms and, while audio is playing and the user is not holding the bar,
 * posts to a Handler that copies the position and duration onto the bar. playUrl restarts this
 * polling on a new Timer, and stop cancels it and resets the bar.
 */
package com.garravo.xm.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer;   //MediaPlayer对象
    public SeekBar seekBar;           //拖动条对象

    private Timer timer = new Timer();

    /**
     * The bar's context is later used to open the data source, so the bar must belong to a live
     * view.
     */
    public MusicPlayer(SeekBar seekBar) {
        this.seekBar = seekBar;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); //设置播放类型，多媒体类型
            mediaPlayer.setOnBufferingUpdateListener(this);            //设置缓存刷新监听器
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Polls every 500 ms from construction until stop(), even before anything plays.
        timer.schedule(timerTask, 0, 500);                      //调用timerTask，设置延时及间隔时间
    }

    /**
     * start() is valid only once the source is prepared; playUrl prepares asynchronously and does
     * not start playback itself.
     */
    public void play() {
        mediaPlayer.start();
    }

    public void playUrl(String videoUrl) {
        try {
            HashMap<String, String> header = new HashMap<>();
            header.put("Referer", "https://media.example");
            // reset returns the player to its idle state, so a new source can be set even after
            // earlier playback.
            mediaPlayer.reset();
            // The header map adds a Referer to the request sent to the media host.
            mediaPlayer.setDataSource(seekBar.getContext(), Uri.parse(videoUrl), header);
            mediaPlayer.prepareAsync();                        //异步进行缓冲
            startTimer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop(String EventCode) {
        // After this the timer is cancelled, and progress updates resume only when playUrl creates
        // a new timer.
        timer.cancel();
        seekBar.setProgress(0);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

    }

    private void startTimer() {
        // A cancelled Timer cannot accept new tasks, so a new one is built; the shared timerTask
        // is wrapped because a TimerTask instance can be scheduled only once.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 0, 500);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !seekBar.isPressed()) {       //正在播放且未拖动时刷新进度
                handlerProgress.sendEmptyMessage(0); //发送消息
            }
        }
    };
    /**
     * A Handler created without a looper binds to the looper of the thread that constructs
     * MusicPlayer, so the bar updates run on that thread, which must have a looper.
     */
    Handler handlerProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            // Before the stream reports a length the duration can be zero or negative, and this
            // check keeps such a value from being set as the bar's maximum.
            if (duration > 0) {
                seekBar.setMax(duration);
                seekBar.setProgress(position);//设置当前值
            }
        }
    };
}
