/*
 * Lists questions from a question bank so the teacher can pick one. setData supplies the bank id,
 * point name and subject that every request sends, so it is expected to be called before the first
 * request. Each page's results are appended to questionList, the accumulated list is handed to the
 * adapter, and getSelectQuestion reads back the adapter's chosen item. Requests are tagged with
 * the fragment, and onDestroy cancels them.
 */
package com.garravo.xm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garravo.xm.AppContext;
import com.garravo.xm.adapter.TAnswerSelectQuestionAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TAnswerSelectQuestionFragment extends BaseGeneralListFragment<Praxis>{
    private TAnswerSelectQuestionAdapter adapter;
    private String sblId;//知识点id
    private String selectPoint;//知识点名称
    private String class_id;//关联班级
    private String tSubject;//主观题，客观题，编程题
    private String courseId;//课程id
    private String isFrom;
    private String courseName;



    /**
     * Pages are appended here as they arrive, and the adapter receives the whole accumulated list
     * each time.
     */
    private List<Praxis> questionList=new ArrayList<>();//返回的题目列表

    public void setData(String sblId,String selectPoint,String tSubject){
        this.sblId=sblId;
        this.selectPoint=selectPoint;
        this.tSubject=tSubject;
    }

    @Override
    //mAdapter为父类对象，子类中创建实例
    public BaseListAdapter<Praxis> getListAdapter() {
        adapter=new TAnswerSelectQuestionAdapter(this,getContext());
        return adapter;
    }

    /**
     * 获取选中的题目
     */
    public Praxis getSelectQuestion(){
        // Returns whatever the adapter reports as selected, or null when nothing is chosen.
        return adapter.getSelectQuestion()!=null?adapter.getSelectQuestion():null;
    }


    @Override
    protected void requestData(int pageNum) {
        // The base class runs its own request handling before this request is sent.
        super.requestData(pageNum);
        TLog.log("tSubjects",tSubject);
        String mUrl = Constants.BASE_URL_V3 + "tiku/sbjectBankLibrary/itemList";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("page", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(20));
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("sblId", sblId);
        params.put("tips", selectPoint);
        // The subject set through setData becomes the tSubjects filter.
        params.put("tSubjects",tSubject);
        // The tag(this) here matches cancelTag(this) in onDestroy.
        OkHttpUtils.post().params(params).url(mUrl).tag(this).build()
                .execute(new Callback<ResultBean<List<Praxis>>>() {
                    @Override
                    public ResultBean<List<Praxis>> parseNetworkResponse(Response response, int id) throws IOException {
                        ResultBean<List<Praxis>>      resultBean = AppContext.createGson().fromJson(
                                response.body().string(), getType());
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors after the fragment is detached are ignored so no view is touched.
                        if (isAdded()) {
                            onRequestError(0);
                            onRequestFinish();
                        }
                    }

                    @Override
                    public void onResponse(final ResultBean<List<Praxis>> response, int id) {
                        // Any exception while handling the reply, including empty-data cases, is
                        // passed to onError so the error state still shows.
                        try {
                            if (isAdded()) {
                                if (response != null && response.isSuccess()) {
                                    if (response.getData() != null) {
                                        onRequestSuccess(mCurrentPage);
                                    }
                                    // An empty page sets error type 8 and leaves the list
                                    // unchanged. A non-empty page is added to the list.
                                    if (response.getData().size() == 0) {
                                        mErrorLayout.setErrorType(8);
                                    } else {
                                        questionList.addAll(response.getData());
                                        adapter.setData(questionList);
                                        setListData(response);
                                    }
                                    onRequestFinish();
                                } else if (response != null && response.getCode() == -6) {
                                    AppContext.getInstance().Logout();
                                    UIHelper.showLoginActivity(mContext);
                                } else if (response != null && response.getCode() == 217) {
                                    setFooterType(2);
                                    mErrorLayout.setErrorType(8);
                                } else {
                                    onRequestError(0);
                                }
                                // The request state is ended for every reply received while
                                // attached.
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
    protected Type getType() {
        return new TypeToken<ResultBean<List<Praxis>>>(){}.getType();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
