/*
 * Loads pages of questions from a question bank, filtered by sblId, tips and subject type, and
 * shows them through a PraxisAdapter that tracks selections in a shared map. setData should supply
 * the filters and the map before the adapter is created and the first page is requested, because
 * the adapter receives the map reference when it is built. The result shows or hides the host
 * activity's add-task button. Requests are tagged with this fragment and cancelled in onDestroy.
 */
package com.garravo.xm.fragment.task;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.task.PraxisAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.task.TTaskSelectQuestionActivity;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择题目
 */
public class TTaskSelectQuestionFragment extends BaseGeneralListFragment<Praxis>{

	/**
	 * Kept under its concrete type so getAdapter can return it; it is the same object
	 * getListAdapter hands to the base class.
	 */
	private PraxisAdapter mAdapter;
	private String sblId;
	/**
	 * The same map object passed to setData, shared with the adapter, so selections made in the
	 * list show up to the caller.
	 */
	private Map<String, Praxis> mSelectedMap;
	private String tips;
	private String tSubject;
	private TTaskSelectQuestionActivity mActivity;
	public List<Praxis> data;
	private int type;
	private ResultBean<List<Praxis>> resultBean;
	ResultBean<List<Praxis>> bean = new ResultBean<>();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (TTaskSelectQuestionActivity) context;
	}

	public PraxisAdapter getAdapter(){
		return mAdapter;
	}
	@Override
	protected BaseListAdapter<Praxis> getListAdapter() {
		mAdapter = new PraxisAdapter(this, mActivity, mSelectedMap);
		return mAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	protected void initWidget(View root) {
		super.initWidget(root);
	}

	@Override
	protected void initBundle(Bundle bundle) {
		super.initBundle(bundle);
	}

	/**
	 * Only stores the filters and the map; they are read on the next requestData and the next
	 * getListAdapter call.
	 */
	public void setData(String sblId, String tips,String tSubject, Map<String, Praxis> mSelectedMap) {
		this.sblId = sblId;
		this.tips = tips;
		this.tSubject = tSubject;
		this.mSelectedMap = mSelectedMap;
	}

	@Override
	protected void requestData(final int pageNum) {
		super.requestData(pageNum);

		String mUrl = Constants.BASE_URL_V3 + "tiku/sbjectBankLibrary/itemList";
		Map<String, String> params = new HashMap<>();
		params.put("token", AppContext.getInstance().getLoginToken());
		params.put("page", String.valueOf(pageNum));
		params.put("pagesize", String.valueOf(20));
		params.put("uid", AppContext.getInstance().getLoginUid());
		params.put("sblId", sblId);
		params.put("tips", tips);
		// The subject type is sent under the plural key "tSubjects".
		params.put("tSubjects", tSubject);
		OkHttpUtils
				.post()
				.params(params)
				.url(mUrl)
				.tag(this)
				.build()
				.execute(new Callback<ResultBean<List<Praxis>>>(){

					@Override
					public ResultBean<List<Praxis>> parseNetworkResponse(Response response, int id) throws IOException {
						ResultBean<List<Praxis>> resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
						return resultBean;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (isAdded()) {
							onRequestError(0);
							onRequestFinish();
						}
					}

					@Override
					public void onResponse(final ResultBean<List<Praxis>> response, int id) {
						try {
							if (isAdded()) {
								if (response != null && response.isSuccess()) {
									if (response.getData() != null ) {
										onRequestSuccess(mCurrentPage);
									}
									// An empty first page shows error type 8 and hides the add
									// button. An empty later page still goes to setListData, and
									// the button is made visible.
									if (response.getData().size() == 0 && pageNum == 1){
										mErrorLayout.setErrorType(8);
										mActivity.getBottonAddTask().setVisibility(View.GONE);
									}else{
										mActivity.getBottonAddTask().setVisibility(View.VISIBLE);
										setListData(response);
									}
									onRequestFinish();
								} else if (response != null && response.getCode() == -6) {
									// Code -6 logs the user out and opens the login screen without
									// finishing the current activity.
									AppContext.getInstance().Logout();
									UIHelper.showLoginActivity(mContext);
								} else if (response != null && response.getCode() == 217){
									// Code 217 ends paging with footer type 2 and shows the same
									// error type 8 as an empty first page.
									setFooterType(2);
									mErrorLayout.setErrorType(8);
								} else {
									onRequestError(0);
								}
								
								
								onRequestFinish();
							}
						} catch (Exception e) {
							// Any exception raised while handling the response, including one from
							// reading the data, is passed to onError, which acts only if the
							// fragment is still added.
							e.printStackTrace();
							onError(null, e, id);
						}
					}
				});

	}


	@Override
	protected Type getType() {
		// Describes the list of questions wrapped in a ResultBean, which Gson needs to parse the
		// generic response.
		return new TypeToken<ResultBean<List<Praxis>>>() {}.getType();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
