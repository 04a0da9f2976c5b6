package com.garravo.xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravo.xm.bean.greendao.BookChapterList;

import java.util.List;

/**
 * Chapter names of a book, one row each, for the chapter picker popup. Row i is chapter i of the
 * list, which callers also use as the pager index. The list is kept, not copied.
 */
public class BookChapterListAdapter extends BaseAdapter {

    private final List<BookChapterList> chapterLists;

    public BookChapterListAdapter(List<BookChapterList> chapterLists) {
        this.chapterLists = chapterLists;
    }

    @Override
    public int getCount() {
        return chapterLists == null ? 0 : chapterLists.size();
    }

    @Override
    public BookChapterList getItem(int position) {
        return chapterLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        textView = (TextView) convertView.findViewById(android.R.id.text1);
        String name = chapterLists.get(position).getChapter_name();
        textView.setText(name == null ? "" : name);
        return convertView;
    }
}
