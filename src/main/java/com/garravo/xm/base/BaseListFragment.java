package com.garravo.xm.base;

/**
 * Paged ListView fragment with the same hooks and fields as BaseGeneralListFragment (used by the
 * class notice list).
 */
public abstract class BaseListFragment<T> extends BaseGeneralListFragment<T> {
}
