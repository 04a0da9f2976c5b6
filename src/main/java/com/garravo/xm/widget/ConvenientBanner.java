package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's banner for the advert dialog: the library banner as it is (pages from holders,
 * indicator dots and their alignment, looping, item clicks), under the app's own name.
 */
public class ConvenientBanner<T> extends com.bigkoo.convenientbanner.ConvenientBanner<T> {

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
