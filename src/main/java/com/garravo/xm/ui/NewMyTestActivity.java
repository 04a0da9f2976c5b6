/*
 * Shows a textbook's self-test questions one per page and keeps the user's progress in the local
 * greenDAO database. On start it reads the book id from the intent and the saved page index, and
 * seeds question status rows from cached JSON if none exist. It then groups questions and
 * error-set entries by chapter, sorts each group by its sort value and flattens them into
 * mTestPagerList and mErrorPagerList for the pager adapter. One inflated panel serves two popups:
 * popupWindow lists all questions and offers a restart, while popupWindow1 lists the error set and
 * offers remove and clear. onPause stores the page index, and onDestroy posts any collected
 * behaviour entries to the server.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.MyTestPagerAdapter;
import com.garravo.xm.adapter.NewMyTestQusetionAdapter;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.bean.greendao.MyTest;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestIndex;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.greendao.BookChapterListDao;
import com.garravo.xm.greendao.MyTestDao;
import com.garravo.xm.greendao.MyTestErrorDao;
import com.garravo.xm.greendao.MyTestIndexDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.MyPopupWindow;
import com.garravo.xm.widget.TipsDiaLog;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.widget.Button;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The pager adapter built in initViewPager is handed this activity and both flat lists, so keep
 * the public fields below consistent whenever they are changed.
 */
