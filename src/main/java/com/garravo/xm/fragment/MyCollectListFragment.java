/*
 * Shows the user's collected items as a paged list, loaded by a POST request whose JSON reply Gson
 * parses into a result wrapper holding a list of CollectionBean. requestData sends the login
 * token, uid, app version and page number, and its callback reports success, an error or a login
 * prompt back to the base list fragment before finishing the request. A tap either toggles the
 * item in the adapter's static selection map while the host activity's edit mode is on, or opens a
 * viewer chosen by the item's numeric type. A long press switches the host activity into edit
 * mode, and onDestroy cancels any request still running.
 */
package com.garravo.xm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.MyCollectListAdapter;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.CollectionBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.CollectTestActivity;
import com.garravo.xm.ui.MyCollectActivity;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.ui.PDFViewActivity;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.TDevice;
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
 * 我的收藏列表
 */
public class MyCollectListFragment extends BaseGeneralListFragment<CollectionBean> {

    public Callback<ResultBean<List<CollectionBean>>> callback;
    MyCollectActivity mCollectActivity;
    /**
     * Static, so the last parsed reply and its data list outlive this fragment and are shared by
     * every instance; each response overwrites both.
     */
    public static ResultBean<List<CollectionBean>> bean;
    /**
     * Set on every response, and null when the response itself is null.
     */
    public static List<CollectionBean> data;
    private CheckBox checkBox;
    private Context context1;

    /**
     * 初始化
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a MyCollectActivity; onItemClick
        // and onItemLongClick read isShow and call showEditState through this reference.
        mCollectActivity = (MyCollectActivity) context;
        context1 = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*使用layoutInflater填充item_mycollect_list布局*/
        LayoutInflater inflater = mCollectActivity.getLayoutInflater();
        // Inflated with no parent and not added to any view here; only its check box is kept, for
        // onItemLongClick.
        View v = inflater.inflate(R.layout.item_mycollect_list, null);
        checkBox = (CheckBox) v.findViewById(R.id.cb_mycollect_item);
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // A divider height of zero leaves no gap between rows.
        mListView.setDividerHeight(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaching mRoot from its old parent lets it be added to a container again, because
        // Android refuses to add a view that already has a parent.
        ViewGroup group = (ViewGroup) mRoot.getParent();
        if (group != null) {
            group.removeView(mRoot);
        }
    }

    /**
     * 发起请求
     */
    @Override
    protected void requestData(int pageNum) {
        final String mUrl = AppContext.getInstance().getBaseURL() + "Resource/get_collectionv2";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        // Values go in as strings because the params map only holds strings; the page size is
        // fixed at 20.
        params.put("page", pageNum + "");
        params.put("pagesize", 20 + "");
        params.put("version", TDevice.getVersionName());
        params.put("uid", AppContext.getInstance().getLoginUid());
        // Tagging with the context lets onDestroy cancel this call through cancelTag on that same
        // context.
        OkHttpUtils.post().params(params).url(mUrl).tag(getContext()).build().execute(new Callback<ResultBean<List<CollectionBean>>>() {
            @Override
            public ResultBean<List<CollectionBean>> parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                // getType keeps the generic List<CollectionBean> element type for Gson; the parsed
                // reply is also stored in the static bean.
                bean = (ResultBean<List<CollectionBean>>) AppContext.createGson().fromJson(result, getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Base-class callbacks run only while the fragment is still added to its activity.
                if (isAdded()) {
                    onRequestError(0);
                    onRequestFinish();
                }
            }

            @Override
            public void onResponse(ResultBean<List<CollectionBean>> response, int id) {
                data = response != null ? response.getData() : null;
                if (response == null || !response.isSuccess()) {
                    // Code -6 opens the login screen and then falls through to onRequestFinish,
                    // without onRequestError or setListData.
                    if (response != null && response.getCode() == -6) {
                        UIHelper.showLoginActivity(mContext);
                    } else {
                        // Reuses the error path with a null call and exception; the return stops a
                        // second onRequestFinish, because onError already calls it while the
                        // fragment is added.
                        onError(null, null, id);
                        return;
                    }
                } else {
                    // onRequestSuccess runs only when the data list is non-null, but setListData
                    // still gets the response in both cases.
                    if (response.getData() != null) {
                        onRequestSuccess(mCurrentPage);
                    }
                    setListData(response);
                }
                onRequestFinish();
            }
        });
    }

