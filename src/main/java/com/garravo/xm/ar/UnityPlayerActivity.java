package com.garravo.xm.ar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.garravo.xm.ui.MyUnityPlayer;
import com.unity3d.player.UnityPlayer;

/**
 * Host activity for the Unity player, as in Unity's exported project: it creates the player,
 * shows it as the content view and forwards the life-cycle calls to it. ARScan extends it and
 * moves the player's view into its own layout. The player is a MyUnityPlayer, whose kill step does
 * nothing, so quitting Unity does not end the app's process.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new MyUnityPlayer(this);
        setContentView(mUnityPlayer.getView());
        mUnityPlayer.getView().requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
}
