/*
 * Lists a class's members page by page, fetching each page from the Class/stuList endpoint and
 * handing the parsed result to the base list fragment. onCreate reads the class id and the
 * caller's role from the arguments. When the role is "teacher", tapping a member opens their
 * statistics and a long press offers removal through Class/outClassTea. Every request is tagged
 * with the context so onDestroy can cancel them. Successful edits trigger a refresh that loads the
 * list again through requestData. A server code of -6 sends the user to the login screen.
 */
package com.garravo.xm.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.ClassMemberListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClazzMemberInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.teacher.ClassMemberListActivity;
import com.garravo.xm.ui.teacher.StuStatisticsActivity;
import com.garravo.xm.util.DialogHelp;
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

public class ClaasMemberListFragment extends BaseGeneralListFragment<ClazzMemberInfo> {


    /**
     * Replaced on every requestData call, so each page request gets its own callback.
     */
    private Callback<ResultBean<List<ClazzMemberInfo>>> noticeCallBack;
    private String  classId;
    private String  from;
    private ClazzMemberInfo    checkItem;
    /**
     * Set only in getListAdapter, so the click handlers and showEditState that use it depend on
     * the base class having called it first.
     */
    public  ClassMemberListAdapter listAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getString("CLASS_ID");
            from = bundle.getString("from");
        }
        // No bundle, or a bundle without CLASS_ID, shows a toast and finishes the host activity.
        if (classId == null) {
            AppContext.showToast(R.string.bundle_null);
            getActivity().finish();

        }
    }

    @Override
    protected BaseListAdapter<ClazzMemberInfo> getListAdapter() {
        // Hands the adapter the same role string that the click handlers here compare against
        // "teacher".
        listAdapter = new ClassMemberListAdapter(this, from);
        return listAdapter;
    }

    @Override
    protected Type getType() {
        // The anonymous subclass keeps the full generic type at runtime, so Gson can build the
        // nested member list; requestData's parser reuses it.
        return new TypeToken<ResultBean<List<ClazzMemberInfo>>>() {
        }.getType();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Calling equalsIgnoreCase on the literal means a null role simply skips the menu instead
        // of throwing.
        if ("teacher".equalsIgnoreCase(from)) {
            // Ignores long presses while the adapter holds no data.
            if(listAdapter.getDatas()!=null&&listAdapter.getDatas().size()>0) {
                // An assistant flag of 1 picks the class_member_delete items and any other value
                // picks class_member_delete_assistant; in both dialogs only choice 0 acts,
                // removing the pressed member.
                if (listAdapter.getItem(position).getIsAssistant() == 1) {
                    DialogHelp.getSelectDialog(getContext(), "选择操作", getContext().getResources().getStringArray(R.array.class_member_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0://移出班级
                                    deleteStudent(listAdapter.getItem(position));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
                } else {
                    DialogHelp.getSelectDialog(getContext(), "选择操作", getContext().getResources().getStringArray(R.array.class_member_delete_assistant), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0://移出班级
                                    deleteStudent(listAdapter.getItem(position));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
            }
        }
        // Returning true consumes the long press even when no dialog opens, so it is not also
        // delivered as an item click.
        return true;
    }

    @Override
    protected void requestData(int pageNum) {

        noticeCallBack = new Callback<ResultBean<List<ClazzMemberInfo>>>() {

            @Override
            public ResultBean<List<ClazzMemberInfo>> parseNetworkResponse(Response response, int id) throws IOException {
                // Runs on the worker thread, reading the body string once and parsing it with the
                // type from getType.
                ResultBean<List<ClazzMemberInfo>> resultBeanModel = AppContext.createGson().fromJson(response.body().string(), getType());
                return resultBeanModel;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The error is reported to the base list only while the fragment is still added to
                // its activity.
                if (ClaasMemberListFragment.this.isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }

            @Override
            public void onResponse(ResultBean<List<ClazzMemberInfo>> response, int id) {

                // onRequestSuccess runs only when data is non-null, but setListData receives every
                // successful response, including one with null data.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        // Passes the base class's mCurrentPage field, not the pageNum this request
                        // was built with.
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                } else {
                    // Code -6 finishes the host activity when there is one, then opens the login
                    // screen using mContext.
                    if (response != null && response.getCode() == -6) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        UIHelper.showLoginActivity(mContext);
                    } else if (response != null && response.getCode() == 217) {
                        //没有更多数据
                        setFooterType(2);
                        mErrorLayout.setErrorType(7);
                    } else if (response != null) {
                        AppContext.showToast(response.getMsg());
                    } else {
                        // A response that parsed to null is treated like a request error.
                        onRequestError(0);
                    }
                }
                // onRequestFinish is called after every branch of onResponse, whether the response
                // succeeded or not.
                onRequestFinish();
            }
        };
        String classStuListUrl = AppContext.getInstance().getBaseURL() + "Class/stuList";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // The page number is sent as given, and the page size is fixed at 20 items.
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        params.put("classId", classId);
        OkHttpUtils.post()
                .params(params)
                .url(classStuListUrl)
                .tag(getContext())
                .build().execute(noticeCallBack);


    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Replaces mListView with this layout's listView after the base class has set up the root.
        mListView = (ListView) root.findViewById(R.id.listView);
        mListView.setDivider(getResources().getDrawable(R.color.noselect_color));
        // Draws a one-pixel divider in noselect_color between members.
        mListView.setDividerHeight(1);
        mErrorLayout.setNoDataContent("空空如也");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this fragment's context.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }


    /**
     * Forwards the edit flag to the adapter; listAdapter has to exist already, so getListAdapter
     * must have been called.
     */
    public void showEditState(boolean showEditState) {
        listAdapter.setShow(showEditState);
    }

    private ClassMemberListActivity classMemberListActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        classMemberListActivity = (ClassMemberListActivity) context;
    }

    public ClazzMemberInfo getCheckItem() {
        return checkItem;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if ("teacher".equalsIgnoreCase(from)) {
            // Only the teacher role reacts, passing the tapped member to the statistics screen.
            StuStatisticsActivity.show(getContext(), listAdapter.getItem(position));
        }

    }

    /**
     * The int type is sent as isAssistant; inside parseNetworkResponse a local Type also named
     * type shadows it, which is legal because the anonymous class's method opens a new scope.
     */
    private void setAssistant(ClazzMemberInfo info, final int type) {
        String assistantUrl = AppContext.getInstance().getBaseURL() + "Class/setAssistant";
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("sid", "" + info.getsId());
        // Concatenating with "" gives the decimal string, so 1 is sent as "1".
        params.put("isAssistant", "" + type);
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        OkHttpUtils.post()
                .params(params)
                .url(assistantUrl)
                .tag(getContext())
                .build().execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                ResultBean resultBeanModel = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBeanModel;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);

            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null && response.isSuccess()) {
                    AppContext.showToast("设置成功");
                    // Triggers the refresh layout, which loads the list again so the member's new
                    // state shows.
                    mRefreshLayout.onRefresh();
                } else {
                    if (response != null && response.getCode() == -6) {
                        UIHelper.showLoginActivity(getContext());
                    } else if (response != null) {
                        AppContext.showToast(response.getMsg());
                    } else {
                        // A null result reuses onError with null arguments, which only shows the
                        // network error toast.
                        onError(null, null, 0);
                    }
                }
            }
        });


    }

    private void deleteStudent(ClazzMemberInfo info) {
        String delStuUrl = AppContext.getInstance().getBaseURL() + "Class/outClassTea";
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        // The same getsId() value that setAssistant sends as sid goes out here under the name
        // stuId.
        params.put("stuId", "" + info.getsId());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        OkHttpUtils.post()
                .params(params)
                .url(delStuUrl)
                .tag(getContext())
                .build().execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                ResultBean resultBeanModel = AppContext.createGson().fromJson(response.body().string(), type);
                return resultBeanModel;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null && response.isSuccess()) {
                    // On success the server's own message is shown instead of a fixed text, then
                    // the list reloads.
                    AppContext.showToast(response.getMsg());
                    mRefreshLayout.onRefresh();
                } else {
                    if (response != null && response.getCode() == -6) {
                        // Opens the login screen with getActivity() as the context, while
                        // setAssistant passes getContext().
                        UIHelper.showLoginActivity(getActivity());
                    } else if (response != null) {
                        AppContext.showToast(response.getMsg());
                    } else {
                        onError(null, null, 0);
                    }
                }
            }
        });
    }
}
