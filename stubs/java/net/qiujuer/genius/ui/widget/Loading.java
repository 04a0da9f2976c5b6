/*
 * Stand-in for Genius UI (net.qiujuer.genius.ui.widget), which no registry serves: the loading
 * animation, here a plain View (the app only shows and hides it).
 */
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Loading extends View {

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
