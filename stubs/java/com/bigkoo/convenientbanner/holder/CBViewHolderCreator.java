/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: makes the
 * holder of each banner page.
 */
package com.bigkoo.convenientbanner.holder;

/** VH is the app's Holder implementation. */
public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
