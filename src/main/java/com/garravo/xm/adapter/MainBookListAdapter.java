/*
 * Fills each list row with a book's cover, name, author, publisher and read count, using the one
 * item_book_list layout for every item.
 */
package com.garravo.xm.adapter;

import android.text.TextUtils;
import android.view.View;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.MainPageInfo;
import com.garravo.xm.util.StringUtils;

public class MainBookListAdapter extends BaseListAdapter<MainPageInfo.BookList> {

    public MainBookListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId(int type, MainPageInfo.BookList item) {
        return R.layout.item_book_list;
    }

    @Override
    protected void convert(ViewHolder vh, MainPageInfo.BookList item, int position) {
        vh.setImageForNet(R.id.iv_book_cover, item.getCover_pic());
        vh.setText(R.id.tv_book_name, item.getTname());
        vh.setText(R.id.tv_author_name, "作者：" + item.getAuthor());
        // When getPubName is empty, only the "出版社：" (publisher) label is written, with nothing
        // after it.
        if (StringUtils.isEmpty(item.getPubName())) {
            vh.setText(R.id.tv_book_publish, "出版社：");
        } else {
            vh.setText(R.id.tv_book_publish, "出版社：" + item.getPubName());
        }
        // A read count of "120" shows as "120人已阅" ("120 people have read"). An empty or null count
        // hides the view instead.
        if (TextUtils.isEmpty(item.getReadNum())) {
            vh.getView(R.id.tv_readtime).setVisibility(View.GONE);
        } else {
            vh.getView(R.id.tv_readtime).setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_readtime, item.getReadNum() + "人已阅");
        }
    }
}