public class NewMyTestActivity extends BaseActivity {
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ll_error_subject)
    LinearLayout llErrorSubject;
    @Bind(R.id.ll_qusetion)
    LinearLayout llQusetion;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.main_viewpager)
    ViewPager mainViewpager;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.activity_main)
    LinearLayout activityMain;
    /**
     * Inflated once in initQuestionView and set as content of both popupWindow and popupWindow1;
     * the two differ only in the adapter put on e_ListView and which controls are visible.
     */
    private View rl_errorlist;
    public PopupWindow popupWindow1, popupWindow2;
    private ListView e_ListView;
    public Button bt_left;
    private View view_popupwindow_empty;
    private TextView tv_nexttest;
    public String bookId;
    /**
     * Passed to the pager adapter and stored with a newly created index row; a restart sets it
     * back to false.
     */
    public Boolean isError = false;
    private Button bt_right;
    /**
     * State of bt_left: true means the next tap turns remove mode on. Opening the error popup sets
     * it back to true.
     */
    private boolean show = true;
    private List<MyTestStatu> myTestStatusList = new ArrayList<>();
    /**
     * LinkedHashMap keeps chapters in the order the chapter query returned them, which fixes the
     * page order after flattening.
     */
    private LinkedHashMap<String, List<MyTestStatu>> map_test;
    private LinkedHashMap<String, List<MyTestError>> map_error;
    private NewMyTestQusetionAdapter myErrorAdapter;
    private ImageView iv_after_test;
    public MyTestPagerAdapter mAdapter;
    private View popupView;
    /**
     * getMapTest clears and refills this same list rather than assigning a new one, so the
     * reference given to the adapter stays the one being updated.
     */
    public List<MyTestStatu> mTestPagerList = new ArrayList<>();
    public List<MyTestError> mErrorPagerList = new ArrayList<>();
    public List<List<MyTestStatu>> valueList0 = new ArrayList<>();
    public List<List<MyTestError>> valueList = new ArrayList<>();
    public ArrayList<String> behaviourList = new ArrayList<>();
    private LinearLayout ll_select_subject;
    /**
     * Page to open, read from the saved index and written back in onPause, where it indexes
     * mTestPagerList, so it must stay below that list's size.
     */
    public int position = 0;
    /**
     * number is saved and restored with the index; current_num and error_num feed the result popup
     * and are zeroed on restart.
     */
    public int number, current_num, error_num;
    private PopupWindow after_popupWindow;
    private TextView tv_scale;
    private TextView tv_current_num;
    private TextView tv_error_num;
    public List<MyTestError> myErrorList;

    /**
     * Starts the activity with the book code under the BOOK_ID extra, the same key initBundle
     * reads.
     */
    public static void show(Context context, String bookCode) {
        Intent intent = new Intent(context, NewMyTestActivity.class);
        intent.putExtra("BOOK_ID", bookCode);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        bookId = bundle.getString("BOOK_ID");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_mytase;
    }

    @Override
    protected void initWidget() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must run before initPopupWindowListener, which puts a listener on the iv_after_test view
        // inflated here.
        initAfterSignWindow();
        initPopupWindowListener();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must precede requestData and onClickListener: both use e_ListView, tv_nexttest and the
        // other views taken from rl_errorlist.
        initQuestionView();
        requestData();
        onClickListener();
    }

    private void requestData() {
        // The saved index is keyed by bookId concatenated with the login uid, for example book
        // "12" and uid "7" give "127"; with no row, position and number keep their defaults.
        if (getMyTestIndexDao().queryBuilder().where(MyTestIndexDao.Properties.TIdAndUid.eq(bookId + AppContext.getInstance().getLoginUid())).list().size() != 0) {
            QueryBuilder<MyTestIndex> builder = getMyTestIndexDao().queryBuilder().where(MyTestIndexDao.Properties.TIdAndUid.eq(bookId + AppContext.getInstance().getLoginUid()));
            position = builder.list().get(0).getPosition();
            number = builder.list().get(0).getNumber();
        }
        // Status rows are seeded only when a cached MyTest row exists for this user and book.
        if (getDao().queryBuilder().where(MyTestDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()), MyTestDao.Properties.TextbookId.eq(bookId)).list().size() != 0) {
            QueryBuilder<MyTestStatu> qb = getMyTestStatuDao().queryBuilder()
                    .where(MyTestStatuDao.Properties.TextbookId.eq(bookId), MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
            myTestStatusList = qb.list();
            // No status rows yet: parse the cached JSON response and create one row per question,
            // each with status "0", an empty selected answer and time "0".
            if (qb.list().size() == 0) {
                MyTest mTestBean = getDao().queryBuilder().where(MyTestDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()), MyTestDao.Properties.TextbookId.eq(bookId)).list().get(0);
                String requestDate = mTestBean.getMytest_data();
                ResultBean<com.garravo.xm.bean.MyTest> myTestBean = AppContext.createGson().fromJson(requestDate, new TypeToken<ResultBean<com.garravo.xm.bean.MyTest>>() {
                }.getType());
                mTestBean.setTextbookId(myTestBean.getData().getSelfTestList().get(0).getTextbookId());
                List<com.garravo.xm.bean.MyTest.SelfTestListBean> list = myTestBean.getData().getSelfTestList();
                for (int i = 0; i < list.size(); i++) {
                    MyTestStatu myTestStatu = new MyTestStatu();
                    myTestStatu.setUid(AppContext.getInstance().getLoginUid());
                    myTestStatu.setAnalyse(list.get(i).getAnalyse());
                    myTestStatu.setCatalogId(list.get(i).getBelongChapter());
                    myTestStatu.setCorrectAnswer(list.get(i).getCorrectAnswer());
                    myTestStatu.setTextbookId(list.get(i).getTextbookId());
                    myTestStatu.setTSubject(list.get(i).gettSubject());
                    myTestStatu.setStatu("0");
                    myTestStatu.setTId(list.get(i).getId() + "");
                    // The answer options are stored as a JSON string in a single column.
                    myTestStatu.setAnswerList(AppContext.createGson().toJson(list.get(i).getAnswerList()));
                    myTestStatu.setTitle(list.get(i).getTitle());
                    myTestStatu.setSelectAnswer("");
                    myTestStatu.setCurrentTime("0");
                    myTestStatu.setIsCollect(false);
                    myTestStatu.setSort(list.get(i).getSort());
                    // TIdAndUid joins the question id and uid, e.g. question 45 and uid "7" give
                    // "457".
                    myTestStatu.setTIdAndUid(list.get(i).getId() + AppContext.getInstance().getLoginUid());
                    getMyTestStatuDao().insertOrReplace(myTestStatu);
                }
            }
        }
        // Reloads the status rows, including any just inserted; with none it shows a toast and
        // finishes.
        queryDao();
        // finish does not return from this method, so the error-set step below still runs after
        // the else.
        if (myTestStatusList.size() > 0) {
            // Order matters: getMapTest fills mTestPagerList before initViewPager builds the
            // adapter over it.
            openQusetion();
            getMapTest();
            initViewPager();
        } else finish();
        // Every stored error row for this user and book is rewritten with an empty selected answer
        // and error_statu "0", keeping collect flag and sort, so each opening shows the error set
        // unanswered.
        if (getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size() != 0) {
            QueryBuilder<MyTestError> qb = getMyTestErrorDao().queryBuilder()
                    .where(MyTestErrorDao.Properties.TextbookId.eq(bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
            myErrorList = qb.list();
            for (int i = 0; i < myErrorList.size(); i++) {
                MyTestError myTestError = new MyTestError();
                myTestError.setUid(AppContext.getInstance().getLoginUid());
                myTestError.setAnalyse(myErrorList.get(i).getAnalyse());
                myTestError.setCatalogId(myErrorList.get(i).getCatalogId());
                myTestError.setCorrectAnswer(myErrorList.get(i).getCorrectAnswer());
                myTestError.setTextbookId(myErrorList.get(i).getTextbookId());
                myTestError.setTSubject(myErrorList.get(i).getTSubject());
                myTestError.setTId(myErrorList.get(i).getTId() + "");
                myTestError.setAnswerList(myErrorList.get(i).getAnswerList());
                myTestError.setTitle(myErrorList.get(i).getTitle());
                myTestError.setSelectAnswer("");
                myTestError.setError_statu("0");//是否还在错题集
                myTestError.setIsCollect(myErrorList.get(i).getIsCollect());
                myTestError.setSort(myErrorList.get(i).getSort());
                myTestError.setTIdAndUid(myErrorList.get(i).getTId() + AppContext.getInstance().getLoginUid());
                getMyTestErrorDao().insertOrReplace(myTestError);
            }
            // Re-read after the rewrite so myErrorList holds the stored state.
            QueryBuilder<MyTestError> builder = getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
            myErrorList = builder.list();
            if (myTestStatusList.size() > 0) {
                openErrorQusetion();
            }
        }
    }

    /**
     * Builds a fresh adapter over the current flat lists; used on first load and after a restart.
     */
    public void initViewPager() {//设置viewPager的滑动监听
        // Clears the old page views before the new adapter replaces them.
        mainViewpager.removeAllViews();
        mainViewpager.removeAllViewsInLayout();
        mAdapter = new MyTestPagerAdapter(getSupportFragmentManager(), this, isError, mTestPagerList, mErrorPagerList);
        mainViewpager.setAdapter(mAdapter);
        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page is kept as the pager's tag; the position field is not changed
                // here.
                mainViewpager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the saved page, or page 0 after a restart.
        mainViewpager.setCurrentItem(position);
    }

    @Override
    @OnClick({R.id.ll_error_subject, R.id.ll_qusetion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_error_subject:
                // Leaves remove mode each time the error list is opened.
                show = true;
                ll_select_subject.setVisibility(View.VISIBLE);
                tv_nexttest.setVisibility(View.GONE);
                // With error rows present: regroup them, show them through an adapter in mode 1,
                // and rebuild popupWindow1. Without any, only a toast appears.
                if (getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size() != 0) {
                    QueryBuilder<MyTestError> builder = getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                    myErrorList = builder.list();
                    getErrorMap();
                    myErrorAdapter = new NewMyTestQusetionAdapter(this, map_test, map_error, 1);
                    e_ListView.setAdapter(myErrorAdapter);
                    openErrorQusetion();
                    // openErrorQusetion has just created a new window, so isShowing is false here
                    // and the popup is shown.
                    if (popupWindow1.isShowing()) {
                        popupWindow1.dismiss();
                    } else {
                        popupWindow1.showAtLocation(activityMain, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    AppContext.showToast("暂无错题");
                }
                break;
            case R.id.ll_qusetion:
                tv_nexttest.setVisibility(View.VISIBLE);
                ll_select_subject.setVisibility(View.GONE);
                // Mode 0 lists every question grouped by chapter, using the maps from the last
                // getMapTest and getErrorMap calls.
                NewMyTestQusetionAdapter qusetionAdapter = new NewMyTestQusetionAdapter(this, map_test, map_error, 0);
                e_ListView.setAdapter(qusetionAdapter);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityMain, Gravity.BOTTOM, 0, 0);
                }
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved when no questions were loaded, since position would have no page to
        // index.
        if (!mTestPagerList.isEmpty()) {
            // The key is built from the current page's textbook id plus uid; an existing row has
            // only number and position updated.
            QueryBuilder<MyTestIndex> builder = getMyTestIndexDao().queryBuilder().where(MyTestIndexDao.Properties.TIdAndUid.eq(mTestPagerList.get(position).getTextbookId() + AppContext.getInstance().getLoginUid()));
            if (builder.list().size() > 0) {
                MyTestIndex myTestIndex = builder.list().get(0);
                myTestIndex.setNumber(number);
                myTestIndex.setPosition(position);
                getMyTestIndexDao().update(myTestIndex);
            } else {
                MyTestIndex myTestIndex = new MyTestIndex();
                myTestIndex.setUid(AppContext.getInstance().getLoginUid());
                myTestIndex.setTextbookId(bookId);
                myTestIndex.setTId(mTestPagerList.get(position).getTId());
                // isError is stored only when the index row is first created.
                myTestIndex.setIsError(isError);
                myTestIndex.setPosition(position);
                myTestIndex.setNumber(number);
                myTestIndex.setTIdAndUid(mTestPagerList.get(position).getTextbookId() + AppContext.getInstance().getLoginUid());
                getMyTestIndexDao().insert(myTestIndex);
            }
        }
    }

    /**
     * Shows the error layout over the pager.
     */
    public void hideCollect() {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setErrorType(8);
    }

    /**
     * Creates a new full-screen popup on each call, with rl_errorlist as content.
     */
    public void openQusetion() {
        popupWindow = new MyPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(rl_errorlist);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Dismissing this popup sets bt_left back to its remove label; show itself is reset the next
     * time the error list opens.
     */
    private void openErrorQusetion() {
        popupWindow1 = new MyPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow1.setBackgroundDrawable(new ColorDrawable());
        popupWindow1.setContentView(rl_errorlist);
        popupWindow1.setTouchable(true);
        popupWindow1.setFocusable(true);
        popupWindow1.setAnimationStyle(R.style.popupwindow_slide);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bt_left.setText("移除");
            }
        });
    }

    private void initQuestionView() {
        // Inflated without a parent because a popup window, not the activity layout, hosts it.
        rl_errorlist = getLayoutInflater().inflate(R.layout.item_errorqusetion_pop, null, false);
        e_ListView = (ListView) rl_errorlist.findViewById(R.id.lv_errortest);
        view_popupwindow_empty = rl_errorlist.findViewById(R.id.view_popupwindow_empty);
        ll_select_subject = (LinearLayout) rl_errorlist.findViewById(R.id.ll_select_subject);
        bt_right = (Button) rl_errorlist.findViewById(R.id.bt_right);
        bt_left = (Button) rl_errorlist.findViewById(R.id.bt_left);
        tv_nexttest = (TextView) rl_errorlist.findViewById(R.id.tv_nexttest);
    }

    //组装错题集
    public void getErrorMap() {
        // valueList and mErrorPagerList are cleared, not replaced, so references held elsewhere
        // see the new content.
        valueList.clear();
        mErrorPagerList.clear();
        map_error = new LinkedHashMap<String, List<MyTestError>>();
        BookChapterListDao dao1 = AppContext.getInstance().getDaoSession().getBookChapterListDao();
        if (dao1.queryBuilder().where(BookChapterListDao.Properties.Book_code.eq(bookId)).list().size() != 0) {
            QueryBuilder<BookChapterList> qb = dao1.queryBuilder().where(BookChapterListDao.Properties.Book_code.eq(bookId));
            for (int i = 0; i < qb.list().size(); i++) {
                QueryBuilder<MyTestError> qbError = getMyTestErrorDao().queryBuilder().where(
                        MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()),
                        MyTestErrorDao.Properties.TextbookId.eq(bookId),
                        MyTestErrorDao.Properties.CatalogId.eq(qb.list().get(i).getChapter_name()));
                if (qbError.list().size() > 0) map_error.put(qb.list().get(i).getChapter_name(), qbError.list());
            }
        }
        if (map_error != null) {
            Iterator<Map.Entry<String, List<MyTestError>>> iter = map_error.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<MyTestError>> entry = iter.next();
                List<MyTestError> valueList1 = entry.getValue();
                Collections.sort(valueList1, new Comparator<MyTestError>() {
                    @Override
                    public int compare(MyTestError myTestStatu, MyTestError t1) {
                        // Ascending by sort; e.g. sorts 3 and 1 give a positive result, putting 1
                        // first.
                        return myTestStatu.getSort() - t1.getSort();
                    }
                });
                valueList.add(valueList1);
            }
            for (int i = 0; i < valueList.size(); i++) {
                for (int j = 0; j < valueList.get(i).size(); j++) {
                    mErrorPagerList.add(valueList.get(i).get(j));
                }
            }
        }
    }

    /***
     * 获取以map 存储的 按CatalogId 区分的测试题集
     */
    public void getMapTest() {
        mTestPagerList.clear();
        valueList0.clear();
        map_test = new LinkedHashMap<String, List<MyTestStatu>>();
        BookChapterListDao dao1 = AppContext.getInstance().getDaoSession().getBookChapterListDao();
        if (dao1.queryBuilder().where(BookChapterListDao.Properties.Book_code.eq(bookId)).list().size() != 0) {
            QueryBuilder<BookChapterList> qb = dao1.queryBuilder().where(BookChapterListDao.Properties.Book_code.eq(bookId));
            for (int i = 0; i < qb.list().size(); i++) {
                QueryBuilder<MyTestStatu> qb2 = getMyTestStatuDao().queryBuilder().where(
                        MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()),
                        MyTestStatuDao.Properties.TextbookId.eq(bookId),
                        MyTestStatuDao.Properties.CatalogId.eq(qb.list().get(i).getChapter_name()));
                if (qb2.list().size() > 0) map_test.put(qb.list().get(i).getChapter_name(), qb2.list());
            }
        }
        if (map_test != null) {
            Iterator<Map.Entry<String, List<MyTestStatu>>> iter = map_test.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<MyTestStatu>> entry = iter.next();
                // This local hides the field of the same name; the field is not changed here.
                List<MyTestStatu> myTestStatusList = entry.getValue();
                Collections.sort(myTestStatusList, new Comparator<MyTestStatu>() {
                    @Override
                    public int compare(MyTestStatu myTestStatu, MyTestStatu t1) {
                        return myTestStatu.getSort() - t1.getSort();
                    }
                });
                valueList0.add(myTestStatusList);
            }
            for (int i = 0; i < valueList0.size(); i++) {
                for (int j = 0; j < valueList0.get(i).size(); j++) {
                    mTestPagerList.add(valueList0.get(i).get(j));
                }
            }
        }
    }

    private void onClickListener() {
        tv_nexttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart: zero the counters and put every answered question back to status "0"
                // with an empty answer.
                position = 0;
                number = 0;
                current_num = 0;
                error_num = 0;
                isError = false;
                for (int i = 0; i < valueList0.size(); i++) {
                    for (int j = 0; j < valueList0.get(i).size(); j++) {
                        if (!valueList0.get(i).get(j).getStatu().equals("0")) {
                            valueList0.get(i).get(j).setStatu("0");
                            valueList0.get(i).get(j).setSelectAnswer("");
                            // Writes the whole chapter list to the database after each changed
                            // row.
                            getMyTestStatuDao().updateInTx(valueList0.get(i));
                        }
                    }
                }
                // mTestPagerList holds the same objects as valueList0, so the loop above has
                // already reset them.
                for (int j = 0; j < mTestPagerList.size(); j++) {
                    if (!mTestPagerList.get(j).getStatu().equals("0")) {
                        mTestPagerList.get(j).setStatu("0");
                        mTestPagerList.get(j).setSelectAnswer("");
                    }
                }
                // The pager is rebuilt and opens at page 0 because position was zeroed.
                popupWindow.dismiss();
                errorLayout.setVisibility(View.GONE);
                initViewPager();
            }
        });
        // A tap on the panel's empty area closes whichever of the two popups is open.
        view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (popupWindow1 != null && popupWindow1.isShowing()) {
                    popupWindow1.dismiss();
                }
            }
        });
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show) {
                    // myErrorAdapter is only assigned when the error list is opened in onClick.
                    myErrorAdapter.updateStatus(true);
                    bt_left.setText("取消");
                    show = false;
                } else {
                    myErrorAdapter.updateStatus(false);
                    bt_left.setText("移除");
                    show = true;
                }
            }
        });
        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the error set asks for confirmation first; cancel only closes the
                // dialog.
                final TipsDiaLog tipsDiaLog = new TipsDiaLog(NewMyTestActivity.this, "是否清空错题?", "确定", "取消");
                tipsDiaLog.show();
                tipsDiaLog.setClicklistener(new TipsDiaLog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Deletes this user's error rows for this textbook, then empties the
                        // in-memory error lists.
                        getMyTestErrorDao().deleteInTx(getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(bookId), MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list());
                        valueList.clear();
                        mErrorPagerList.clear();
                        // The pager of the error set must learn that its list is empty, or it throws.
                        mAdapter.notifyDataSetChanged();
                        AppContext.showToast(R.string.clear_success);
                        // The popup and dialog close after the data is cleared.
                        popupWindow1.dismiss();
                        tipsDiaLog.dismiss();
                        // When the error set is being viewed, hideCollect covers the now empty
                        // pager.
                        if (isError) hideCollect();
                    }

                    @Override
                    public void doCancel() {
                        tipsDiaLog.dismiss();
                    }
                });
            }
        });
    }


    public ViewPager getViewPager() {
        return mainViewpager;
    }


    /**
     * Loads this user's status rows for the book into myTestStatusList; with none, shows a toast
     * and finishes.
     */
    public void queryDao() {
        if (getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.TextbookId.eq(bookId), MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size() != 0) {
            QueryBuilder<MyTestStatu> qb = getMyTestStatuDao().queryBuilder()
                    .where(MyTestStatuDao.Properties.TextbookId.eq(bookId), MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
            myTestStatusList = qb.list();
        } else {
            AppContext.showToast("暂无配套自测题");
            finish();
        }
    }

    /**
     * Each DAO getter fetches the DAO from the application's session on every call.
     */
    public MyTestDao getDao() {
        return AppContext.getInstance().getDaoSession().getMyTestDao();
    }

    public MyTestStatuDao getMyTestStatuDao() {
        return AppContext.getInstance().getDaoSession().getMyTestStatuDao();
    }

    public MyTestIndexDao getMyTestIndexDao() {
        return AppContext.getInstance().getDaoSession().getMyTestIndexDao();
    }

    public MyTestErrorDao getMyTestErrorDao() {
        return AppContext.getInstance().getDaoSession().getMyTestErrorDao();
    }

    private void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_after_test, null);
        iv_after_test = (ImageView) popupView.findViewById(R.id.iv_after_test);
        popupWindow2 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow2.setTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable());
        popupWindow2.setOutsideTouchable(false);
        popupWindow2.setFocusable(true);
        popupWindow2.setContentView(popupView);
    }

    /**
     * Builds the result popup, whose views are later filled by showAfterSignWindow.
     */
    private void initAfterSignWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_after_sign, null);
        iv_after_test = (ImageView) popupView.findViewById(R.id.iv_after_test);
        tv_scale = (TextView) popupView.findViewById(R.id.tv_scale);
        tv_current_num = (TextView) popupView.findViewById(R.id.tv_current_num);
        tv_error_num = (TextView) popupView.findViewById(R.id.tv_error_num);
        after_popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        after_popupWindow.setTouchable(true);
        // Uses the alpha70 colour resource as the background.
        after_popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.alpha70));
        after_popupWindow.setOutsideTouchable(false);
        after_popupWindow.setFocusable(true);
        after_popupWindow.setContentView(popupView);
    }

    public void initPopupWindowListener() {
        iv_after_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                after_popupWindow.dismiss();
            }
        });
    }

    /**
     * Fills the result popup from the counters, e.g. current_num 7 of 10 questions shows "70%".
     */
    public void showAfterSignWindow() {
        String std = getPer(current_num, mTestPagerList.size());
        tv_scale.setText(std);
        tv_current_num.setText("" + current_num);
        tv_error_num.setText("" + error_num);
        after_popupWindow.showAtLocation(activityMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Divides as floats and formats with no fraction digits in the default locale; e.g. 2 of 3
     * gives 66.67 and then "67%".
     */
    private String getPer(float currentNum, float totalNum) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        String scale = numberFormat.format(currentNum / totalNum * 100);
        scale += "%";
        return scale;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is posted when no behaviour entries were collected.
        if (behaviourList.size() != 0) {
            behaviourStorager();
        }
    }

    /**
     * Joins the entries as "[a,b,c]", with each entry written as it stands; a single entry "x"
     * gives "[x]". Callers ensure the list is not empty.
     */
    public void behaviourStorager() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < behaviourList.size(); i++) {
            if (i == 0) {
                buffer.append("[");
            }
            if (i == behaviourList.size() - 1) {
                buffer.append(behaviourList.get(i) + "]");
            } else {
                buffer.append(behaviourList.get(i) + ",");
            }
        }
        String mUrl = AppContext.getInstance().getBaseURL() + "/Resource/behaviourStorager";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("receiveInfo", buffer.toString());
        // The request is tagged with this activity; its result and errors are ignored by the
        // callbacks.
        OkHttpUtils.post()
                .url(mUrl)
                .params(params)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {

                    }

                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body can be read only once, so it is parsed here directly.
                        ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                        return resultBean;
                    }
                });
    }

    public EmptyLayout getErrorLayout() {
        return errorLayout;
    }

    public TextView getTvTitlebar() {
        return tvTitlebar;
    }
}
