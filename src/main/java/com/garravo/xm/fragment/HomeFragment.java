/*
 * Runs the home tab inside MainActivity. It fills the banner, news, recommendation and textbook
 * sections from one main-info request, and gates the class features on a class statistic that is
 * cached in preferences and refreshed by a second request. onResume reloads that cache, sends both
 * requests when online, restarts the banner and refreshes per-user tip dots. onPause stops the
 * banner, closes the download popup and pauses the current download. Missing AR assets are fetched
 * with FileDownloader, which posts progress (300) and completion (400) messages to MyHandler.
 */
package com.garravo.xm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.NewNewsAdapter;
import com.garravo.xm.adapter.RecBookListAdapter;
import com.garravo.xm.adapter.RecommendListAdapter;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.Banner;
import com.garravo.xm.bean.BookList;
import com.garravo.xm.bean.ClassStatistic;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.IReaderMockData;
import com.garravo.xm.bean.MainInfo;
import com.garravo.xm.bean.News;
import com.garravo.xm.bean.Recommend;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.ui.AgreementActivity;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.ClassNoticeActivity;
import com.garravo.xm.ui.HotNewsListActivity;
import com.garravo.xm.ui.LocalReadFileActivity;
import com.garravo.xm.ui.MainActivity;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.ui.PDFViewActivity;
import com.garravo.xm.ui.RecBookListActivity;
import com.garravo.xm.ui.SAnswerListActivity;
import com.garravo.xm.ui.WebDetailActivity;
import com.garravo.xm.ui.WebPageActivity;
import com.garravo.xm.ui.sclasspage.SStartSignActivity;
import com.garravo.xm.ui.system.EmptyViewNoClassActivity;
import com.garravo.xm.ui.task.STaskListActivity;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.ui.teacher.CreateClassActivity;
import com.garravo.xm.ui.teacher.StartAnswerActivity;
import com.garravo.xm.ui.teacher.TPublishNoticeActivity;
import com.garravo.xm.ui.teacher.TStartSignActivity;
import com.garravo.xm.util.CheckDownLoadResource;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.ComponentClickableSpan;
import com.garravo.xm.widget.MyMeasureListView;
import com.garravo.xm.widget.MyPopupWindow;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.ll_big_scan)
    LinearLayout llBigScan;
    @Bind(R.id.ll_big_ar)
    LinearLayout llBigAr;
    @Bind(R.id.ll_big_verify)
    LinearLayout llBigVerify;
    @Bind(R.id.ll_big_join_class)
    LinearLayout llBigJoinClass;
    @Bind(R.id.ll_big_create_class)
    LinearLayout llBigCreateClass;
    @Bind(R.id.ll_main_function)
    LinearLayout llMainFunction;

    @Bind(R.id.iv_book_resource)
    ImageView ivBookResource;
    @Bind(R.id.ll_book_resource)
    LinearLayout llBookResource;
    @Bind(R.id.view_book_resource_divider)
    View viewBookResourceDivider;
    @Bind(R.id.tv_book_resource_verified_num)
    TextView tvBookResourceVerifiedNum;
    @Bind(R.id.view_book_resource_divider_1)
    View viewBookResourceDivider1;
    @Bind(R.id.iv_book_resource_recently_cover)
    ImageView ivBookResourceRecentlyCover;
    @Bind(R.id.tv_book_resource_recently_name)
    TextView tvBookResourceRecentlyName;
    @Bind(R.id.rl_book_resource_recently)
    RelativeLayout rlBookResourceRecently;
    @Bind(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @Bind(R.id.new_news_list)
    MyMeasureListView newNewsList;
    @Bind(R.id.rec_book_list)
    MyMeasureListView recBookList;
    @Bind(R.id.ll_top_content)
    LinearLayout llTopContent;
    @Bind(R.id.iv_answer_tip)
    ImageView ivAnswerTip;
    @Bind(R.id.iv_home_work_tip)
    ImageView ivHomeWorkTip;
    @Bind(R.id.iv_notice_tip)
    ImageView ivNoticeTip;


    private RecommendListAdapter recommendListAdapter;
    private String mainInfoUrl = Constants.BASE_URL_V3 + "platform/byIndex";
    /**
     * Built once in initCallback and reused for every main-data request, both from onResume and
     * from pull-to-refresh.
     */
    private Callback<ResultBean<MainInfo>> maininfoCallback;
    private NewNewsAdapter newNewsAdapter;
    /**
     * Holds the last news list shown. Item clicks index into this list by position, so it must
     * stay in the same order as the adapter's items.
     */
    private List<News> newsList = new ArrayList<>();
    private RequestManager requestManager;
    private RecBookListAdapter recBookListAdapter;
    /**
     * True between onPause and onResume. MyHandler reads it so that a download finishing in the
     * background does not open the AR screen.
     */
    private boolean isOnPause;
    @Bind(R.id.ll_recommend_container)
    LinearLayout llRecommendContainer;
    @Bind(R.id.ll_news_container)
    LinearLayout llNewsContainer;

    /**
     * Set after the first initBanner call whether or not banners were present. Later responses
     * therefore neither rebuild the pages nor reveal a hidden banner.
     */
    private boolean hasInitBanner = false;

    /**
     * Assigned in onAttach and cleared in onDetach. It is used to switch tabs and as the activity
     * held by MyHandler.
     */
    private MainActivity mainActivity;

    @Bind(R.id.ll_book_container)
    LinearLayout llBookContainer;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private String classListUrl = Constants.BASE_URL_V3 + "clazz/clazz/classStatistics";


    /**
     * Loaded from the per-user preference cache in onResume and replaced by each successful class
     * request. While it is null, every class-manage click takes the no-class path.
     */
    private ClassStatistic classStatistic;
    /**
     * Read once in initWidget. The value 1 selects the teacher branches in onClick, while
     * initMainFunction and refreshTipsView read the status from the login user each time instead.
     */
    private int teaVerifyStatus;
    /**
     * Last opened book read from preferences in displayRecentlyBook. If it is null, tapping the
     * recent-book row does nothing.
     */
    private IReaderMockData recentlyBookInfo;
    private MyBroadcastReceiver receiver;
    private FileDownloader fileDownloader = FileDownloader.getImpl();
    private PopupWindow popupWindow;
    /**
     * currentDownLoadId and currentPath are set only in the connected callback. Pause and clear
     * act on these values, so before the first connection they still hold 0 and null.
     */
    private int currentDownLoadId;
    private String currentPath;
    private TextView tvDwonloadProgress;
    /**
     * Created at the end of initWidget. The download callbacks and the cancel button post to it or
     * clear it, so both paths depend on initWidget having finished.
     */
    private MyHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on the host activity. The matching unregister happens in onDetach.
        registerMyReceiver();
        mainActivity = (MainActivity) context;
    }

    @Override
    protected void initWidget(View root) {
        // The section setups depend on the views bound before initWidget runs. The popup must
        // exist before a recommendation click can show it, and the handler is created last.
        teaVerifyStatus = AppContext.getInstance().getLoginUser().getTeaVerifyStatus();
        initMainFunction();
        initNewNews();
        initRecommend();
        initRecBook();
        initRefreshLayout();
        initCallback();
        initDownloadPopupWindow();
        isNeedShowPrivacyDialog();
        handler = new MyHandler(mainActivity);
    }

    /*判断是否第一次进入app*/
    private void isNeedShowPrivacyDialog() {
        // The flag defaults to true when never written, so only the first launch for this
        // preference store shows the privacy dialog.
        boolean isFirstStartApp = SharedPreferencesUtils.getBoolean(getContext(), "key_first_start_app", true);
        if (isFirstStartApp) {
            initPrivacyDialog();
        }
        // The flag is cleared right after show() returns, before the user answers, because the
        // dialog does not block. The dialog therefore appears only once even if the app is closed
        // from it.
        SharedPreferencesUtils.putBoolean(getContext(),"key_first_start_app",false);
    }

    private void initRefreshLayout() {
        // The four colors are cycled by the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRefreshLayout();
                // Both requests are sent only when a network is available; otherwise the spinner
                // is stopped and a toast is shown.
                if (TDevice.hasInternet()) {
                    requestMainData();
                    requestClassList();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    AppContext.showToast(R.string.error_view_network_error_click_to_refresh);
                }
            }
        });
    }

    private void initRecBook() {
        recBookListAdapter = new RecBookListAdapter(getContext());
        recBookList.setAdapter(recBookListAdapter);

        recBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenating with "" turns a null book URL into the text "null" rather than
                // passing null on.
                WebDetailActivity.show(getContext(), false,
                        "" + recBookListAdapter.getItem(position).getBook_url(), "教材推荐",
                        "", "0");
            }
        });
    }

    private void setRecBookListData(List<BookList> recBookListData) {
        // The list must be non-null. An empty list hides the whole textbook section, and a
        // non-empty one replaces the adapter's data.
        if (recBookListData.isEmpty()) {
            llBookContainer.setVisibility(View.GONE);
        } else {
            llBookContainer.setVisibility(View.VISIBLE);
            recBookListAdapter.setData(recBookListData);
        }
    }

    private void registerMyReceiver() {
        // The receiver listens for the "send.jpush.notices" action, and each broadcast simply
        // re-runs refreshTipsView so the tip dots match the stored counters.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("send.jpush.notices");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with onAttach: the tab host destroys this view each time the tab is left.
        getActivity().unregisterReceiver(receiver);
        mainActivity = null;
    }

    private void initCallback() {
        maininfoCallback = new Callback<ResultBean<MainInfo>>() {
            @Override
            public ResultBean<MainInfo> parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body once and parses it with the app's Gson into
                // ResultBean<MainInfo> through a TypeToken, so the generic data type survives
                // parsing.
                ResultBean bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<MainInfo>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
               // The spinner is stopped on failure too, otherwise a failed pull-to-refresh would
               // keep spinning.
               if (swipeRefreshLayout.isRefreshing()){
                   swipeRefreshLayout.setRefreshing(false);
               }
                AppContext.showToast(R.string.time_out_error);
            }

            @Override
            public void onResponse(ResultBean<MainInfo> response, int id) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Sections are filled only when data is present and the success flag is set. Code
                // -6 sends the user to login and finishes the host activity, and anything else is
                // handled like a network error.
                if (response.getData() != null && response.isSuccess()) {
                    initBanner(response.getData().getBanner());
                    setNewsData(response.getData().getNews());
                    setRecommendData(response.getData().getRecommend());
                    setRecBookListData(response.getData().getBookRecommend());
                    // codeNum feeds the verified-book count label, and the same call reloads the
                    // recent book from preferences.
                    displayRecentlyBook(response.getData().getCodeNum());
                } else if (response.getCode() == -6) {
                    UIHelper.showLoginActivity(getContext());
                    getActivity().finish();
                } else {
                    // Reuses the error path to stop the spinner and show the timeout toast. This
                    // works because onError ignores its arguments.
                    onError(null,null,0);
                }
            }
        };
    }

    private void requestMainData() {
        TLog.log("token", "uid:" + AppContext.getInstance().getLoginUid());
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());

        // The call is tagged with the host activity, and each of the connect, read and write
        // timeouts is 5000 ms.
        OkHttpUtils
                .post()
                .params(params)
                .url(mainInfoUrl)
                .tag(getActivity())
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(maininfoCallback);
    }

    private void initMainFunction() {
        // A status of 1 shows create-class and hides join-class. Any other value does the reverse,
        // so exactly one of the two entries is visible.
        if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1) {
            llBigJoinClass.setVisibility(View.GONE);
            llBigCreateClass.setVisibility(View.VISIBLE);
        } else {
            llBigJoinClass.setVisibility(View.VISIBLE);
            llBigCreateClass.setVisibility(View.GONE);
        }
    }

    private void displayRecentlyBook(int num) {
        // The count is shown with a unit suffix, for example 3 becomes "3本".
        tvBookResourceVerifiedNum.setText(num + "本");
        // The recent book is stored per user, with key "recently_book" plus the uid. This keeps
        // the entry of one login from showing for another.
        recentlyBookInfo = (IReaderMockData) SharedPreferencesUtils.getObject(getContext(), "recently_book",
                "recently_book" + AppContext.getInstance().getLoginUid());
        // With no stored book, the cover is hidden and a placeholder sentence is shown instead.
        if (recentlyBookInfo == null) {
            ivBookResourceRecentlyCover.setVisibility(View.GONE);
            tvBookResourceRecentlyName.setText("您还没翻过一本书");
        } else {
            ivBookResourceRecentlyCover.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(
                    Glide.with(getContext()),
                    ivBookResourceRecentlyCover,
                    recentlyBookInfo.getCover_pic(),
                    R.drawable.img_recentlyopened);
            tvBookResourceRecentlyName.setText(recentlyBookInfo.getTname());
        }
    }

    private void initRecommend() {
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendListAdapter = new RecommendListAdapter(getContext());
        recyclerViewRecommend.setAdapter(recommendListAdapter);

        recommendListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                Recommend item = recommendListAdapter.getItem(position);
                TLog.log("initRecommend item.getRecommendSubType():" + item.getRecommendSubType());
                // Dispatches on the recommendation's sub type. Sub types 1, 2 and 5 open audio,
                // video or web pages, 3 goes to AR, 4, 6 and 7 open the file reader, 9 opens the
                // PDF viewer, and any other value does nothing.
                if (item.getRecommendSubType() == 2) {
                    Intent intent = new Intent(getContext(), OldPlayVideoActivity.class);
                    intent.putExtra("URL", item.getRecommendUrl());
                    intent.putExtra("TITLE", item.getRecommendTitle());
                    intent.putExtra("RESOURCE_ID", "");
                    intent.putExtra("COLLECT", false);
                    getContext().startActivity(intent);
                } else if (item.getRecommendSubType() == 1) {
                    SChapterContent sChapterContent = new SChapterContent();
                    sChapterContent.setRes_url(item.getRecommendUrl());
                    sChapterContent.setMatchPicName(item.getRecommendTitle());
                    AudioPlayerActivity.showing(mContext, sChapterContent);
                } else if (item.getRecommendSubType() == 5) {
                    WebDetailActivity.show(mContext, false,
                            item.getRecommendUrl(), item.getRecommendTitle(), "", "0");
                } else if (item.getRecommendSubType() == 3) {
                    // An AR item with a null title is ignored.
                    if (item.getRecommendTitle() != null) {
                        // The lookup key is the picture name after subStringPicName, lowercased.
                        // This is the same name getArResourceInfo uses for the downloaded file.
                        if (CheckDownLoadResource.hasResource(StringUtil.subStringPicName(recommendListAdapter.getItem(position).getRecoResPicName()).toLowerCase())) {
                            TLog.log("ScanAty", "=======");
                            Intent intent = new Intent(getContext(), ARScan.class);
                            intent.putExtra("PIC_NAME", recommendListAdapter.getItem(position).getRecoResPicName());
                            startActivity(intent);
                        } else {
                            TLog.log("ScanAty", "getArResourceInfo");
                            // When the asset is missing it is downloaded first, and MyHandler
                            // opens ARScan once the download completes.
                            getArResourceInfo(recommendListAdapter.getItem(position));
                        }
                    }
                } else if (item.getRecommendSubType() == 4) {
                    // The local target path is AR_SAVE_ASSETS_PATH plus the resource id plus the
                    // file format taken from the URL. Sub types 4, 6, 7 and 9 all build it the
                    // same way.
                    LocalReadFileActivity.show(mContext, item.getRecommendUrl(), "" + item.getRecommendTitle(),
                            AppConfig.AR_SAVE_ASSETS_PATH + item.getRecoResourceId() + FileUtil.getFileFormat(item.getRecommendUrl()),
                            "2", "", false);
                } else if (item.getRecommendSubType() == 6) {
                    LocalReadFileActivity.show(mContext, item.getRecommendUrl(), "" + item.getRecommendTitle(),
                            AppConfig.AR_SAVE_ASSETS_PATH + item.getRecoResourceId() + FileUtil.getFileFormat(item.getRecommendUrl()),
                            "2", "", false);
                } else if (item.getRecommendSubType() == 7) {
                    LocalReadFileActivity.show(mContext, item.getRecommendUrl(), "" + item.getRecommendTitle(),
                            AppConfig.AR_SAVE_ASSETS_PATH + item.getRecoResourceId() + FileUtil.getFileFormat(item.getRecommendUrl()),
                            "2", "", false);
                } else if (item.getRecommendSubType() == 9) {
                    PDFViewActivity.show(mContext, item.getRecommendUrl(), item.getRecommendTitle(), AppConfig.AR_SAVE_ASSETS_PATH + item.getRecoResourceId() + FileUtil.getFileFormat(item.getRecommendUrl()),
                            "2", "", false);
                }
            }
        });
    }

    private void setRecommendData(List<Recommend> recommendList) {
        // An empty list hides the recommendation row. A non-empty list clears the adapter before
        // adding, so repeated responses replace items instead of appending duplicates.
        if (recommendList.isEmpty()) {
            llRecommendContainer.setVisibility(View.GONE);
        } else {
            llRecommendContainer.setVisibility(View.VISIBLE);
            recommendListAdapter.clear();
            recommendListAdapter.addAll(recommendList);
        }
    }

    private void initNewNews() {
        requestManager = Glide.with(getContext());
        // The adapter gets its image loader and context through this callback. The system time it
        // asks for is always null here.
        newNewsAdapter = new NewNewsAdapter(new BaseListAdapter.Callback() {
            @Override
            public RequestManager getImgLoader() {
                return requestManager;
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public Date getSystemTime() {
                return null;
            }
        });
        newNewsList.setAdapter(newNewsAdapter);

        newNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WebDetailActivity.show(getContext(), false,
                        "" + newsList.get(position).getUrl(), "热点资讯",
                        "", "0");
            }
        });
    }

    private void setNewsData(List<News> mainNews) {
        if (mainNews.isEmpty()) {
            llNewsContainer.setVisibility(View.GONE);
        } else {
            llNewsContainer.setVisibility(View.VISIBLE);
            // The backing list and the adapter are refilled together, keeping the positions used
            // by the click listener aligned.
            newsList.clear();
            newsList.addAll(mainNews);
            newNewsAdapter.clear();
            newNewsAdapter.addItem(newsList);
        }
    }

    private void initBanner(final List<Banner> banners) {
        // Only the first call does anything, which prevents the pages from being reset on every
        // resume or refresh.
        if (hasInitBanner) {
            return;
        }
        if (banners != null && !banners.isEmpty()) {
            convenientBanner.setVisibility(View.VISIBLE);
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, banners)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.icon_tab_indicator_gray, R.drawable.icon_tab_indicator_blue})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Clicks index into the same banners list that was passed to setPages,
                            // which the final parameter keeps reachable.
                            WebPageActivity.show(getContext(),
                                    banners.get(position).getBannerUrl(), "详情");
                        }
                    });
        } else {
            convenientBanner.setVisibility(View.GONE);
        }
        hasInitBanner = true;
    }


    @Override
    @OnClick({R.id.ll_big_scan, R.id.ll_big_ar,
            R.id.ll_big_verify, R.id.ll_big_join_class, R.id.ll_big_create_class, R.id.iv_book_resource,
            R.id.ll_book_resource_verified_book, R.id.rl_book_resource_recently,
            R.id.fl_class_manage_sign, R.id.fl_class_manage_answer,
            R.id.fl_class_manage_task, R.id.fl_class_manage_notice, R.id.tv_news_more,R.id.tv_book_more})
    public void onClick(View view) {
        // All fourteen ids from the @OnClick list arrive here, and the branch is chosen by the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.ll_big_scan:
                MipcaActivityCapture.showWithType(getContext(), 0, true);
                break;
            case R.id.ll_big_ar:
                Intent intentAr = new Intent(getContext(), ARScan.class);
                startActivity(intentAr);
                break;
            case R.id.ll_big_verify:
                MipcaActivityCapture.showWithType(getContext(), 1, true);
                break;
            case R.id.ll_big_join_class:
                MipcaActivityCapture.showWithType(getContext(), 2, true);
                break;
            case R.id.ll_big_create_class:
                Intent intentCreateClass = new Intent(getContext(), CreateClassActivity.class);
                startActivityForResult(intentCreateClass, 3);
                break;
            case R.id.ll_book_resource_verified_book:
                // Switches the host's tabs to index 1 instead of starting a new screen.
                mainActivity.setCurrentTab(1);
                break;
            case R.id.rl_book_resource_recently:
                if (recentlyBookInfo != null) {
                    NewBookChapterActivity.showing(getContext(), recentlyBookInfo.getTname(),recentlyBookInfo.getTextbookId());
                }
                break;
            case R.id.fl_class_manage_sign: //点击了签到
                // Each class-manage click follows the same rule. A teacher needs a created-class
                // count above 0 and a student a joined-class count above 0, otherwise an
                // empty-state screen opens with a feature code and title.
                if (teaVerifyStatus == 1) { // 老师
                    if (classStatistic != null && classStatistic.getCreateNum() > 0) {// 有作为组织者的班级
                        TStartSignActivity.show(getContext(),null);
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 1, "发起签到");
                    }
                } else {// 学生
                    if (classStatistic != null && classStatistic.getJoinNum() > 0) {// 有已加入的班级
                        SStartSignActivity.show(getContext());
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 1, "签到");
                    }
                }
                break;
            case R.id.fl_class_manage_answer:
                if (teaVerifyStatus == 1) {
                    if (classStatistic != null && classStatistic.getCreateNum() > 0) {
                        StartAnswerActivity.show(getContext(), 4);
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 2, "随堂应答");
                    }
                } else {
                    // When a student opens answers, the per-user counter "home_page3" is reset to
                    // 0, so the next refreshTipsView hides ivAnswerTip. Tasks and notices do the
                    // same with "home_page4" and "home_page2".
                    SharedPreferencesUtils.putInt(getContext(), AppContext.getInstance().getLoginUid() + "home_page3",0);
                    if (classStatistic != null && classStatistic.getJoinNum() > 0) {
                        SAnswerListActivity.show(getContext());
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 2, "应答记录");
                    }
                }
                break;
            case R.id.fl_class_manage_task:
                if (teaVerifyStatus == 1) {
                    if (classStatistic != null && classStatistic.getCreateNum() > 0) {
                        TPublishTaskActivity.show(getContext(), 0);
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 3, "发布作业");
                    }
                } else {
                    SharedPreferencesUtils.putInt(getContext(), AppContext.getInstance().getLoginUid() + "home_page4",0);
                    if (classStatistic != null && classStatistic.getJoinNum() > 0) {
                        STaskListActivity.show(getContext());
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 3, "作业记录");
                    }
                }
                break;
            case R.id.fl_class_manage_notice:
                if (teaVerifyStatus == 1) {
                    if (classStatistic != null && classStatistic.getCreateNum() > 0) {
                        TPublishNoticeActivity.show(getContext(), null);
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 4, "发布通知");
                    }
                } else {
                    SharedPreferencesUtils.putInt(getContext(), AppContext.getInstance().getLoginUid() + "home_page2",0);
                    if (classStatistic != null && classStatistic.getJoinNum() > 0) {
                        ClassNoticeActivity.show(getContext(), null);
                    } else {
                        EmptyViewNoClassActivity.show(getContext(), 4, "通知记录");
                    }
                }
                break;
            case R.id.tv_news_more:
                HotNewsListActivity.show(getContext());
                break;
            case R.id.tv_book_more:
                RecBookListActivity.show(getContext());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached statistic is read first so that class clicks work offline or before the
        // network reply arrives.
        classStatistic = (ClassStatistic) SharedPreferencesUtils.getObject(getContext(), "CLASS_INFO",
                "CLASS_INFO" + AppContext.getInstance().getLoginUid());
        // Without a network connection only a toast is shown, and the sections keep whatever they
        // last displayed.
        if (TDevice.hasInternet()) {
            requestClassList();
            requestMainData();
        } else {
            AppContext.showToast(R.string.tip_network_error);
        }
        isOnPause = false;
        // The banner auto-scrolls every 2500 ms only while it is visible. It is stopped again in
        // onPause.
        if (convenientBanner.getVisibility()==View.VISIBLE){
            convenientBanner.startTurning(2500);
        }
        refreshTipsView();
        TLog.log("HomeFragment onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TLog.log("HomeFragment onHiddenChanged hidden:" + hidden);
    }

    @Override
    public void onPause() {
        // Stopping the banner and setting the flag happen before super.onPause, so a download
        // completing during the pause sees isOnPause as true.
        convenientBanner.stopTurning();
        isOnPause = true;
        super.onPause();
        // Dismissing the popup also fires its dismiss listener, which pauses the download a second
        // time. The explicit pause below still covers the case where the popup was not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (fileDownloader != null) {
            TLog.log("ScanAty", "onPause===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
            fileDownloader.pause(currentDownLoadId);
        }
    }

    private void requestClassList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        OkHttpUtils.post()
                .url(classListUrl)
                .params(params)
                .tag(getActivity())
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new Callback<ResultBean<ClassStatistic>>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean<ClassStatistic>>() {
                                }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast is shown, and the previously cached statistic
                        // stays in use.
                        AppContext.showToast(R.string.time_out_error);
                    }

                    @Override
                    public void onResponse(ResultBean<ClassStatistic> response, int id) {
                        hideWaitDialog();
                        // On success the statistic replaces the field and is cached under
                        // "CLASS_INFO" plus the uid, for the next onResume. A non-success reply
                        // shows the server's message.
                        if (response != null && response.isSuccess()) {
                            classStatistic = response.getData();
                            SharedPreferencesUtils.putObject(getContext(),
                                    "CLASS_INFO", "CLASS_INFO" + AppContext.getInstance().getLoginUid(),
                                    response.getData());
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
    }

    /**
     * ConvenientBanner calls createView once per holder and then UpdateUI for each page it shows,
     * so the ImageView field is always set before UpdateUI runs.
     */
    public class NetworkImageHolderView implements Holder<Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner data) {
            // The banner cover is loaded with a placeholder drawable shown until the image
            // arrives.
            ImageLoader.loadImage(
                    Glide.with(getActivity()), imageView, data.getBannerCover(), R.drawable.img_bannerplacechart);
        }
    }


    private void refreshTipsView() {
        // Only students see tip dots. Each dot is visible when its stored counter is above 0; for
        // example, "home_page2" equal to 3 shows ivNoticeTip. Teachers have all three dots hidden.
        if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus() != 1) {
            int tip = SharedPreferencesUtils.getInt(getContext(), AppContext.getInstance().getLoginUid() + "home_page2");
            if (tip > 0) {
                ivNoticeTip.setVisibility(View.VISIBLE);
            } else {
                ivNoticeTip.setVisibility(View.GONE);
            }
            int tip2 = SharedPreferencesUtils.getInt(getContext(), AppContext.getInstance().getLoginUid() + "home_page4");
            if (tip2 > 0) {
                ivHomeWorkTip.setVisibility(View.VISIBLE);
            } else {
                ivHomeWorkTip.setVisibility(View.GONE);
            }
            int tip3 = SharedPreferencesUtils.getInt(getContext(), AppContext.getInstance().getLoginUid() + "home_page3");
            if (tip3 > 0) {
                ivAnswerTip.setVisibility(View.VISIBLE);
            } else {
                ivAnswerTip.setVisibility(View.GONE);
            }
        } else {
            ivNoticeTip.setVisibility(View.GONE);
            ivHomeWorkTip.setVisibility(View.GONE);
            ivAnswerTip.setVisibility(View.GONE);
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every matching broadcast and only re-reads the stored counters.
            refreshTipsView();
        }
    }

    public void initDownloadPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_download, null);
        ImageButton ibBack = (ImageButton) view.findViewById(R.id.ib_cancel_download);
        tvDwonloadProgress = (TextView) view.findViewById(R.id.tv_down_progress);
        // The popup fills the screen.
        popupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ColorDrawable created with no arguments gives the popup a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow的View
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling pauses the task and clears its data for the recorded id and path. It
                // also drops queued progress and completion messages, so a late 400 cannot open
                // the AR screen, and resets the label to 0%.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (fileDownloader != null) {
                        TLog.log("ScanAty", "===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                        fileDownloader.pause(currentDownLoadId);
                        fileDownloader.clear(currentDownLoadId, currentPath);
                    }
                    handler.removeMessages(300);
                    handler.removeMessages(400);
                    tvDwonloadProgress.setText("0%");
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal pauses the recorded download, including the one in completed and
                // the one in onPause.
                if (fileDownloader != null) {
                    TLog.log("ScanAty", "===============currentDownLoadId:" + currentDownLoadId + ",currentPath:" + currentPath);
                    fileDownloader.pause(currentDownLoadId);
                }
            }
        });
    }

    private TextView tv_privacy;

    private void initPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customview = View.inflate(getActivity(), R.layout.home_privacy_dialog, null);
        tv_privacy = (TextView) customview.findViewById(R.id.tv_privacy);
        setTextPrivacy();
        builder.setView(customview);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // This setting on the created dialog overrides the builder's setCancelable(true), so back
        // presses and outside taps cannot close it.
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // The fixed width and height from the dimension resources are applied after show().
        lp.width = (int) this.getResources().getDimension(R.dimen.space_272);
        lp.height = (int) this.getResources().getDimension(R.dimen.space_322);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining finishes every activity in the task and then ends the process.
                getActivity().finishAffinity();
                System.exit(0);
            }
        });
    }

    private void setTextPrivacy() {
        String privacy = "请仔细阅读《示例应用隐私政策》和《示例应用用户服务协议》，点击同意即表示您已阅读并同意全部条款。";
        SpannableString sp = new SpannableString(privacy);

        ComponentClickableSpan clickableSpan = new ComponentClickableSpan(getContext()) {
            @Override
            public void onClick(View widget) {
                WebPageActivity.show(HomeFragment.this.getContext(),"https://app.publisher.example/agreement/index.html","隐私政策");
            }
        };
        ComponentClickableSpan clickableSpan2 = new ComponentClickableSpan(getContext()) {
            @Override
            public void onClick(View widget) {
                HomeFragment.showAgreementActivity(HomeFragment.this.getContext());
            }
        };
        //设置点击事件
        sp.setSpan(clickableSpan, 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets cover the two bracketed titles, with exclusive ends: 5 to 15 spans
        // 《示例应用隐私政策》 (characters 5 to 14), and 16 to 28 spans 《示例应用用户服务协议》 (characters 16 to 27).
        // Any change to the sentence requires recomputing these offsets.
        sp.setSpan(clickableSpan2, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#10c4ee"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#10c4ee"));
        // Both titles get the same link color over the same ranges as their click spans.
        sp.setSpan(foregroundColorSpan2, 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(foregroundColorSpan, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(sp);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public static void showAgreementActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    public void showDownLoadWindow() {
        // llTopContent only supplies the window to attach to, and the popup is centered on screen.
        popupWindow.showAtLocation(llTopContent, Gravity.CENTER, 0, 0);
    }

    private void getArResourceInfo(final Recommend recommend) {
        // The window is shown and reset to 0% before the task starts, so progress from an earlier
        // download is never displayed.
        showDownLoadWindow();
        tvDwonloadProgress.setText("0%");
        // The task always downloads anew, even if a file already exists at the path.
        fileDownloader.create(recommend.getRecommendUrl())
                .addHeader("Referer", "https://cdn.publisher.example")
                .setForceReDownload(true)
                .setPath(AppConfig.AR_SAVE_ASSETS_PATH
                        + StringUtil.subStringPicName(recommend.getRecoResPicName()).toLowerCase() + ".assetbundle")
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // The id and path are recorded here for the cancel button, onPause and the
                        // dismiss listener to pause or clear.
                        currentDownLoadId = task.getId();
                        currentPath = task.getPath();
                        TLog.log("ScanAty", "************************currentDownLoadId:" + task.getId() + ",currentPath:" + task.getPath());
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TLog.log("ScanAty", "progress");
                        Message message = Message.obtain();
                        message.what = 300;
                        // The 100L makes the multiplication long, which avoids int overflow on
                        // large files. For example, 30,000,000 × 100 is above 2,147,483,647, and
                        // 512,000 of 2,048,000 bytes gives "25%".
                        message.obj = soFarBytes * 100L / totalBytes + "%";
                        // Progress reaches the label only through MyHandler's message 300.
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Dismissing also fires the dismiss listener, which pauses the finished
                        // task. Message 400 then carries the picture name after subStringPicName,
                        // without lowercasing.
                        popupWindow.dismiss();
                        Message message = Message.obtain();
                        message.what = 400;
                        message.obj = StringUtil.subStringPicName(recommend.getRecoResPicName());
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On error the popup closes and queued progress messages are dropped, so
                        // the label does not keep updating after the toast.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        handler.removeMessages(300);
                        AppContext.showToast(R.string.tip_network_error);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    class MyHandler extends Handler {

        /**
         * The activity is held weakly, so queued messages do not keep MainActivity alive. Once it
         * has been collected, messages are ignored.
         */
        WeakReference<MainActivity> activityWeakReference;

        private MyHandler(MainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 300:
                        String result = (String) msg.obj;
                        TLog.log("ScanAty","progress:"+result);
                        // Message 300 carries the percentage text built in the progress callback.
                        tvDwonloadProgress.setText(result);
                        break;
                    case 400://下载资源完成，可以进入AR扫描页面了
                        // The AR screen is opened only if the fragment is not paused. Otherwise
                        // the completed download is just logged.
                        if (!isOnPause) {
                            String resultToUnity = (String) msg.obj;
                            Intent intent = new Intent(activity, ARScan.class);
                            intent.putExtra("PIC_NAME", resultToUnity);
                            activity.startActivity(intent);
                        }
                        TLog.log("DownLoadUtil", "download ar resource complete");
                        // Clears any progress or completion messages still queued after the first
                        // completion has been handled.
                        handler.removeMessages(300);
                        handler.removeMessages(400);
                        break;
                }
            }
        }
    }
}
