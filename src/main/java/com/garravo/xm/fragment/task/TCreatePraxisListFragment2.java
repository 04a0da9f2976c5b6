/*
 * Takes a list of questions from the fragment arguments and groups them by their getTSubject code
 * into one bucket per question type. It then gives only the non-empty buckets, in a fixed order,
 * to an expandable list adapter as its groups. initBundle fills mDataList and initWidget reads it,
 * so the arguments must be read before the widgets are built. ButterKnife binds the list view when
 * the view is created and unbinds it when the view is destroyed.
 */
package com.garravo.xm.fragment.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.adapter.task.TPraxisListAdapter;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.task.TTaskSendActivity;
import com.garravo.xm.widget.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class TCreatePraxisListFragment2 extends BaseFragment {


	@Bind(R.id.expandableListView)
	CustomExpandableListView expandableListView;

	private TTaskSendActivity mActivity;


	private List<Praxis> mDataList;
	/**
	 * Points at the same list object as mDataList, not a copy.
	 */
	private List<Praxis> subjectsData;//总数据
	/**
	 * Each bucket starts empty once per fragment instance. The code that follows the field name is
	 * the getTSubject value it collects.
	 */
	List<Praxis> judgeList_1 = new ArrayList<>();//判断题
	List<Praxis> singleList_2 = new ArrayList<>();//选择题
	List<Praxis> moreList_3 = new ArrayList<>();//多选题
	List<Praxis> wordsList_4 = new ArrayList<>();//填空题
	List<Praxis> solveList_5 = new ArrayList<>();//解答题
	List<Praxis> proofList_6 = new ArrayList<>();//证明题
	List<Praxis> calculationList_7 = new ArrayList<>();//计算题
	List<Praxis> analyseList_8 = new ArrayList<>();//分析题
	List<Praxis> essayList_9 = new ArrayList<>();//作文
	List<Praxis> restList_0 = new ArrayList<>();//其他题
	/**
	 * Holds only the buckets that have questions, in the order added below, so each group's
	 * position in the adapter follows that order.
	 */
	List<List<Praxis>> allList = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_t_createpraxis;
	}

	@Override
	protected void initWidget(View root) {
		super.initWidget(root);

		subjectsData = mDataList;
		// 按题型分组
		for (int i = 0; i < subjectsData.size(); i++) {
			if (subjectsData.get(i).getTSubject() == 1) {
				judgeList_1.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 2) {
				singleList_2.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 3) {
				moreList_3.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 4) {
				wordsList_4.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 5) {
				solveList_5.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 6) {
				proofList_6.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 7) {
				calculationList_7.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 8) {
				analyseList_8.add(subjectsData.get(i));
			} else if (subjectsData.get(i).getTSubject() == 9) {
				essayList_9.add(subjectsData.get(i));
			} else {
				restList_0.add(subjectsData.get(i));
			}
		}
		//判断题
		if (judgeList_1 != null && judgeList_1.size() > 0) {
			allList.add(judgeList_1);
				}
		//选择题
		if (singleList_2 != null && singleList_2.size() > 0) {
			allList.add(singleList_2);
		}
		//多选题
		if (moreList_3 != null && moreList_3.size() > 0) {
			allList.add(moreList_3);
		}
		//填空题
		if (wordsList_4 != null && wordsList_4.size() > 0) {
			allList.add(wordsList_4);
		}
		//解答题
		if (solveList_5 != null && solveList_5.size() > 0) {
			allList.add(solveList_5);
						}
		//证明题
		if (proofList_6 != null && proofList_6.size() > 0) {
			allList.add(proofList_6);
				}
		//计算题
		if (calculationList_7 != null && calculationList_7.size() > 0) {
			allList.add(calculationList_7);
				}
		//分析题
		if (analyseList_8 != null && analyseList_8.size() > 0) {
			allList.add(analyseList_8);
			}
		//作文
		if (essayList_9 != null && essayList_9.size() > 0) {
			allList.add(essayList_9);
				}
		//其他
		if (restList_0 != null && restList_0.size() > 0) {
			allList.add(restList_0);
			}

		TPraxisListAdapter tPraxisListAdapter = new TPraxisListAdapter(getContext(), allList);
		expandableListView.setAdapter(tPraxisListAdapter);
		//去掉默认带的箭头
		expandableListView.setGroupIndicator(null);
		// Removes the list's dividers as well as the group arrow.
		expandableListView.setDivider(null);
	}

	@Override
	protected void initBundle(Bundle bundle) {
		// The argument is expected to be a serialized ResultBean stored under this key, and its
		// data list is the source for the grouping.
		ResultBean<List<Praxis>> resultBean1 = (ResultBean<List<Praxis>>) bundle.getSerializable("BUNDLE_KEY_PRAXISES");
		mDataList = resultBean1.getData();
		// When the data is null, the host activity is closed, but an empty list is still put in
		// place so the grouping loop runs zero times and the adapter gets no groups.
		if (mDataList == null) {
			getActivity().finish();
			mDataList = new ArrayList<>();
		}
		subjectsData = mDataList;
		super.initBundle(bundle);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Binding happens after the base class has created the root view, so the generated binder
		// can find the list inside it.
		ButterKnife.bind(this, rootView);
		return rootView;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
