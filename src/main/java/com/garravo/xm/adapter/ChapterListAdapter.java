/*
 * Lists BookChapterList entries in a plain list adapter, one item_chapter_list_content row each
 * with the chapter name in tv_chapter_title. The Callback constructor passes its argument straight
 * to the base class.
 */
package com.garravo.xm.adapter;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.greendao.BookChapterList;

public class ChapterListAdapter extends BaseListAdapter<BookChapterList> {

    public ChapterListAdapter() {
        super();

    }

    public ChapterListAdapter(Callback callback) {
        super(callback);
    }


    @Override
    protected void convert(ViewHolder vh, BookChapterList content, int position) {
        vh.setText(R.id.tv_chapter_title,content.getChapter_name());
    }

    @Override
    protected int getLayoutId(int viewType, BookChapterList item) {
        return R.layout.item_chapter_list_content;
    }

}
