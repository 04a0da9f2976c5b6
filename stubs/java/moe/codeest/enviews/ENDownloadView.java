/*
 * Stand-in for ENViews (moe.codeest.enviews), which no registry serves: the animated download
 * indicator, reduced to a plain View whose reset() just redraws it.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the idle state. */
    public void reset() {
        invalidate();
    }
}
