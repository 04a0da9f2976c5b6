package com.garravo.xm.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.garravo.xm.R;

/**
 * Clickable span drawn in the link colour without an underline. Subclasses supply onClick(View);
 * the TextView needs LinkMovementMethod for taps to arrive.
 */
public abstract class ComponentClickableSpan extends ClickableSpan {

    private final int mLinkColor;

    public ComponentClickableSpan(Context context) {
        mLinkColor = ContextCompat.getColor(context, R.color.text_link);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mLinkColor);
        ds.setUnderlineText(false);
    }
}
