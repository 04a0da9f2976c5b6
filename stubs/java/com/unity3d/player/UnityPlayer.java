/*
 * Stand-in for the Unity engine's UnityPlayer (com.unity3d.player). Unity is an engine exported with
 * the AR content and is not rebuilt here: this view shows nothing, its lifecycle calls do nothing,
 * and it only keeps the last message the app sent to the engine.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    /** Arguments of the last UnitySendMessage call; null before the first. */
    public static volatile String lastGameObject;
    public static volatile String lastMethod;
    public static volatile String lastMessage;

    public UnityPlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    /** Sends message to method of the engine's gameObject; here it is only kept. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        lastGameObject = gameObject;
        lastMethod = method;
        lastMessage = message;
    }

    /** The view to put in the activity's layout. */
    public View getView() {
        return this;
    }

    /** The engine ends its process here once it has quit; the stand-in does nothing. */
    protected void kill() {
    }

    public void quit() {
        kill();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void lowMemory() {
    }
}
