/*
 * Builds a JSON view of one stored question row, sends it into a local HTML page once loading
 * finishes, and grades the answer the page returns. The constructor or onAttach supplies the
 * activity, the shared list and the position. initWidget then finds the question's place in its
 * chapter group and calls initView, and onPageFinished injects the JSON. The page's call to
 * getSelectAnswer logs a behaviour record and posts updateData to the UI thread, which writes the
 * DAO rows and refreshes the activity's counters.
 */
package com.garravo.xm.viewpagerfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.MyTestBean;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.ui.NewMyTestActivity;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.widget.EmptyLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 自测题: one page of the textbook self-test. The question is shown in the local page through
 * init('<json>'); the page hands the chosen answer back through android.getSelectAnswer. The
 * answer is graded by exact string equality: the status row gets "1" (right) or "2" (wrong),
 * and a wrong answer is also written to the error set (MY_TEST_ERROR). Twin of
 * MyErrorPagerFragment.
 */
public class MyTestPagerFragment extends BaseFragment {

    @Bind(R.id.web_test_content)
    WebView webTestContent;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * The host activity, which supplies the title bar, chapter groups, DAOs, behaviour log and
     * result counters.
     */
    private NewMyTestActivity myTestActivity;
    /**
     * Index of this page's question in mTestPagerList; it is also kept in the arguments under
     * POSITION.
     */
    private int position;
    /**
     * Shared with the activity and the other pages, so a graded status shows everywhere.
     */
    private List<MyTestStatu> mTestPagerList;
    /**
     * Set when the view is built; each behaviour record uses it as its start time.
     */
    private long startTime;
    /**
     * Size of the chapter group that holds this question; it stays 0 when no group holds its TId.
     */
    private int total;
    /**
     * The question's 1-based place in that group; it is sent to the page with total in the JSON.
     */
    private int current;

    public MyTestPagerFragment(NewMyTestActivity context, int position, List<MyTestStatu> testPagerList) {
        this.myTestActivity = context;
        this.position = position;
        this.mTestPagerList = testPagerList;
        Bundle bundle = new Bundle();
        // The position goes into the arguments because a recreated fragment gets back only its
        // Bundle, not its constructor values.
        bundle.putInt("POSITION", position);
        setArguments(bundle);
    }

