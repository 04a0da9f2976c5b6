/*
 * Shows a paged list of task entries fetched from the server, optionally narrowed to one class.
 * initBundle reads the class and origin flag from the arguments, and getListAdapter and
 * requestData then use them. The base list fragment calls requestData with a page number, the POST
 * reply is parsed with the type from getType, and onResponse routes each server code to a list
 * update, the login screen, the empty state or a toast. Tapping a row opens the detail screen for
 * that entry.
 */
package com.garravo.xm.fragment.task;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.STaskListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.STaskList;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.task.STaskDetailActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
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

/**
 * 任务列表页面
 */
public class TaskListFragment extends BaseGeneralListFragment<STaskList> {

    private ClassInfo mClassList;
    private ResultBean<List<STaskList>> resultBean;
    private int isFrom; // 1 班级内

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Both values must be read here before getListAdapter or requestData run, since the
        // adapter and the classId filter depend on them; a missing IS_FROM key defaults to 0.
        mClassList = (ClassInfo) bundle.getSerializable("CLASS_INFO");
        isFrom = bundle.getInt("IS_FROM", 0);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mListView = root.findViewById(R.id.listView);
        //增加分割线
        mListView.setDivider(getResources().getDrawable(R.color.noselect_color));
        mListView.setDividerHeight(12);
        mErrorLayout.setNoDataContent("空空如也");
    }

    @Override
    protected BaseListAdapter<STaskList> getListAdapter() {
        return new STaskListAdapter(this, isFrom);
    }

    @Override
    protected void requestData(int pageNum) {
        super.requestData(pageNum);

        String mUrl = Constants.BASE_URL_V3 + "clazz/exercise/exercisesList";

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // The page number is sent as given and the page size is fixed, so requestData(3) sends
        // "page"="3" and "pagesize"="20".
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        // classId is added only when IS_FROM was 1 and a class was supplied; otherwise the request
        // carries no class filter.
        if (isFrom == 1 && mClassList != null) {
            params.put("classId", "" + mClassList.getClassId());
        }

        OkHttpUtils.post().url(mUrl).params(params).tag(this).build().execute(new Callback<ResultBean<List<STaskList>>>() {

            @Override
            public ResultBean<List<STaskList>> parseNetworkResponse(Response response, int id) throws Exception {
                // The result is also kept in the resultBean field, and the returned bean is what
                // onResponse receives.
                resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                return resultBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The isAdded check skips the reply when the fragment has been detached by the
                // time it arrives, since its views and host activity can no longer be used.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }

            @Override
            public void onResponse(ResultBean<List<STaskList>> response, int id) {
                if (!isAdded()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null)
                        onRequestSuccess(mCurrentPage);
                    setListData(response);
                } else if (response != null && response.getCode() == -6) {
                    getActivity().finish();
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null && response.getCode() == 217) {
                    setFooterType(2);
                    mErrorLayout.setErrorType(7);
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                } else {
                    onRequestError(0);
                }

                onRequestFinish();
            }
        });
    }

    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<List<STaskList>>>() {
        }.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated quick taps are ignored so the detail screen opens once.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            STaskList item = mAdapter.getItem(position);
            if (item != null) {
                STaskDetailActivity.show(getContext(), item);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
