/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: one banner
 * page. Each page gets its own holder.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    /** Shows data, the item at position in the list given to setPages, on the created view. */
    void UpdateUI(Context context, int position, T data);
}
