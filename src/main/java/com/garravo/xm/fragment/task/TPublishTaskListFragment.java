/*
 * Loads the teacher's published exercise tasks from the server one page at a time, filtered by a
 * start and end time. When the fragment is opened with IS_FROM set to 1, the class id is also
 * sent. Each response's inner task list is wrapped in a new ResultBean and handed to the base list
 * fragment. Tapping a row opens that task's detail list. Requests are tagged with the context and
 * cancelled in onPause.
 */
package com.garravo.xm.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.task.TPublishTaskAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Task;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.ui.task.TTaskDetailListActivity;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TPublishTaskListFragment extends BaseGeneralListFragment<Task.ListBean> {

	/**
	 * Set by casting the context in onAttach, so this fragment can only be hosted by a
	 * TPublishTaskActivity; any other host throws ClassCastException.
	 */
	private TPublishTaskActivity mActivity;

	private String mClassId;
	private String mStartTime;
	private String mEndTime;
	private int isFrom;

	private ResultBean<Task> resultBean;
	/**
	 * Replaced with a fresh wrapper on every successful response.
	 */
	private ResultBean<List<Task.ListBean>> bean = new ResultBean<>();

	@Override
	protected BaseListAdapter<Task.ListBean> getListAdapter() {
		return new TPublishTaskAdapter(this, mActivity);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (TPublishTaskActivity)context;
	}

	@Override
	protected void initBundle(Bundle bundle) {
		mClassId = bundle.getString("BUNDLE_KEY_TASK_CLASSID");
		// Both times default to an empty string when absent, so the startTime and endTime
		// parameters are never null unless setQueryTime passes null.
		mStartTime = bundle.getString("BUNDLE_KEY_TASK_STARTTIME","");
		mEndTime = bundle.getString("BUNDLE_KEY_TASK_ENDTIME","");
		// Defaults to 0; only the value 1 adds classId to the request.
		isFrom = bundle.getInt("IS_FROM", 0);
		super.initBundle(bundle);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Task.ListBean item = mAdapter.getItem(position);
		TTaskDetailListActivity.show(getContext(), item);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	/**
	 * Only stores the range; the new times take effect on the next requestData call.
	 */
	public void setQueryTime(String startTime, String endTime) {
		mStartTime = startTime;
		mEndTime = endTime;
	}

	@Override
	protected void requestData(final int pageNum) {

		String mUrl = Constants.BASE_URL_V3 + "clazz/exercise/exercisesListTea";
		Map<String, String> params = new HashMap<>();
		params.put("token", AppContext.getInstance().getLoginToken());
		params.put("uid", AppContext.getInstance().getLoginUid());
		if (isFrom == 1) {
			params.put("classId", mClassId);
		}
		params.put("startTime", mStartTime);
		params.put("endTime", mEndTime);
		params.put("page", String.valueOf(pageNum));
		// The page size is fixed at 20 items per request.
		params.put("pagesize", String.valueOf(20));
		OkHttpUtils
				.post()
				.params(params)
				.url(mUrl)
				.tag(getContext())
				.build()
				.execute(new Callback<ResultBean<Task>>() {
					@Override
					public ResultBean<Task> parseNetworkResponse(Response response, int id) throws Exception {
						resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
						return resultBean;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Callbacks that arrive after the fragment is detached are ignored, so no
						// views of a removed fragment are touched.
						if (isAdded()) {
							onRequestError(0);
							onRequestFinish();
						}
					}

					@Override
					public void onResponse(final ResultBean<Task> response, int id) {
						if (!isAdded()) {
							return;
						}
						if (response != null && response.isSuccess()) {
							// Reports mCurrentPage from the base class, not the pageNum this
							// request was made with.
							onRequestSuccess(mCurrentPage);

							bean = new ResultBean<>();
							// Unwraps Task.getList. A null data field passes a null list on to
							// setListData.
							bean.setData(response.getData() != null ? response.getData().getList() : null);
							setListData(bean);
						} else if (response != null && response.getCode() == -6) {
							getActivity().finish();
							UIHelper.showLoginActivity(mContext);
						} else if (response != null && response.getCode() == 217){
							setFooterType(2);
							mErrorLayout.setErrorType(7);
						} else {
							// Any other result goes through the error callback with a null call
							// and exception, so the error state is shown before the finish call
							// below.
							onError(null, null, 1);
						}
						onRequestFinish();
					}
				});

	}

	@Override
	protected Type getType() {
		// The anonymous TypeToken subclass keeps the full generic type, which Gson needs to parse
		// the nested ResultBean.
		return new TypeToken<ResultBean<Task>>() {
		}.getType();
	}

	@Override
	public void onPause() {
		super.onPause();
		OkHttpUtils.getInstance().cancelTag(getContext());
	}
}
