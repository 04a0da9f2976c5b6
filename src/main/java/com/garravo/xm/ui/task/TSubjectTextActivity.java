/*
 * Shows the review detail for one text subjective question: the question in a WebView and, below
 * it, learners' answers split into correct, half-correct, wrong, answered and unanswered groups.
 * `show` passes the subject item through the Intent, and `initBundle` restores it into
 * `mTaskData`. `requestData` uses it for the POST ids, and `initWebView` serializes it to JSON for
 * the page. `requestData` stores the five lists and two counts in fields, then `initBottomView`
 * turns each non-empty list into a visible group with a count, progress bar and grid via
 * `initGridView`. `onResume` hides all groups and requests again, and `onDestroy` cancels requests
 * tagged with this activity.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.TTaskAnswerGrigViewAdapter;
import com.garravo.xm.bean.TExercisesInfo;
import com.garravo.xm.bean.TSubjectTextBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.NoScrollGridView;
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
 * 主观题_文本_作业批阅详情
 */

public class TSubjectTextActivity extends BaseActivity {
    /**
     * Intent extra key shared by `show`, which writes the item, and `initBundle`, which reads it
     * back.
     */
    private static final String BUNDLE_TASK_DATA = "BUNDLE_TASK_DATA";
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_task_content)
    WebView webTaskContent;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.handle)
    ImageView handle;
    @Bind(R.id.progress_right)
    ProgressBar progressRight;
    @Bind(R.id.gv_right)
    NoScrollGridView gvRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_righthalf)
    LinearLayout llRighthalf;
    @Bind(R.id.ll_error)
    LinearLayout llError;
    @Bind(R.id.ll_noselect)
    LinearLayout llNoselect;
    @Bind(R.id.error_layout_bottom)
    EmptyLayout errorLayoutBottom;
    @Bind(R.id.content)
    ScrollView content;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_right_number)
    TextView tvRightNumber;
    @Bind(R.id.tv_righthalf_number)
    TextView tvRighthalfNumber;
    @Bind(R.id.tv_error_number)
    TextView tvErrorNumber;
    @Bind(R.id.tv_noselect_number)
    TextView tvNoselectNumber;
    @Bind(R.id.tv_noanswer_number)
    TextView tvNoanswerNumber;
    @Bind(R.id.progress_righthalf)
    ProgressBar progressRighthalf;
    @Bind(R.id.progress_error)
    ProgressBar progressError;
    @Bind(R.id.progress_noselect)
    ProgressBar progressNoselect;
    @Bind(R.id.progress_noanswer)
    ProgressBar progressNoanswer;
    @Bind(R.id.ll_noanswer)
    LinearLayout llNoanswer;
    @Bind(R.id.grid_righthalf)
    NoScrollGridView gridRighthalf;
    @Bind(R.id.grid_error)
    NoScrollGridView gridError;
    @Bind(R.id.grid_noselect)
    NoScrollGridView gridNoselect;
    @Bind(R.id.grid_noanswer)
    NoScrollGridView gridNoanswer;
    /**
     * Subject item from the Intent. It must be set before `requestData` or `initWebView` run,
     * because both dereference it.
     */
    private TExercisesInfo.SubjectsBean mTaskData;
    /**
     * JSON form of `mTaskData`, built once in `initWebView` and escaped into a JavaScript call
     * after every page finish.
     */
    private String mTaskDataGson;
    /**
     * Local asset page loaded into the WebView; its `init` function receives the subject JSON.
     */
    private String Url = "file:///android_asset/ceshi/teaDetail.html";
    /**
     * These lists are filled only by a successful `requestData` response, and the click listeners
     * read them by grid position at click time, so a reload swaps the data behind a grid.
     */
    private List<TSubjectTextBean.AnsweredListBean> correctList;
    private List<TSubjectTextBean.AnsweredListBean> halfCorrectList;
    private List<TSubjectTextBean.AnsweredListBean> wrongList;
    private List<TSubjectTextBean.AnsweredListBean> unansweredList;
    private List<TSubjectTextBean.AnsweredListBean> answeredList;
    /**
     * Count of reviewed learners from the server, shown only in the summary text.
     */
    private int remarked;
    /**
     * Used as the max of all five progress bars and as the denominator of the correct rate.
     */
    private int total;

    /**
     * Starts this screen for one subject item; the item travels as an Intent extra under
     * `BUNDLE_TASK_DATA`.
     */
    public static void show(Context context, TExercisesInfo.SubjectsBean item) {
        Intent intent = new Intent(context, TSubjectTextActivity.class);
        intent.putExtra(BUNDLE_TASK_DATA, item);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_subjecttext;
    }

    /**
     * Wires back navigation and tapping the bottom error layout to retry. It then fetches the
     * group data and loads the question page.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorLayoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        requestData();
        initWebView();
    }

    /**
     * Shows the bottom error layout with type 2 while loading, then posts the token, uid, exercise
     * id and subject id. The request is tagged with this activity so `onDestroy` can cancel it.
     */
    private void requestData() {
        errorLayoutBottom.setVisibility(View.VISIBLE);
        errorLayoutBottom.setErrorType(2);
        String mUrl = AppContext.getInstance().getBaseURL() + "Exercises/subjectiveCountTea" + "\n";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("exercisesId", mTaskData.getExercisesId() + "");
        params.put("subjectId", mTaskData.getSubjectId() + "");
        OkHttpUtils.post().url(mUrl).params(params) .tag(TSubjectTextActivity.this).build()
                .execute(new Callback<ResultBean<TSubjectTextBean>>() {

                    @Override
                    public ResultBean<TSubjectTextBean> parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs off the UI thread. The body is read once and parsed with the type
                        // from `getType`, because a bare generic class would lose the
                        // `TSubjectTextBean` argument.
                        ResultBean<TSubjectTextBean> resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure shows error type 1. The layout has a click listener, so
                        // tapping it retries.
                        errorLayoutBottom.setErrorType(1);
                        errorLayoutBottom.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(ResultBean<TSubjectTextBean> response, int id) {
                        // Success with data hides the error layout, replaces all five lists and
                        // both counts, then rebuilds the groups. Success without data shows type
                        // 8. Code -6 logs out and opens login. Any other result, including a null
                        // response, shows type 1.
                        if (response != null && response.isSuccess()) {
                            if (response.getData() != null) {
                                errorLayoutBottom.setVisibility(View.GONE);
                                correctList = response.getData().getCorrectList();
                                halfCorrectList = response.getData().getHalfCorrectList();
                                wrongList = response.getData().getWrongList();
                                unansweredList = response.getData().getUnansweredList();
                                answeredList = response.getData().getAnsweredList();
                                remarked = response.getData().getRemarked();
                                total = response.getData().getTotal();
                                initBottomView();
                            } else {
                                errorLayoutBottom.setErrorType(8);
                                errorLayoutBottom.setVisibility(View.VISIBLE);
                            }
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TSubjectTextActivity.this);
                        } else {
                            errorLayoutBottom.setErrorType(1);
                            errorLayoutBottom.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * `isfrom` picks the grid: 1 correct, 2 half correct, 3 wrong, 4 answered, and any other value
     * unanswered. A new adapter wraps `numberList` each call. Click listeners for four grids are
     * reset on every call, and each opens the answer screen with the item at the tapped position
     * from its matching field list.
     */
    private void initGridView(int isfrom, final List<TSubjectTextBean.AnsweredListBean> numberList) {
        final TTaskAnswerGrigViewAdapter grigViewAdapter = new TTaskAnswerGrigViewAdapter(this, numberList);
        if (isfrom == 1) {
            gvRight.setAdapter(grigViewAdapter);
            grigViewAdapter.notifyDataSetChanged();
        } else if (isfrom == 2) {
            gridRighthalf.setAdapter(grigViewAdapter);
            grigViewAdapter.notifyDataSetChanged();
        } else if (isfrom == 3) {
            gridError.setAdapter(grigViewAdapter);
            grigViewAdapter.notifyDataSetChanged();
        } else if (isfrom == 4) {
            gridNoselect.setAdapter(grigViewAdapter);
            grigViewAdapter.notifyDataSetChanged();
        } else {
            gridNoanswer.setAdapter(grigViewAdapter);
            grigViewAdapter.notifyDataSetChanged();
        }
        gvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TTaskSeePicAnswerActivity.show(TSubjectTextActivity.this, correctList.get(position));
            }
        });
        gridRighthalf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TTaskSeePicAnswerActivity.show(TSubjectTextActivity.this, halfCorrectList.get(position));
            }
        });
        gridError.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TTaskSeePicAnswerActivity.show(TSubjectTextActivity.this, wrongList.get(position));
            }
        });
        gridNoselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TTaskSeePicAnswerActivity.show(TSubjectTextActivity.this, answeredList.get(position));
            }
        });
    }

    /**
     * Each group is built only when its list is non-empty. Empty groups keep whatever visibility
     * they had, which is why `onResume` hides all groups before requesting again.
     */
    private void initBottomView() {
        progressRight.setMax(total);
        progressError.setMax(total);
        progressNoanswer.setMax(total);
        progressRighthalf.setMax(total);
        progressNoselect.setMax(total);
        // The correct rate is truncated, not rounded. For example, 3 correct of 8 total gives 3 /
        // 8f = 0.375, times 100 = 37.5, and the cast gives 37. With total 0 and an empty list, 0 /
        // 0f is NaN and the cast yields 0.
        int pbBar = (int) (correctList.size() / (float) total * 100);
        tvTotal.setText("已批阅" + remarked + "人,  目前正确率" + pbBar + "%");
        if (correctList.size() > 0) {
            llRight.setVisibility(View.VISIBLE);
            tvRightNumber.setText(correctList.size() + "人");
            progressRight.setProgress(correctList.size());
            initGridView(1, correctList);
        }
        if (halfCorrectList.size() > 0) {
            llRighthalf.setVisibility(View.VISIBLE);
            tvRighthalfNumber.setText(halfCorrectList.size() + "人");
            progressRighthalf.setProgress(halfCorrectList.size());
            initGridView(2, halfCorrectList);
        }
        if (wrongList.size() > 0) {
            llError.setVisibility(View.VISIBLE);
            tvErrorNumber.setText(wrongList.size() + "人");
            progressError.setProgress(wrongList.size());
            initGridView(3, wrongList);
        }
        if (answeredList.size() > 0) {
            llNoselect.setVisibility(View.VISIBLE);
            tvNoselectNumber.setText(answeredList.size() + "人");
            progressNoselect.setProgress(answeredList.size());
            initGridView(4, answeredList);
        }
        if (unansweredList.size() > 0) {
            llNoanswer.setVisibility(View.VISIBLE);
            tvNoanswerNumber.setText(unansweredList.size() + "人");
            progressNoanswer.setProgress(unansweredList.size());
            initGridView(5, unansweredList);
        }
    }

    /**
     * Supplies the full generic type `ResultBean<TSubjectTextBean>` to Gson through an anonymous
     * `TypeToken` subclass.
     */
    protected Type getType() {
        return new TypeToken<ResultBean<TSubjectTextBean>>() {
        }.getType();
    }

    /**
     * Serializes the subject to JSON first. If that string is empty, it sets error type 7 and
     * loads no page. Otherwise it configures the WebView, shows `errorLayout` until progress
     * reaches 100, loads the asset page, and passes the JSON in once the page finishes.
     */
    private void initWebView() {
        mTaskDataGson = AppContext.createGson().toJson(mTaskData);
        webTaskContent.setVerticalScrollBarEnabled(false);
        webTaskContent.setHorizontalScrollBarEnabled(false);
        if (TextUtils.isEmpty(mTaskDataGson)) {
            errorLayout.setErrorType(7);
        } else {
            InitTaskWeb.initWebView(webTaskContent, this);
            webTaskContent.setWebChromeClient(new WebChromeClient() {
                //获取网页加载进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            webTaskContent.loadUrl(Url);
            webTaskContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //重写此方法后使用view.loadUrl打开的网页就不会在外部浏览器里面打开了
                    view.loadUrl(url);
                    // Returning true after loading `url` into the same view keeps every navigation
                    // inside this WebView.
                    return true;
                }

                //渲染完页面后调用
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The JSON is inlined inside single quotes in a `javascript:` URL, so it is
                    // escaped for a JS string literal. Backslashes are doubled first so the
                    // backslashes added later are not doubled again. Then quotes, CR, LF and
                    // U+2028/U+2029 are escaped, since each would end or break the literal. For
                    // example, the text `a'b` becomes `a\'b`.
                    String s = mTaskDataGson.replaceAll("\\\\", "\\\\\\\\")
                            .replace("'", "\\'")
                            .replace("\r", "\\r")
                            .replace("\n", "\\n")
                            .replace("\u2028", "\\u2028")
                            .replace("\u2029", "\\u2029");
                    //页面加载完成后调用js向页面传数据
                    view.loadUrl("javascript:init('" + s + "')");

                }
            });
        }
    }

    /**
     * Runs each time the screen returns to the front. Hiding all groups first lets a group that is
     * now empty disappear after the new data arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        visibleView();//先隐藏各分类布局
        requestData();
    }

    //先隐藏各分类布局
    private void visibleView() {
        llRight.setVisibility(View.GONE);
        llNoanswer.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        llNoselect.setVisibility(View.GONE);
        llRighthalf.setVisibility(View.GONE);
    }

    /**
     * Reads the subject item back with the same key used in `show`. The cast relies on `show`
     * having stored a `TExercisesInfo.SubjectsBean`.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        mTaskData = (TExercisesInfo.SubjectsBean) getIntent().getSerializableExtra(BUNDLE_TASK_DATA);
        return super.initBundle(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Cancels pending requests tagged with this activity, so no callback updates views of a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Adds the translucent status bar flag on top of the base window setup.
     */
    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


}
