/*
 * Shows a paged list of a class's messages fetched from the server and drawn by
 * TClassInfoListAdapter, with a year label above the list. The class id and type come from the
 * fragment arguments, and the type picks the label background. Each page request posts the login
 * uid and token, parses the JSON into a ResultBean of the list type, and passes success data to
 * the base fragment. Scrolling past a year boundary rewrites the label, and destroying the
 * fragment cancels requests tagged with its context.
 */
package com.garravo.xm.ui.tclasspage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.TClassInfoList;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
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

public class TClassInfoListFragment extends BaseRecyclerViewFragment<TClassInfoList> {

    private static final String TAG = "TClassInfoListFragment";
    @Bind(R.id.tv_info_time)
    TextView tv_info_time;

    /**
     * Read from the CLASS_ID argument and sent as the classId request parameter; Bundle.getString
     * gives null when the argument is missing.
     */
    private String classId;
    /**
     * Read from CLASS_TYPE with a default of 1; 1 selects the img_time_t label background and any
     * other value img_time_s.
     */
    private int classType;

    LinearLayoutManager layoutManager;

    private List<TClassInfoList> datas = new ArrayList<>();

    @Override
    protected BaseRecyclerAdapter<TClassInfoList> getRecyclerAdapter() {
        return new TClassInfoListAdapter(getActivity());
    }

    @Override
    protected Type getType() {
        // Matches the type token used in parseNetworkResponse, so both parse into a ResultBean
        // holding a list of TClassInfoList.
        return new TypeToken<ResultBean<List<TClassInfoList>>>() {
        }.getType();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        classId = bundle.getString("CLASS_ID");
        classType = bundle.getInt("CLASS_TYPE", 1);
        super.initBundle(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        if (classType == 1) {
            tv_info_time.setBackgroundResource(R.drawable.img_time_t);
        } else {
            tv_info_time.setBackgroundResource(R.drawable.img_time_s);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tclassinfo_list;
    }

    @Override
    protected void requestData(int page) {
        String classMainUrl = AppContext.getInstance().getBaseURL() + "Class/searchMessage";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classId", classId);
        // The page number is sent as text, and the page size is fixed at 20.
        params.put("page", page + "");
        params.put("pagesize", "20");
        // Tagged with the context so onDestroy can cancel it; the connect timeout is 2000 ms.
        OkHttpUtils.post().params(params).url(classMainUrl).tag(getContext())
                .build().connTimeOut(2000).execute(new Callback<ResultBean<List<TClassInfoList>>>() {
            @Override
            public ResultBean<List<TClassInfoList>> parseNetworkResponse(Response response, final int id) throws Exception {
                // Reads the whole body as a string and parses it with the app's Gson into the same
                // generic type getType returns.
                ResultBean<List<TClassInfoList>> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<List<TClassInfoList>>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(final Call call, final Exception e, final int id) {
                onRequestFinish();
                // Ends the refresh state and switches the error layout to type 1; onResponse also
                // calls this with a null call and exception for a failed or missing result.
                mErrorLayout.setErrorType(1);
            }

            @Override
            public void onResponse(final ResultBean<List<TClassInfoList>> response, final int id) {
                // A null bean is handled as an error.
                if (response != null) {
                    // Success passes the base fragment's pageNum counter, not the page argument,
                    // and then sets the list; code -6 clears the login and opens the login screen
                    // instead of showing an error.
                    if (response.isSuccess()) {
                        onRequestSuccess(pageNum);
                        TLog.log(TAG, "listsize:" + response.getData().size());
                        datas = response.getData();
                        setListData(response.getData());
                    } else if (response.getCode() == -6) {
                        AppContext.getInstance().Logout();
                        UIHelper.showLoginActivity(getContext());
                    } else {
                        onError(null, null, 1);
                    }
                    onRequestFinish();
                } else {
                    onError(null, null, 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        tv_info_time.setText(StringUtils.millisToDataY(System.currentTimeMillis()) + "年");
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only positions above 0 are checked, because the comparison needs the item before
                // the first visible one, and the size check keeps both indices inside the
                // adapter's list.
                final int position = layoutManager.findFirstVisibleItemPosition();
                if (position > 0 && mAdapter.getItems() != null && mAdapter.getItems().size() > position) {
                    // Both addTime values must be decimal long strings, since Long.parseLong
                    // throws NumberFormatException otherwise; the label changes only when the two
                    // neighbours' formatted years differ.
                    if (!StringUtils.millisToDataY(Long.parseLong(mAdapter.getItems().get(position - 1).getAddTime())).equals(
                            StringUtils.millisToDataY(Long.parseLong(mAdapter.getItems().get(position).getAddTime())))) {
                        // Scrolling down (dy > 0) shows the first visible item's year and
                        // scrolling up shows the previous item's; for example, items 4 and 5 dated
                        // 2019 and 2020 with item 5 first visible give 2020年 going down and 2019年
                        // going up.
                        if (dy > 0) {
                            tv_info_time.setText(StringUtils.millisToDataY(Long.parseLong(mAdapter.getItems().get(position).getAddTime())) + "年");
                        } else {
                            tv_info_time.setText(StringUtils.millisToDataY(Long.parseLong(mAdapter.getItems().get(position - 1).getAddTime())) + "年");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        return layoutManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this context, so their callbacks do not run against
        // a destroyed view.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