    /**
     * 将获取的list传递到adapter中
     */
    @Override
    protected BaseListAdapter<CollectionBean> getListAdapter() {
        return new MyCollectListAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem may return null, so nothing below runs for that case.
        CollectionBean bean = mAdapter.getItem(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_mycollect_item);
        // Type 8 and business-type 3 rows toggle cb_mycollect_item1; every other row toggles
        // cb_mycollect_item.
        CheckBox checkBox1 = (CheckBox) view.findViewById(R.id.cb_mycollect_item1);
        if (bean != null) {
            /* 由isShow控制是否显示可选择界面，选择状态不调用跳转其他界面的方法，
             * 非选择状态才进行跳转，跳转页面类型如WebDetailActivity、OldPlayVideoActivity
             * */
            if (mCollectActivity.isShow) {
                // Type 8 entries are keyed by the test model's id turned into a string, for
                // example id 15 gives key "15".
                if (bean.getType() == 8) {
                    if (MyCollectListAdapter.mSelectedMap.containsKey(bean.getStModel().getId() + "")) {
                        MyCollectListAdapter.mSelectedMap.remove(bean.getStModel().getId() + "");
                        checkBox1.setChecked(false);
                    } else {
                        MyCollectListAdapter.mSelectedMap.put(bean.getStModel().getId() + "", bean);
                        checkBox1.setChecked(true);
                    }
                    // The activity's button is enabled while at least one entry stays selected and
                    // disabled once the map is empty.
                    if (MyCollectListAdapter.mSelectedMap.size() > 0) {
                        MyCollectActivity.updataButton(true);
                    } else {
                        MyCollectActivity.updataButton(false);
                    }
                } else {
                    // Business-type 3 resources are stored under the resource model's id as a
                    // string.
                    if (bean.getResourceModel().getBusinessType() == 3) {
                        if (MyCollectListAdapter.mSelectedMap.containsKey(bean.getResourceModel().getId())) {
                            MyCollectListAdapter.mSelectedMap.remove(bean.getResourceModel().getId());
                            checkBox1.setChecked(false);
                        } else {
                            MyCollectListAdapter.mSelectedMap.put(bean.getResourceModel().getId() + "", bean);
                            checkBox1.setChecked(true);
                        }
                        if (MyCollectListAdapter.mSelectedMap.size() > 0) {
                            MyCollectActivity.updataButton(true);
                        } else {
                            MyCollectActivity.updataButton(false);
                        }
                    } else {
                        // Every other resource is keyed by its resourceId.
                        if (MyCollectListAdapter.mSelectedMap.containsKey(bean.getResourceModel().getResourceId())) {
                            MyCollectListAdapter.mSelectedMap.remove(bean.getResourceModel().getResourceId());
                            checkBox.setChecked(false);
                        } else {
                            MyCollectListAdapter.mSelectedMap.put(bean.getResourceModel().getResourceId(), bean);
                            checkBox.setChecked(true);
                        }
                        if (MyCollectListAdapter.mSelectedMap.size() > 0) {
                            MyCollectActivity.updataButton(true);
                        } else {
                            MyCollectActivity.updataButton(false);
                        }
                    }
                }
            } else if (!NoDoubleClickUtils.isDoubleClick()) {
                // Outside edit mode, a tap that NoDoubleClickUtils reports as a double click is
                // ignored; otherwise type 2 opens OldPlayVideoActivity, 1 AudioPlayerActivity, 5
                // or 6 WebDetailActivity, 8 CollectTestActivity and 9 PDFViewActivity, and any
                // other type does nothing.
                if (bean.getType() == 2) {
                    Intent intent = new Intent(getContext(), OldPlayVideoActivity.class);
                    intent.putExtra("URL", bean.getResourceModel().getRes_url());
                    intent.putExtra("TITLE", bean.getResourceModel().getResName());
                    intent.putExtra("RESOURCE_ID", bean.getResourceModel().getResourceId());
                    // The COLLECT extra is true for every item opened from this list.
                    intent.putExtra("COLLECT", true);
                    startActivity(intent);
                } else if (bean.getType() == 1) {
                    SChapterContent content = new SChapterContent();
                    content.setRes_url(bean.getResourceModel().getRes_url());
                    content.setRes_name(bean.getResourceModel().getResName());
                    // The match picture name is filled with the resource name as well.
                    content.setMatchPicName(bean.getResourceModel().getResName());
                    content.setResourceId(bean.getResourceModel().getResourceId());
                    AudioPlayerActivity.showing(mContext, content);
                } else if (bean.getType() == 5 || bean.getType() == 6) {
                    WebDetailActivity.show(mContext, true, bean.getResourceModel().getRes_url(), bean.getResourceModel().getMatchPicName(), bean.getResourceModel().getResourceId(), "0");
                } else if (bean.getType() == 8) {
                    CollectTestActivity.show(mContext, bean.getStModel());
                } else if (bean.getType() == 9) {
                    SChapterContent content = new SChapterContent();
                    content.setRes_url(bean.getResourceModel().getRes_url());
                    content.setRes_name(bean.getResourceModel().getResName());
                    content.setResourceId(bean.getResourceModel().getResourceId());
                    // The local path joins AppConfig.AR_SAVE_ASSETS_PATH, the resource id and
                    // whatever FileUtil.getFileFormat returns for the URL; appending an empty
                    // string turns a null name into the text "null".
                    PDFViewActivity.show(getContext(), bean.getResourceModel().getRes_url(), bean.getResourceModel().getResName() + "",
                            AppConfig.AR_SAVE_ASSETS_PATH + bean.getResourceModel().getResourceId() +
                                    FileUtil.getFileFormat(bean.getResourceModel().getRes_url()), "1", bean.getResourceModel().getResourceId(), true);
                }
            }
        }
    }

    /**
     * 泛型TypeToken捕获运行期间泛型的真实类型
     * 利用Gson解析的就是这个type类型,把泛型T的类型存在type中
     */
    @Override
    protected Type getType() {
        Type type = new TypeToken<ResultBean<List<CollectionBean>>>() {
        }.getType();
        return type;
    }

    /**
     * 长按事件，长按弹出编辑界面。
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long press as handled, so Android does not also deliver an item
        // click for it.
        mCollectActivity.showEditState(true);
        checkBox.setFocusable(false);  //long click后设置checkbox不可获得焦点
        return true;
    }

    @SuppressWarnings("unused")
    public void showEditState(boolean show) {
        ((MyCollectListAdapter) mAdapter).setShow(show);
    }

    /**
     * Returns the adapter's static map, shared by all adapter instances and keyed by the string
     * ids described in onItemClick.
     */
    public Map<String, CollectionBean> getmSelectedMap() {

        ((MyCollectListAdapter) mAdapter).getmSelectedMap();
        return MyCollectListAdapter.mSelectedMap;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same context tag as requestData, so a reply that arrives after this point never
        // reaches the callback.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
