/*
 * Shows recommended books in a ListView with cover, name, author, publisher and read count.
 * setData replaces the adapter's own list with the given entries and redraws. getView inflates a
 * row only when no recycled view is passed in, and otherwise reuses the ViewHolder kept in the
 * view's tag.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;
import com.garravo.xm.bean.BookList;
import com.garravo.xm.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecBookListAdapter extends BaseAdapter {

	private Context context;//全局上下文
	private List<BookList> bookLists;

	public RecBookListAdapter(Context context) {
		this.context = context;
		bookLists = new ArrayList<>();
	}

	/**
	 * Copies the entries into the internal list, so later changes to data do not reach the adapter
	 * until setData is called again. A null list makes addAll throw NullPointerException.
	 */
	public void setData(List<BookList> data) {
		bookLists.clear();
		bookLists.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bookLists.size();
	}

	@Override
	public BookList getItem(int position) {
		return bookLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rec_book_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivBookCover = (ImageView) convertView.findViewById(R.id.iv_book_cover);
			viewHolder.tvAuthorName = (TextView) convertView.findViewById(R.id.tv_author_name);
			viewHolder.tvBookName = (TextView) convertView.findViewById(R.id.tv_book_name);
			viewHolder.tvPublish = (TextView) convertView.findViewById(R.id.tv_book_publish);
			viewHolder.tvReadTime = (TextView) convertView.findViewById(R.id.tv_readtime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Glide.with(context).load(bookLists.get(position).getCover_pic()).into(viewHolder.ivBookCover);
		viewHolder.tvBookName.setText(bookLists.get(position).getTname());
		viewHolder.tvAuthorName.setText("作者：" + bookLists.get(position).getAuthor());
		// An empty publisher name leaves just the label, with nothing after it.
		if (StringUtils.isEmpty(bookLists.get(position).getPubName())){
			viewHolder.tvPublish.setText("出版社：");
		}else {
			viewHolder.tvPublish.setText("出版社：" + bookLists.get(position).getPubName());
		}
		// An empty read count hides the line. The else branch must make the line visible again,
		// because a reused row may have been hidden. A count of "12" shows "12人已阅".
		if (TextUtils.isEmpty(bookLists.get(position).getReadNum())){
			viewHolder.tvReadTime.setVisibility(View.GONE);
		}else {
			viewHolder.tvReadTime.setVisibility(View.VISIBLE);
			viewHolder.tvReadTime.setText(bookLists.get(position).getReadNum()+"人已阅");
		}

		return convertView;
	}

	static class ViewHolder {
		private ImageView ivBookCover;
		private TextView tvBookName;
		private TextView tvAuthorName;
		private TextView tvPublish;
		private TextView tvReadTime;
	}
}
