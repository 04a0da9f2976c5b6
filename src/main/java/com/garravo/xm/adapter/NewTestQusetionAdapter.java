/*
 * Shows each test question in a list as a numbered tile whose background follows the question's
 * status. The adapter keeps the caller's list reference, so the activity can change entries in
 * place and call updateStatus to redraw. getView reads the sort number and status text of each
 * entry every time a row is bound. It reuses views through the ViewHolder stored in each view's
 * tag.
 */
package com.garravo.xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.ui.NewMyTestActivity;

import java.util.List;

public class NewTestQusetionAdapter extends BaseAdapter {


	private NewMyTestActivity context;
	private List<MyTestStatu> myTestStatusList;

	public NewTestQusetionAdapter(NewMyTestActivity mContext, List<MyTestStatu> errorList) {
		this.context = mContext;
		this.myTestStatusList = errorList;
	}

	public void updateStatus(boolean isShow){
		// Redraws all rows from the current contents of the shared list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myTestStatusList.size();
	}

	@Override
	public MyTestStatu getItem(int position) {
		return myTestStatusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_img, parent, false);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.circle_img);
			viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Appending an empty string turns the sort value into text, so sort 3 shows "3". Passing
		// an int to setText would instead be read as a resource id.
		viewHolder.tv.setText(myTestStatusList.get(position).getSort()+"");

		// Status "0", "1" and "2" each pick one background. Any other value sets none, so a reused
		// view keeps the background it already had.
		if(myTestStatusList.get(position).getStatu().equals("0")){
			viewHolder.tv.setBackgroundResource(R.drawable.img_cuoti_hui);
		} else if(myTestStatusList.get(position).getStatu().equals("1")){
			viewHolder.tv.setBackgroundResource(R.drawable.img_duiti_lv);
		} else if(myTestStatusList.get(position).getStatu().equals("2")){
			viewHolder.tv.setBackgroundResource(R.drawable.img_cuoti_hong);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView iv_delete;
	}
}