    /**
     * Used when the system recreates the page: the activity, its list and the page's position come
     * back through onAttach.
     */
    public MyTestPagerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the no-argument path leaves the activity null. The cast assumes the host is a
        // NewMyTestActivity, and the list is taken from it so the pages still share one list.
        if (myTestActivity == null) {
            myTestActivity = (NewMyTestActivity) context;
            mTestPagerList = myTestActivity.mTestPagerList;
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
        myTestActivity.getTvTitlebar().setText("自测题");
        startTime = System.currentTimeMillis();
        // 1-based place of the question inside its chapter group, and the group's size.
        for (int i = 0; i < myTestActivity.valueList0.size(); i++) {
            for (int j = 0; j < myTestActivity.valueList0.get(i).size(); j++) {
                // If the TId occurs in more than one group, the last match wins.
                if (myTestActivity.valueList0.get(i).get(j).getTId().equals(mTestPagerList.get(position).getTId())) {
                    total = myTestActivity.valueList0.get(i).size();
                    current = j + 1;
                }
            }
        }
        initView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initView() {
        String url = "file:///android_asset/ceshi/liwenxue.html";
        MyTestStatu myTestStatu = mTestPagerList.get(position);
        MyTestBean myTestBean = new MyTestBean();
        // The options are stored as JSON text on the row and nest as an array in the bean.
        List<MyTest.SelfTestListBean.SelfTestAnswerInfo> answerInfoList = AppContext.createGson().fromJson(myTestStatu.getAnswerList(), new TypeToken<List<MyTest.SelfTestListBean.SelfTestAnswerInfo>>() {
        }.getType());
        myTestBean.setTotal(total);
        myTestBean.setCurrent(current);
        myTestBean.setSelectAnswer(myTestStatu.getSelectAnswer());
        myTestBean.setStatu(myTestStatu.getStatu());
        myTestBean.setAnalyse(myTestStatu.getAnalyse());
        myTestBean.setCatalogId(myTestStatu.getCatalogId());
        myTestBean.setTId(myTestStatu.getTId());
        myTestBean.setCorrectAnswer(myTestStatu.getCorrectAnswer());
        myTestBean.setAnswerList(answerInfoList);
        myTestBean.setIsCollect(myTestStatu.getIsCollect());
        myTestBean.setSort(myTestStatu.getSort());
        myTestBean.setTSubject(myTestStatu.getTSubject());
        myTestBean.setTitle(myTestStatu.getTitle());
        // The bean carries the row's fields plus total and current, serialized with the app's
        // Gson.
        final String content = AppContext.createGson().toJson(myTestBean);
        InitTaskWeb.initWebView(webTestContent, myTestActivity);
        webTestContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The errorLayout covers the page until progress reaches 100; the null check
                // covers callbacks that arrive after unbind has cleared the field.
                if (errorLayout != null) {
                    errorLayout.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Registered before loadUrl so the page's script can reach android.getSelectAnswer; the
        // name must match what the page calls.
        webTestContent.addJavascriptInterface(new JsInterface(), "android");
        webTestContent.loadUrl(url);
        webTestContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView, and returning true keeps it from being
                // handed elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Same escaping as MyErrorPagerFragment, for a single-quoted JS string in a
                // javascript: URL.
                String s = content.replace("\\", "\\\\")
                        .replace("'", "\\x27")
                        .replace("%", "\\x25")
                        .replace("\r", "\\r")
                        .replace("\n", "\\n")
                        .replace("\u2028", "\\u2028")
                        .replace("\u2029", "\\u2029");
                // Example: a title containing it's becomes it\x27s, so the quote no longer ends
                // the literal. % is escaped because a javascript: URL is percent-decoded before it
                // runs.
                view.loadUrl("javascript:init('" + s + "')");
            }
        });
    }

    private class JsInterface {
        @JavascriptInterface
        public void getSelectAnswer(final String selectString) {
            if (TextUtils.isEmpty(selectString)) {
                Toast.makeText(myTestActivity, "请选择答案", Toast.LENGTH_SHORT).show();
            } else {
                long endTime = System.currentTimeMillis();
                // Same record as MyErrorPagerFragment; the activity posts them on exit.
                myTestActivity.behaviourList.add("{tId = " + mTestPagerList.get(position).getTId() + ",uid = " + AppContext.getInstance().getLoginUid() + ",stuAnswer = \"" + selectString + "\"" + ",startTime = " + startTime + ",endTime = " + endTime + "}");
                // Grading is posted to the UI thread so that updateData runs in order with the
                // fragment's other UI-thread work.
                myTestActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateData(selectString);
                    }
                });
            }
        }
    }

    /**
     * Grades the answer, stores the status (and a wrong answer in the error set), then recounts
     * right and wrong answers over the whole test. When every question is answered the activity
     * shows its result window.
     */
    private void updateData(String selectString) {
        // The shared row is changed in place, so other pages and the activity see the new status
        // without reloading.
        MyTestStatu myTestStatu = mTestPagerList.get(position);
        myTestStatu.setSelectAnswer(selectString);
        myTestStatu.setCurrentTime(String.valueOf(System.currentTimeMillis()));
        // Exact string match: when the correct answer is "AB", both "BA" and "ab" count as wrong.
        if (selectString.equals(myTestStatu.getCorrectAnswer())) {
            myTestStatu.setStatu("1");
        } else {
            myTestStatu.setStatu("2");
            // A wrong answer is copied into the error set with status "0"; insertOrReplace lets a
            // repeated wrong answer overwrite a row with the same key instead of failing.
            MyTestError myTestError = new MyTestError();
            myTestError.setUid(AppContext.getInstance().getLoginUid());
            myTestError.setTId(myTestStatu.getTId());
            myTestError.setCatalogId(myTestStatu.getCatalogId());
            myTestError.setCorrectAnswer(myTestStatu.getCorrectAnswer());
            myTestError.setAnalyse(myTestStatu.getAnalyse());
            myTestError.setSelectAnswer(selectString);
            myTestError.setTextbookId(myTestStatu.getTextbookId());
            myTestError.setAnswerList(myTestStatu.getAnswerList());
            myTestError.setTitle(myTestStatu.getTitle());
            myTestError.setTSubject(myTestStatu.getTSubject());
            myTestError.setError_statu("0");//是否还在错题集
            myTestError.setIsCollect(myTestStatu.getIsCollect());
            myTestError.setSort(myTestStatu.getSort());
            myTestError.setTIdAndUid(myTestStatu.getTId() + AppContext.getInstance().getLoginUid());
            myTestActivity.getMyTestErrorDao().insertOrReplace(myTestError);
        }
        myTestActivity.getMyTestStatuDao().update(myTestStatu);

        // Recounting the whole list, instead of adding one, keeps the totals right when a question
        // is answered again. Example: 10 questions with 6 marked "1", 3 marked "2" and one
        // unanswered give right 6, wrong 3 and number 9, and no window.
        int right = 0;
        int wrong = 0;
        for (MyTestStatu item : mTestPagerList) {
            if ("1".equals(item.getStatu())) {
                right++;
            } else if ("2".equals(item.getStatu())) {
                wrong++;
            }
        }
        myTestActivity.current_num = right;
        myTestActivity.error_num = wrong;
        myTestActivity.number = right + wrong;
        // Once every question is graded, this fires again on each later answer.
        if (right + wrong == mTestPagerList.size()) {
            myTestActivity.showAfterSignWindow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view returned by super.onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so later WebView callbacks find null fields.
        ButterKnife.unbind(this);
    }
}
