package com.garravo.xm.interf;

/**
 * The item is untyped, so implementers must cast it to their own type.
 */
public interface UpdateListItemListener {
    /**
     * 更新列表项
     *
     * @param item 查看回复里的 item
     */
    void updateItem(Object item);
}
