/*
 * Shows one stored wrong-answer question as a pager page. The row at position in the shared list
 * is turned into a JSON MyTestBean, a bundled HTML page is loaded into the WebView, and once the
 * page finishes the JSON is passed to its init script. The page sends the chosen answer back
 * through JsInterface, which logs a behaviour entry and then, on the UI thread, rewrites the
 * greenDAO error rows. The collect and transfer taps come through the ButterKnife binder. A
 * successful collect request updates the error row, the status row and the icon. View fields are
 * null after unbind, so asynchronous callbacks check them first.
 */
package com.garravo.xm.viewpagerfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.MyTestBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.greendao.MyTestErrorDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.ui.NewMyTestActivity;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.Utils;
import com.garravo.xm.widget.EmptyLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 我的错题
 */

public class MyErrorPagerFragment extends BaseFragment {

    @Bind(R.id.web_test_content)
    WebView webTestContent;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.iv_transfer)
    ImageView ivTransfer;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_collect_and_transfer)
    LinearLayout llCollectAndTransfer;
    /**
     * Registered with the WebView under the name "android" so that page script can call
     * getSelectAnswer.
     */
    private JsInterface jsInterface;
    /**
     * Host activity; it supplies the DAOs, the shared lists, the title bar and behaviourList.
     */
    private NewMyTestActivity myTestActivity;
    /**
     * Index into mErrorPagerList; every read and write of this page's question goes through it.
     */
    private int position;
    /**
     * The same list object the activity holds, so in-place changes such as setIsCollect or
     * setSelectAnswer are visible to the activity too.
     */
    private List<MyTestError> mErrorPagerList;
    /**
     * Set in initWidget; together with endTime it brackets the answer written to behaviourList.
     */
    private long startTime;
    private long endTime;
    /**
     * Escaped form of the JSON content, rebuilt on each page finish.
     */
    private String s1;
    /**
     * Size of the valueList group that holds this question, or 0 if no group holds it.
     */
    private int total;
    /**
     * 1-based place of the question within that group, or 0 if it isn't found.
     */
    private int current;

    /**
     * Only position is put into the arguments bundle. The activity and list references live only
     * in fields, so a rebuilt fragment must fetch them again in onAttach.
     */
    public MyErrorPagerFragment(NewMyTestActivity context, int position, List<MyTestError> mErrorList) {
        this.myTestActivity = context;
        this.position = position;
        this.mErrorPagerList = mErrorList;
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the page: the activity, its list and the page's position come
     * back through onAttach.
     */
    public MyErrorPagerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity field is null only on the no-arg constructor path. The context is then cast
        // to NewMyTestActivity, so hosting this page in any other activity throws
        // ClassCastException.
        if (myTestActivity == null) {
            myTestActivity = (NewMyTestActivity) context;
            mErrorPagerList = myTestActivity.mErrorPagerList;
            position = getArguments().getInt("POSITION");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_test;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        myTestActivity.getTvTitlebar().setText("我的错题");
        // Time from page set-up is what goes into the behaviour log as startTime, not the time the
        // question appeared on screen.
        startTime = System.currentTimeMillis();
        jsInterface = new JsInterface();
        // A value of 0 hides the transfer icon and any other value shows it. onPageFinished checks
        // this again when it reveals the button bar.
        int is_openDZXY = AppContext.getInstance().getLoginUser().getIs_openDZXY();
        if (is_openDZXY == 0) {//禁用
            ivTransfer.setVisibility(View.GONE);
        } else {
            ivTransfer.setVisibility(View.VISIBLE);
        }
        // The collect icon and label start from the in-memory flag of this question, not from the
        // database.
        if (mErrorPagerList.get(position).getIsCollect()) {
            ivCollect.setBackground(getResources().getDrawable(R.drawable.ic_collection_test_click));
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setBackground(getResources().getDrawable(R.drawable.ic_collection_test_notclicked));
            tvCollect.setText("收藏");
        }
        // Scans every group in valueList for this question's TId. The last match wins. If nothing
        // matches, total and current keep their default 0.
        for (int i = 0 ; i < myTestActivity.valueList.size() ; i++){
            for (int j = 0 ; j < myTestActivity.valueList.get(i).size() ; j++){
                if (myTestActivity.valueList.get(i).get(j).getTId().equals(mErrorPagerList.get(position).getTId())){
                    total = myTestActivity.valueList.get(i).size();
                    // The pre-increment turns the 0-based index into a 1-based place. Example: a
                    // match at j = 2 in a group of 10 gives current 3 and total 10. It also moves
                    // j past the next element.
                    current = ++j;
                }
            }
        }
        initView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        //选择题题目内容
        String url = "file:///android_asset/ceshi/liwenxue.html";
        MyTestBean myTestBean = new MyTestBean();
        // The answer options are stored as a JSON string on the row and are parsed back into a
        // list here, so they can be nested as objects in the bean.
        List<MyTest.SelfTestListBean.SelfTestAnswerInfo> answerInfoList = AppContext.createGson().fromJson(mErrorPagerList.get(position).getAnswerList(), new TypeToken<List<MyTest.SelfTestListBean.SelfTestAnswerInfo>>() {
        }.getType());
        myTestBean.setTotal(total);
        myTestBean.setCurrent(current);
        myTestBean.setSelectAnswer(mErrorPagerList.get(position).getSelectAnswer());
        myTestBean.setStatu(mErrorPagerList.get(position).getError_statu());
        myTestBean.setAnalyse(mErrorPagerList.get(position).getAnalyse());
        myTestBean.setCatalogId(mErrorPagerList.get(position).getCatalogId());
        myTestBean.setTId(mErrorPagerList.get(position).getTId());
        myTestBean.setCorrectAnswer(mErrorPagerList.get(position).getCorrectAnswer());
        myTestBean.setAnswerList(answerInfoList);
        myTestBean.setIsCollect(mErrorPagerList.get(position).getIsCollect());
        myTestBean.setSort(mErrorPagerList.get(position).getSort());
        myTestBean.setTSubject(mErrorPagerList.get(position).getTSubject());
        myTestBean.setTitle(mErrorPagerList.get(position).getTitle());
        // This JSON is the only data the HTML page receives; it is captured as final for
        // onPageFinished.
        final String content = AppContext.createGson().toJson(myTestBean);
        Log.i("webTaskContent", "mErrorPagerList = " + content);
        if (TextUtils.isEmpty(content)) {
            if (errorLayout != null) {
                //  如果内容为空就显示加载失败
                errorLayout.setErrorType(7);
            }
        } else {
            InitTaskWeb.initWebView(webTestContent, myTestActivity);
            // Uses progress to drive the loading overlay. It is hidden only at exactly 100 and
            // shown for any other value.
            webTestContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (errorLayout != null) {
                        if (newProgress == 100) {
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Added before loadUrl so the "android" object is already there when the first page
            // load runs its script.
            webTestContent.addJavascriptInterface(jsInterface, "android");
            webTestContent.loadUrl(url);
            webTestContent.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation stays inside this WebView. Returning true tells the WebView
                    // the host has already handled the request.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Makes the JSON fit inside a single-quoted JavaScript string in a javascript:
                    // URL. Backslashes are doubled first, so the escapes added after them are not
                    // doubled again. Quotes, percent signs, CR, LF and U+2028/U+2029 become
                    // escapes. Example: it's 5% becomes it\x27s 5\x25.
                    s1 = content.replace("\\", "\\\\")
                            .replace("'", "\\x27")
                            .replace("%", "\\x25")
                            .replace("\r", "\\r")
                            .replace("\n", "\\n")
                            .replace("\u2028", "\\u2028")
                            .replace("\u2029", "\\u2029");
                    // Runs after each page finish, including pages reached through
                    // shouldOverrideUrlLoading, so init is called again for each of those pages.
                    view.loadUrl("javascript:init('" + s1 + "')");
                    // The load can finish after onDestroyView has unbound these views. The button
                    // bar stays hidden until the page has loaded.
                    if (llCollectAndTransfer != null && ivTransfer != null) {
                        llCollectAndTransfer.setVisibility(View.VISIBLE);
                        int is_openDZXY = AppContext.getInstance().getLoginUser().getIs_openDZXY();
                        if (is_openDZXY == 0) {//禁用
                            ivTransfer.setVisibility(View.GONE);
                        } else {
                            ivTransfer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Its methods are called from page script on a WebView thread, not on the UI thread.
     */
    private class JsInterface{
        @JavascriptInterface
        public void getSelectAnswer(final String selectString){
            // An empty selection only shows a prompt; nothing is logged and nothing is stored.
            if (TextUtils.isEmpty(selectString)){
                Toast.makeText(myTestActivity,"请选择答案",Toast.LENGTH_SHORT).show();
            }else {
                endTime = System.currentTimeMillis();
                // Every submitted answer adds one entry in the form {tId = …,uid = …,stuAnswer =
                // "…",startTime = …,endTime = …}. Answering again adds another entry rather than
                // replacing the old one.
                myTestActivity.behaviourList.add("{tId = " + mErrorPagerList.get(position).getTId() + ",uid = " + AppContext.getInstance().getLoginUid() + ",stuAnswer = \"" + selectString + "\"" + ",startTime = " + startTime + ",endTime = " + endTime + "}");
                // updateData changes activity fields and the database, so it is posted to the UI
                // thread instead of running on the script thread.
                myTestActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateData(selectString);
                    }
                });
            }
        }
    }

    @OnClick({R.id.iv_transfer, R.id.ll_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_transfer: //转自考
                String resId = mErrorPagerList.get(position).getTId();
                Utils.transforTest(getContext(), "dzxy/sendSelfTest", "" + resId);
                break;
            case R.id.ll_collect:
                if (mErrorPagerList.get(position).getIsCollect()) {
                    cancelCollect();
                } else {
                    myCollect();
                }
                break;
        }
    }

    private void updateData(String selectString) {
        // Marks on the activity that an answer was given from the error pages.
        myTestActivity.isError = true;
        MyTestError myTestError = mErrorPagerList.get(position);
        // This changes the shared list element itself, so the page's list reflects the new answer
        // even when the row is later deleted.
        myTestError.setSelectAnswer(selectString);//存储选完答案之后的选项
        // An exact string match with the correct answer counts as mastered. Any other selection,
        // including a different letter order, counts as not mastered.
        if (selectString.equals(mErrorPagerList.get(position).getCorrectAnswer())) {
            myTestError.setError_statu("1");//已掌握
            // The row is written with status "1" first, then reloaded into myErrorList, and then
            // every row for this TId in this book is deleted. A correct answer therefore takes the
            // question out of the stored error set.
            myTestActivity.getMyTestErrorDao().insertOrReplace(myTestError);
            QueryBuilder<MyTestError> whereError1 = myTestActivity.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(myTestActivity.bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
            myTestActivity.myErrorList = whereError1.list();
            List<MyTestError> resultError = myTestActivity.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(myTestActivity.bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list();
            // resultError repeats the myErrorList query. It only guards the delete loop; when it
            // is empty there is nothing to delete.
            if (resultError.size() != 0) {
                for (int i = 0; i < myTestActivity.myErrorList.size(); i++) {
                    if (myTestActivity.myErrorList.get(i).getTId().equals(mErrorPagerList.get(position).getTId())) {
                        myTestActivity.getMyTestErrorDao().delete(myTestActivity.myErrorList.get(i));
                    }
                }
            }
        } else {
            myTestError.setError_statu("2");//未掌握
            // The row is kept with status "2", and the activity's myErrorList is refreshed from
            // the database for this book and user.
            myTestActivity.getMyTestErrorDao().insertOrReplace(myTestError);
            List<MyTestError> resultError = myTestActivity.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(myTestActivity.bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list();
            if (resultError.size() != 0) {
                QueryBuilder<MyTestError> whereError = myTestActivity.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(myTestActivity.bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                myTestActivity.myErrorList = whereError.list();
            }
        }
    }

    /**
     * 收藏
     */
    private void myCollect() {
        // Posts token, uid and tid to the collect endpoint. Local rows change only after the
        // server reports success.
        String mUrl = AppContext.getInstance().getBaseURL() + "Resource/stsCollect";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("tid", mErrorPagerList.get(position).getTId());

        // The request is tagged with this fragment; the cancel request is not.
        OkHttpUtils.post()
                .params(params)
                .url(mUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string and then parsed by Gson into a
                        // ResultBean.
                        String str = response.body().string();
                        ResultBean bean = AppContext.createGson().fromJson(str, getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppContext.showToast("没有网络连接");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        // On success the order is: update the error row if one still exists, set
                        // the in-memory flag, then update the status row and have the activity
                        // reload its data.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            QueryBuilder<MyTestError> whereError = myTestActivity.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TId.eq(mErrorPagerList.get(position).getTId()), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                            List<MyTestError> errorList = whereError.list();
                            // A correct answer deletes the question's error rows, so there may be
                            // none left. Only the first one is updated.
                            if (errorList.size() > 0) {
                                MyTestError myTestError = errorList.get(0);
                                myTestError.setIsCollect(true);
                                myTestActivity.getMyTestErrorDao().update(myTestError);
                            }
                            mErrorPagerList.get(position).setIsCollect(true);
                            // Only the first matching status row is updated. The activity reload
                            // runs only when such a row exists.
                            QueryBuilder<MyTestStatu> where1 = myTestActivity.getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.TId.eq(mErrorPagerList.get(position).getTId()), MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                            if (where1.list().size() > 0){
                                List<MyTestStatu> testStatusList = where1.list();
                                MyTestStatu myTestStatu = testStatusList.get(0);
                                myTestStatu.setIsCollect(true);
                                myTestActivity.getMyTestStatuDao().update(myTestStatu);
                                myTestActivity.queryDao();
                                myTestActivity.getMapTest();
                            }
                            // The reply can come after the page's view was destroyed and unbound.
                            if (ivCollect != null) {
                                ivCollect.setBackground(getResources().getDrawable(R.drawable.ic_collection_test_click));
                                tvCollect.setText("已收藏");
                            }
                        } else if (response == null) {
                            // A null parse result is treated like a failed request and shows the
                            // no-network toast.
                            onError(null, null, id);
                        } else if (response.getCode() == 232) {
                            AppContext.showToast(response.getMsg());
                        } else { // 收藏不成功
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Mirrors myCollect with the flag set to false. Only a successful reply changes anything;
        // a null or failed reply is dropped without a message.
        String mUrl = AppContext.getInstance().getBaseURL() + "Resource/stsCancelCollect";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("tid", mErrorPagerList.get(position).getTId());

        OkHttpUtils.post()
                .params(params)
                .url(mUrl)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        ResultBean bean = AppContext.createGson().fromJson(str, getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppContext.showToast("没有网络连接");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            QueryBuilder<MyTestError> whereError = myTestActivity.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TId.eq(mErrorPagerList.get(position).getTId()), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                            List<MyTestError> errorList = whereError.list();
                            // A correct answer may have deleted the question's error rows.
                            if (errorList.size() > 0) {
                                MyTestError myTestError = errorList.get(0);
                                myTestError.setIsCollect(false);
                                myTestActivity.getMyTestErrorDao().update(myTestError);
                            }
                            mErrorPagerList.get(position).setIsCollect(false);
                            QueryBuilder<MyTestStatu> where1 = myTestActivity.getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.TId.eq(mErrorPagerList.get(position).getTId()), MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                            // As with collecting, the activity reload runs only when a status row
                            // for this question exists.
                            if (where1.list().size() > 0){
                                List<MyTestStatu> testStatusList = where1.list();
                                MyTestStatu myTestStatu = testStatusList.get(0);
                                myTestStatu.setIsCollect(false);
                                myTestActivity.getMyTestStatuDao().update(myTestStatu);
                                myTestActivity.queryDao();
                                myTestActivity.getMapTest();
                            }
                            // The reply can arrive after unbind, when these views are null.
                            if (ivCollect != null) {
                                ivCollect.setBackground(getResources().getDrawable(R.drawable.ic_collection_test_notclicked));
                                tvCollect.setText("收藏");
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs the generated ViewBinder on the root, which fills the view fields and wires the two
        // click listeners.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field. The null checks in the web and network callbacks depend
        // on this.
        ButterKnife.unbind(this);
    }


    /**
     * The anonymous TypeToken subclass keeps the ResultBean type, so Gson can parse replies into
     * it.
     */
    protected Type getType() {
        return new TypeToken<ResultBean>() {
        }.getType();
    }

}
