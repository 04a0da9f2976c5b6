/*
 * Stand-in for Genius UI (net.qiujuer.genius.ui.widget), which no registry serves: the styled button,
 * here a plain android.widget.Button (the app only uses View/TextView methods on it).
 */
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
