/*
 * A UnityPlayer whose kill override is empty, so the engine's default kill step never runs.
 */
package com.garravo.xm.ui;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class MyUnityPlayer extends UnityPlayer {

    public MyUnityPlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    @Override
    protected void kill() {
        // 屏蔽默认的 kill 实现
    }
}
