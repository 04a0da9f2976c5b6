/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a tap on a
 * banner page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position indexes the list given to setPages. */
    void onItemClick(int position);
}
