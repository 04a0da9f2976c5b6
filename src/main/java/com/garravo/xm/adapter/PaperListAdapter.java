/*
 * Lists papers with title, source, author, summary, price, read count and a collect icon, and lets
 * the user collect a paper by tapping the icon. A tap posts the login token, user id and resource
 * id to the collection endpoint, then parses the reply into a ResultBean with the app's Gson. On
 * success it marks the item collected and switches the icon. Rows are reused, so the icon's tag
 * holds the item bound to it, and the reply only updates the icon while that tag still points at
 * the same item.
 */
package com.garravo.xm.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PaperListAdapter extends BaseListAdapter<SChapterContent> {

	public PaperListAdapter(Callback callback) {
		super(callback);
	}

	@Override
	protected void convert(final ViewHolder vh, final SChapterContent item, int position) {
		vh.setText(R.id.tv_paper_title, item.getRes_name());
		vh.setText(R.id.tv_journal_name, "[" + item.getResSourceFromDesc() + "]");
		vh.setText(R.id.tv_author_name, item.getResAuthor());
		vh.setText(R.id.tv_paper_summary, "[摘要]  " + item.getResDesc());
		TextView tv_price = (TextView) vh.getView(R.id.tv_paper_price);
		// A fee of 0 shows the free label in #10c4ee. Any other fee shows in red with the unit
		// suffix, so a fee of 5 gives "5益豆".
		if (item.getFees() == 0) {
			tv_price.setText("免费");
			tv_price.setTextColor(Color.parseColor("#10c4ee"));
		} else {
			tv_price.setTextColor(Color.RED);
			tv_price.setText(item.getFees() + "益豆");
		}
		if (item.isCollect()){
			vh.setImage(R.id.iv_paper_collect_tag,R.drawable.ic_zy_lw_sc);
		}else {
			vh.setImage(R.id.iv_paper_collect_tag,R.drawable.ic_zy_lw_sch);
		}
		vh.setText(R.id.iv_paper_scan_times, item.getRead_num()+"");
		// The tag records which item this icon currently shows, for the check made in onResponse.
		vh.getView(R.id.iv_paper_collect_tag).setTag(item);
		vh.getView(R.id.iv_paper_collect_tag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				String cUrl = AppContext.getInstance().getBaseURL() + "Resource/create_collection";
				Map<String, String> params = new HashMap<>();
				params.put("token", AppContext.getInstance().getLoginToken());
				params.put("uid", String.valueOf(AppContext.getInstance().getLoginUid()));
				params.put("resourceId", item.getResourceId());
				OkHttpUtils
						.post()
						.params(params)
						.url(cUrl)
						.build()
						.execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {
							@Override
							public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
								Type type = new TypeToken<ResultBean>() {
									}.getType();
								ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), type);
								return resultBean;
							}

							@Override
							public void onError(Call call, Exception e, int id) {
								AppContext.showToast("收藏失败");
							}

							@Override
							public void onResponse(final ResultBean response, int id) {
								if (response != null && response.isSuccess()) {
									AppContext.showToast(response.getMsg());
									// The item is marked even if the view now shows another item,
									// so the next bind of this item draws the collected icon.
									item.setCollect(true);
									if (v.getTag() == item) {
										vh.setImage(R.id.iv_paper_collect_tag, R.drawable.ic_zy_lw_sc);
									}
								} else if (response != null) {
									AppContext.showToast(response.getMsg());
								} else {
									// A null result is handled like a network error and shows the
									// failure toast.
									onError(null, null, 0);
								}
							}
						});
			}
		});
	}

	@Override
	protected int getLayoutId(int position, SChapterContent item) {
		return R.layout.item_paper_list;
	}

}
