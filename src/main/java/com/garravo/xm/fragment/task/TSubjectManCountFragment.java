/*
 * Lists student records for one subject of an exercise, 20 per page. The exercise and subject ids
 * come from a SubjectsBean in the arguments, and the status filter comes from the ISFROM string.
 * setIsFrom can change the filter and reload from the first refresh. A missing SubjectsBean shows
 * a toast and closes the host activity. Pending requests tagged with the context are cancelled in
 * onDestroy.
 */
package com.garravo.xm.fragment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.TSubjectStuInfoAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.bean.TSubjectStuInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TSubjectManCountFragment extends BaseGeneralListFragment<TSubjectStuInfo.ListBean> {

	private ResultBean<List<TSubjectStuInfo.ListBean>> bean = new ResultBean<>();
	private TExercisesInfo.SubjectsBean mTaskData;

	/**
	 * Sent as the "status" parameter. It is null if the arguments lack ISFROM and setIsFrom has
	 * not been called.
	 */
	private String isFrom;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isFrom = bundle.getString("ISFROM");
			mTaskData = (TExercisesInfo.SubjectsBean) bundle.getSerializable("BUNDLE_TASK_DATA");
		}

		// Closing the activity does not stop onCreate, which returns normally with mTaskData still
		// null.
		if (mTaskData == null) {
			AppContext.showToast(R.string.bundle_null);
			getActivity().finish();
		}
	}

	@Override
	protected void requestData(final int pageNum) {
		// Calls the base implementation before building this fragment's own request.
		super.requestData(pageNum);

		String mUrl = AppContext.getInstance().getBaseURL() + "Exercises/subjectStuInfoTea";
		Map<String, String> params = new HashMap<>();
		params.put("token", AppContext.getInstance().getLoginToken());
		params.put("uid", AppContext.getInstance().getLoginUid());
		params.put("page", String.valueOf(pageNum));
		params.put("pagesize", String.valueOf(20));
		// Concatenating with an empty string turns the id into text whatever its type.
		params.put("exercisesId", "" + mTaskData.getExercisesId());
		params.put("subjectId", "" + mTaskData.getSubjectId());
		params.put("status", isFrom);
		OkHttpUtils
				.post()
				.params(params)
				.url(mUrl)
				.tag(getContext())
				.build()
				.execute(new Callback<ResultBean<TSubjectStuInfo>>() {
					@Override
					public ResultBean<TSubjectStuInfo> parseNetworkResponse(Response response, int id) throws Exception {
						return AppContext.createGson().fromJson(response.body().string(), getType());
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (isAdded()) {
							onRequestError(0);
							onRequestFinish();
						}
					}

					@Override
					public void onResponse(final ResultBean<TSubjectStuInfo> response, int id) {
						try {
							if (isAdded()) {
								if (response != null && response.isSuccess()) {
									// Success is reported only when data is present, but the list
									// is still set below; if data is null it is replaced by an
									// empty list.
									if (response.getData() != null) {
										onRequestSuccess(mCurrentPage);
									}

									bean = new ResultBean<>();
									bean.setData(response.getData() != null ? response.getData().getList()
											: new ArrayList<TSubjectStuInfo.ListBean>());
									setListData(bean);
								} else if (response != null && response.getCode() == -6) {
									getActivity().finish();
									UIHelper.showLoginActivity(mContext);
								} else if (response != null && response.getCode() == 217){
									setFooterType(2);
									mErrorLayout.setErrorType(7);
								} else {
									// Unlike the outer error callback, this calls onRequestError
									// directly, and onRequestFinish then runs once below.
									onRequestError(0);
								}
								onRequestFinish();
							}

						} catch (Exception e) {
							e.printStackTrace();
							onError(null, e, id);
						}
					}
				});

	}

	@Override
	protected BaseListAdapter<TSubjectStuInfo.ListBean> getListAdapter() {
		return new TSubjectStuInfoAdapter(this);
	}

	@Override
	protected Type getType() {
		return new TypeToken<ResultBean<TSubjectStuInfo>>() {
		}.getType();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	/**
	 * Stores the new status and starts a refresh at once, so mRefreshLayout must already exist,
	 * which means the view has to be created first.
	 */
	public void setIsFrom(String isFrom) {
		this.isFrom = isFrom;
		mRefreshLayout.onRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OkHttpUtils.getInstance().cancelTag(getContext());
	}

}
