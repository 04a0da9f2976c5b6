/*
 * Shows the signed-in user's bookshelf as a grid of single books and folders, keeps it in step
 * with the server, and lets the user select and delete books. On each resume it posts the last
 * stored update time, applies the returned additions and deletions to the local BookShelfDB table
 * inside one greenDAO async transaction, rebuilds dataList from that table, and hands the list to
 * the adapter from the session's main-thread listener. Folder layout lives in the bookGroupId and
 * category columns: onPause writes the adapter's current list back to the table, and queryBookData
 * regroups rows by bookGroupId when reading. Selection and edit mode arrive through adapter
 * observer callbacks that drive a bottom delete bar shown in a PopupWindow; a confirmed delete
 * calls the server first and removes local rows only after a 200 reply. Each refresh also resyncs
 * the user's self-test question rows in a separate async session.
 */
package com.garravo.xm.fragment.bookshelf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.BookShelfAdapter;
import com.garravo.xm.bean.BookShelfInfo;
import com.garravo.xm.bean.BookUpdateInfo;
import com.garravo.xm.bean.IReaderMockData;
import com.garravo.xm.bean.IReaderMockDataGroup;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.UpdateTestQusetion;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.BookChapterList;
import com.garravo.xm.bean.greendao.BookShelfDB;
import com.garravo.xm.bean.greendao.BookUpdateTime;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.bean.greendao.VerifiedBook;
import com.garravo.xm.bean.student.MyResource;
import com.garravo.xm.databinding.FragmentMockIreaderBinding;
import com.garravo.xm.greendao.BookShelfDBDao;
import com.garravo.xm.greendao.BookUpdateTimeDao;
import com.garravo.xm.greendao.MyTestDao;
import com.garravo.xm.greendao.MyTestErrorDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.greendao.VerifiedBookDao;
import com.garravo.xm.ui.NewBookChapterActivity;
import com.garravo.xm.ui.bookshelf.DeleteBookListActivity;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Implements the adapter's two click interfaces; onCreateView registers this instance with the
 * adapter, which then calls onVerifyClick and onBookClick here.
 */
public class BookShelfFragment extends Fragment implements BookShelfAdapter.OnVerifyClick, BookShelfAdapter.OnBookClick {

    private static final String TAG = "BookShelfFragment";
    private static final String BOOK_INFO_FILE = "bookinfo.txt";

    private FragmentMockIreaderBinding mBinding;
    public BookShelfAdapter mAdapter;

    /**
     * Items the adapter shows: plain IReaderMockData books, IReaderMockDataGroup folders and one
     * add_book tile. queryBookData rebuilds it on greenDAO's async thread, and the adapter
     * receives it in the session listener.
     */
    private List<IReaderMockData> dataList = new ArrayList<>();
    /**
     * Rows of BookShelfDB for the current uid, reloaded by queryBookData before each rebuild of
     * dataList.
     */
    private List<BookShelfDB> dbBookInfoList = new LinkedList<>();
    /**
     * Latest book batch from the server. saveCatalogList reads it, and onError reuses whatever
     * batch the previous successful sync left here.
     */
    private List<BookUpdateInfo> bookList = new ArrayList<>();
    /**
     * Scratch list holding the rows of one folder while queryBookData builds that folder.
     */
    private List<BookShelfDB> bookGroupList = new ArrayList<>();
    /**
     * Scratch row for the sync loop; each iteration assigns a new object before it is written, so
     * rows written earlier are not changed by later iterations.
     */
    private BookShelfDB iReaderMockData;
    /**
     * Row carrying the server's currentTime; its stored value becomes the next updated parameter
     * of requestBookData.
     */
    private BookUpdateTime bookUpdateTime;
    /**
     * Session whose main-thread listener updates the UI. Only the book sync runs operations on it;
     * updateTestQuestion opens its own session.
     */
    private AsyncSession asyncSession;

    private ImageView iv_join_delete_list, iv_join_delete_list1;
    private LinearLayout llLoading, bottomView;
    private EmptyLayout emptyLayout;
    private ImageView ivBack, ivBack1;
    /**
     * Set per row in queryBookData when a folder with the same bookGroupId is already in dataList,
     * so each group is added once.
     */
    private boolean hasFloder;
    private TextView tvWisdom;
    private TextView tvAuthor;
    /**
     * Picture of the quote shown above the shelf; set to empty when the server sends none, so
     * ImageLoader shows the placeholder drawable.
     */
    private String picUrl;
    private CircleImageView img_booktips;
    /**
     * Net number of check toggles reported by the adapter, reset to 0 by hideEditMode and
     * onRestore. It is only logged; the delete button state comes from getCheckedDta instead.
     */
    private int count = 0;
    /**
     * Scratch list for one test-question batch, cleared at the start of each batch and written
     * with insertOrReplaceInTx at its end.
     */
    public List<MyTestStatu> myTestStatuList = new ArrayList<>();
    /**
     * The updated value for the test-question sync: read from the last MyTestStatu row of the uid,
     * or "0" when there is none or after the first-start wipe.
     */
    private String currentTime = "0";
    private PopupWindow popupWindow;
    private FrameLayout flContainer;
    private View popupView;
    private RelativeLayout rlCancel, rlDelete;
    private Intent intent;
    /**
     * Query for the current question's row, built once per loop iteration; each list() call
     * re-runs it, so a row deleted earlier in the same iteration is no longer returned.
     */
    private QueryBuilder<MyTestStatu> where1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setRetainInstance keeps this instance and its fields (dataList, bookList, currentTime)
        // across configuration changes, while the views are rebuilt in each onCreateView.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field below is taken from this binding, so they are replaced each time the
        // view is recreated.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mock_ireader, container, false);
        mAdapter = new BookShelfAdapter(getActivity(),new BookShelfFragment());
        mAdapter.setOnVerifyClickListener(this);
        mAdapter.setBookClickListener(this);
        iv_join_delete_list = mBinding.ivJoinDeleteList;
        iv_join_delete_list1 = mBinding.ivJoinDeleteList1;
        llLoading = mBinding.llLoadingLayout;
        emptyLayout = mBinding.emptyLayout;
        tvWisdom = mBinding.tvWisdom;
        tvAuthor = mBinding.tvAuthor;
        img_booktips = mBinding.imgBooktips;
        flContainer = mBinding.flBookShelf;
        // Both delete-list buttons start the same activity for result with request code 11; the
        // scanner in onVerifyClick uses code 10.
        iv_join_delete_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DeleteBookListActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        iv_join_delete_list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DeleteBookListActivity.class);
                startActivityForResult(intent, 11);
            }
        });

        // Must run after mAdapter is created, because it registers the observer on it and attaches
        // it to classifyView.
        bindingAdapter();

        // Queries the current uid's rows on the main thread only to log their count.
        TLog.log(TAG, "loadBookDataFromDB:" + loadBookDataFromDB().size());
        // A tap on the empty or error layout retries the whole refresh, but is ignored while that
        // layout reports it is loading.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emptyLayout.isLoading()) {
                    return;
                }
                BookShelfFragment.this.onRefresh();
            }
        });
        // These set asyncSession, popupWindow and rlDelete, which later callbacks use. onResume
        // runs after onCreateView, so the session exists before the first sync calls runInTx.
        initDbSession();
        initPopupWindow();
        return mBinding.getRoot();

    }

    /**
     * Opens a fresh session from the DaoMaster and attaches a listener on the main thread. The
     * listener fires after each operation run on this session, which here means each runInTx of
     * requestBookData: success hands dataList to the adapter and hides the loading layout, failure
     * sets error type 1 on the empty layout.
     */
    private void initDbSession() {

        asyncSession = AppContext.getInstance().getDaoMaster().newSession().startAsyncSession();
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    mAdapter.setMockSource(dataList);
                    llLoading.setVisibility(View.GONE);
                } else {
                    TLog.log("BookShelf", "initDbSession");
                    emptyLayout.setErrorType(1);
                }
            }
        });

    }

    /**
     * Builds the bottom action bar once: full width, content height, sliding animation, and two
     * buttons for delete and cancel.
     */
    private void initPopupWindow() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom, null);
        rlCancel = popupView.findViewById(R.id.container_cancel);
        rlDelete = popupView.findViewById(R.id.container_delete);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        // Neither outside touchable nor focusable, so the shelf underneath keeps taking touches
        // for checking books while the bar is shown; hideEditMode is what dismisses it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setContentView(popupView);
        // Delete first asks for confirmation in a custom dialog; only its OK button sends the
        // checked ids.
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log(TAG, "containerDelete  click");
                AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
                TextView textView = (TextView) customview.findViewById(R.id.tv_context);
                textView.setText("请确认是否删除？");
                adb.setView(customview);
                adb.setCancelable(true);
                final AlertDialog dialog = adb.create();
                dialog.show();

                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();   //获取对话框当前的参数值


                // Dialog size is derived from the screen width only: with width 1080, height
                // becomes 486 and width 918.
                int x = getActivity().getWindowManager().getDefaultDisplay().getWidth();//获取宽
                int y = getActivity().getWindowManager().getDefaultDisplay().getHeight();//获取高
                lp.height = (int) (x * 0.45);
                lp.width = (int) (x * 0.85);
                dialog.getWindow().setAttributes(lp);         //设置生效
                dialog.getWindow().setAttributes(lp);
                // A transparent window background lets only the custom layout's own shape show.
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String id = "";

                        // Joins checked ids with commas: ids 12 and 34 give "12,34", the format
                        // deleteBook sends as books and deleteBookFromDb splits again. Nothing
                        // checked leaves the string empty.
                        if (mAdapter.getCheckedDta().size() > 0) {
                            for (int i = 0; i < mAdapter.getCheckedDta().size(); i++) {
                                if (i == 0)
                                    id = id + mAdapter.getCheckedDta().get(i).getTextbookId();
                                else
                                    id = id + "," + mAdapter.getCheckedDta().get(i).getTextbookId();
                            }
                        }
                        // Local rows are not touched here; deleteBook removes them only after a
                        // 200 reply.
                        deleteBook(id);
                    }
                });
                customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        // Cancel drops the selection and asks the adapter to leave edit mode.
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getCheckedDta().clear();
                mAdapter.setEditMode(false);
            }
        });
    }


    /*改变屏幕透明度 0.0f - 1.0f*/
    public void backgroundAlpha(float bgAlpha) {
        // Changes to the window's layout params take effect only when passed back through
        // setAttributes; alpha fades the whole activity window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Called from the observer callbacks so the delete button is enabled only while at least one
     * book is checked.
     */
    private void setBottomEnable(boolean enable) {
        TLog.log("BookShelfAdapter", "setBottomEnable enable:" + enable);
        rlDelete.setEnabled(enable);
    }

    /**
     * Hides both delete-list buttons while the bar is shown; hideEditMode shows them again.
     */
    private void showEditMode() {
        iv_join_delete_list.setVisibility(View.GONE);
        iv_join_delete_list1.setVisibility(View.GONE);

        // The bar is anchored at the bottom center of the shelf container.
        if (popupWindow != null)
            popupWindow.showAtLocation(flContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Undoes showEditMode and also resets count and the checked list, so the next edit session
     * starts with nothing selected.
     */
    public void hideEditMode() {
        iv_join_delete_list1.setVisibility(View.VISIBLE);
        iv_join_delete_list.setVisibility(View.VISIBLE);
        count = 0;
        mAdapter.getCheckedDta().clear();

        if (popupWindow != null)
            popupWindow.dismiss();

    }

    private void requestBookData() {
        // Last stored update time of this uid, or 0 when the uid has none, sent as the updated
        // parameter.
        String updated = getBookUpdateTimeDao() + "";
        TLog.log(TAG, "updated:" + updated);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("updated", updated);
        String url = AppContext.getInstance().getBaseURL() + "Book/updateBookShelfWithGZip";
        // Ten-second connect timeout; the request is tagged with the context so onPause can cancel
        // it.
        OkHttpUtils.post().params(params).tag(getContext()).url(url).build().connTimeOut(1000 * 10).execute(new Callback<ResultBean<BookShelfInfo>>() {

            @Override
            public ResultBean<BookShelfInfo> parseNetworkResponse(Response response, int id) throws Exception {
                // TypeToken keeps the generic BookShelfInfo type for Gson; the body is read once
                // as a string.
                Type type = new TypeToken<ResultBean<BookShelfInfo>>() {
                }.getType();
                ResultBean<BookShelfInfo> data =
                        AppContext.createGson().fromJson(
                                response.body().string(),
                                type
                        );
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (dataList.size() > 0) {
                    addEmptyBook(dataList);
                    saveCatalogList();
                    mAdapter.setMockSource(dataList);
                    llLoading.setVisibility(View.GONE);
                } else {
                    if (isAdded()) {
                        llLoading.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(1);
                    }
                }

            }

            @Override
            public void onResponse(ResultBean<BookShelfInfo> response, int id) {
                // Code 200 applies the sync, -6 opens the login screen, and any other code goes to
                // onError; nothing happens once the fragment is detached.
                if (response != null) {
                    if (isAdded()) {
                        switch (response.getCode()) {
                            case 200:
                                // The quote block changes only when a picture is sent; content and
                                // author are each set only when non-empty, so missing parts keep
                                // their previous text.
                                if (response.getData().getFamousRemark() != null && !StringUtils.isEmpty(response.getData().getFamousRemark().getPic())) {
                                    picUrl = response.getData().getFamousRemark().getPic();
                                    if (!StringUtils.isEmpty(response.getData().getFamousRemark().getContent())) {
                                        tvWisdom.setText(response.getData().getFamousRemark().getContent());
                                    }
                                    if (!StringUtils.isEmpty(response.getData().getFamousRemark().getAuthor())) {
                                        tvAuthor.setText("——" + response.getData().getFamousRemark().getAuthor());
                                    }
                                } else {
                                    picUrl = "";
                                }
                                // Loads picUrl with img_shujia_mingyan as placeholder and error
                                // image, so an empty url shows that drawable.
                                ImageLoader.loadImage(Glide.with(getContext()), img_booktips, picUrl, R.drawable.img_shujia_mingyan, R.drawable.img_shujia_mingyan, false);
                                // Stored in the field, which the transaction below and any later
                                // onError read.
                                bookList = response.getData().getBookUpdate();
                                bookUpdateTime = new BookUpdateTime();
                                bookUpdateTime.setUid(AppContext.getInstance().getLoginUid());
                                // Taken from this reply on the main thread, before the transaction
                                // that writes it.
                                bookUpdateTime.setBookUpdateTime(response.getData().getCurrentTime());
                                // The sync body runs on greenDAO's async thread inside one
                                // transaction, so the book changes and the new update time commit
                                // together. If it fails, nothing is kept, and the session listener
                                // shows the error layout, whose tap refreshes with the old time. dataList is rebuilt
                                // here off the main thread and reaches the adapter only in that
                                // listener.
                                asyncSession.runInTx(new Runnable() {
                                    @Override
                                    public void run() {
                                        // delFlag 1 removes the row keyed uid plus textbookId if
                                        // it exists; any other flag inserts or replaces it with
                                        // bookGroupId 0 and an empty category, so a book sent here
                                        // is written outside any folder.
                                        if (bookList.size() > 0) {
                                            for (int i = 0; i < bookList.size(); i++) {
                                                iReaderMockData = new BookShelfDB();
                                                iReaderMockData.setUid(AppContext.getInstance().getLoginUid());
                                                iReaderMockData.setTextbookId(bookList.get(i).getTextbookId());
                                                iReaderMockData.setTname(bookList.get(i).getTname());
                                                iReaderMockData.setAuthor(bookList.get(i).getAuthor());
                                                iReaderMockData.setCover_pic(bookList.get(i).getCover_pic());
                                                iReaderMockData.setPubName(bookList.get(i).getPubName());
                                                iReaderMockData.setBookGroupId(0L);
                                                iReaderMockData.setCategory("");
                                                // Key used by load and deleteByKey: uid "7" with
                                                // textbook "abc" gives "7abc".
                                                iReaderMockData.setUidAndBookId(AppContext.getInstance().getLoginUid() + bookList.get(i).getTextbookId());
                                                if (bookList.get(i).getDelFlag() == 1) {
                                                    if (getBookDao().load(AppContext.getInstance().getLoginUid() + bookList.get(i).getTextbookId()) != null) {
                                                        getBookDao().deleteByKey(AppContext.getInstance().getLoginUid() + bookList.get(i).getTextbookId());
                                                    }
                                                } else {
                                                    getBookDao().insertOrReplace(iReaderMockData);
                                                }

                                            }
                                        }
                                        // Written in the same transaction as the book rows, so the
                                        // next request sends this reply's time.
                                        AppContext.getInstance().getDaoSession().getBookUpdateTimeDao().insertOrReplace(bookUpdateTime);

                                        // Order matters: the rebuild runs after the writes so
                                        // dataList reflects them, the add tile then goes last, and
                                        // catalogs and verified books of this batch are stored
                                        // afterwards.
                                        queryBookData();
                                        addEmptyBook(dataList);
                                        saveCatalogList();
                                    }
                                });
                                break;
                            case -6:
                                // -6 opens the login screen and leaves the shelf as it is.
                                UIHelper.showLoginActivity(getContext());
                                break;
                            default:
                                onError(null, null, 0);
                                break;
                        }
                    }
                } else {
                    onError(null, null, 0);
                }
            }

        });
    }

    /**
     * Rebuilds dataList from the uid's rows in query order. A row with empty category and
     * bookGroupId 0 becomes a single book; any other row creates a folder for its bookGroupId the
     * first time that id appears, filled with every row of that group, and later rows of the same
     * group are skipped. Rows A(0), B(5), C(5) give [A, folder 5 with B and C].
     */
    private void queryBookData() {
        dataList.clear();
        dbBookInfoList = loadBookDataFromDB();
        if (dbBookInfoList != null && dbBookInfoList.size() > 0) {
            for (int i = 0; i < dbBookInfoList.size(); i++) {
                // Reset for each row, since it only records whether this row's folder already
                // exists.
                hasFloder = false;
                // Both parts must hold for a single book; a row with a category or a non-zero
                // group id takes the folder path.
                if (StringUtils.isEmpty(dbBookInfoList.get(i).getCategory()) && dbBookInfoList.get(i).getBookGroupId() == 0) {
                    IReaderMockData iReaderMockData = new IReaderMockData();
                    // Concatenating with an empty string stores a string for each field; a null
                    // field becomes the text "null".
                    iReaderMockData.setCover_pic(loadBookDataFromDB().get(i).getCover_pic() + "");
                    iReaderMockData.setTname(loadBookDataFromDB().get(i).getTname() + "");
                    iReaderMockData.setTextbookId(loadBookDataFromDB().get(i).getTextbookId() + "");
                    iReaderMockData.setAuthor(loadBookDataFromDB().get(i).getAuthor() + "");
                    iReaderMockData.setPubName(loadBookDataFromDB().get(i).getPubName() + "");
                    dataList.add(iReaderMockData);
                } else {
                    // Looks for a folder already built for this row's bookGroupId.
                    if (dataList != null && dataList.size() > 0) {
                        for (int j = 0; j < dataList.size(); j++) {
                            if (dataList.get(j) instanceof IReaderMockDataGroup) {
                                IReaderMockDataGroup iReaderMockDataGroup = (IReaderMockDataGroup) dataList.get(j);
                                if (iReaderMockDataGroup.getBookGroupId() == loadBookDataFromDB().get(i).getBookGroupId()) {
                                    hasFloder = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!hasFloder) {
                        IReaderMockDataGroup mockDataGroup = new IReaderMockDataGroup();
                        bookGroupList.clear();
                        // Fetches every row of this uid with the same bookGroupId to fill the new
                        // folder.
                        bookGroupList = getBookDao().queryBuilder().where(BookShelfDBDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()), BookShelfDBDao.Properties.BookGroupId.eq(dbBookInfoList.get(i).getBookGroupId())).list();
                        mockDataGroup.setCategory(loadBookDataFromDB().get(i).getCategory());
                        mockDataGroup.setBookGroupId(loadBookDataFromDB().get(i).getBookGroupId());
                        // A folder is added only when its group query returns rows; an empty
                        // result adds nothing.
                        if (bookGroupList != null && bookGroupList.size() > 0) {
                            for (int j = 0; j < bookGroupList.size(); j++) {
                                IReaderMockData iReaderMockData = new IReaderMockData();
                                iReaderMockData.setPubName(bookGroupList.get(j).getPubName());
                                iReaderMockData.setTname(bookGroupList.get(j).getTname());
                                iReaderMockData.setAuthor(bookGroupList.get(j).getAuthor());
                                iReaderMockData.setTextbookId(bookGroupList.get(j).getTextbookId());
                                iReaderMockData.setCover_pic(bookGroupList.get(j).getCover_pic());
                                mockDataGroup.addChild(iReaderMockData);
                            }
                            dataList.add(mockDataGroup);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the comma-joined ids as books. The request is untagged, so onPause does not cancel it.
     */
    private void deleteBook(final String bookid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("books", bookid);
        String url = AppContext.getInstance().getBaseURL() + "Book/removeBook";
        OkHttpUtils.post().params(params).url(url).build().execute(new Callback<ResultBean>() {

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                // The raw ResultBean type is enough here because only the code is read.
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                ResultBean data =
                        AppContext.createGson().fromJson(
                                response.body().string(),
                                type
                        );
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure shows a toast only while attached; the selection and local rows stay as
                // they were.
                if (isAdded()) {
                    AppContext.showToast(R.string.book_delete_failed);
                }
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                if (response != null) {
                    if (isAdded()) {
                        switch (response.getCode()) {
                            case 200:
                                // The adapter drops the checked books and leaves edit mode, then
                                // the matching local rows are deleted.
                                AppContext.showToast(R.string.book_delete_success);
                                mAdapter.removeAllCheckedBook();
                                mAdapter.setEditMode(false);
                                deleteBookFromDb(bookid);

                                break;
                            case -6:
                                // Finishes the host activity before opening login.
                                getActivity().finish();
                                UIHelper.showLoginActivity(getContext());
                                break;
                            default:
                                onError(null, null, 0);
                                break;
                        }
                    }
                } else {
                    onError(null, null, 0);
                }
            }
        });
    }

    /**
     * Splits the joined ids and deletes each row by uid plus id: "12,34" with uid 7 deletes keys
     * "712" and "734".
     */
    private void deleteBookFromDb(String bookid) {
        String ids[] = bookid.split(",");
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                getBookDao().deleteByKey(AppContext.getInstance().getLoginUid() + ids[i]);
            }
        }
    }

    /**
     * Appends one add_book tile to dataList unless the given list already has an item whose cover
     * is add_book, so repeated calls keep a single tile. Callers pass dataList itself, so the
     * check and the append see the same list.
     */
    private void addEmptyBook(List<IReaderMockData> mockDataList) {
        boolean hasEmptyBook = false;
        for (IReaderMockData mockData : mockDataList) {
            if ("add_book".equals(mockData.getCover_pic() + "")) {
                hasEmptyBook = true;
                break;
            }
        }
        if (!hasEmptyBook) {
            IReaderMockData iReaderMockData = new IReaderMockData();
            iReaderMockData.setAuthor("");
            iReaderMockData.setCover_pic("add_book");
            iReaderMockData.setTextbookId("add_book");
            iReaderMockData.setTname("");
            dataList.add(iReaderMockData);
        }
    }

    /**
     * Stores data from the latest batch: chapter rows are inserted only when no row has that
     * catalogId key, so existing chapters are left untouched; a VerifiedBook row is added once per
     * textbookId.
     */
    private void saveCatalogList() {
        if (bookList.size() > 0) {
            List<BookChapterList> bookChapterLists = new ArrayList<>();
            for (int i = 0; i < bookList.size(); i++) {
                //存储 书籍目录
                List<MyResource.CatalogList> catalogLists = bookList.get(i).getCatalog();
                String bookId = bookList.get(i).getTextbookId();
                if (catalogLists != null && catalogLists.size() != 0) {
                    for (int j = 0; j < catalogLists.size(); j++) {
                        // Chapter rows are keyed by catalogId, as the load argument shows.
                        if (AppContext.getInstance().getDaoSession().getBookChapterListDao().load(catalogLists.get(j).getCatalogId()) == null) {
                            BookChapterList chapter = new BookChapterList();
                            chapter.setChapter_id(catalogLists.get(j).getCatalogId());
                            chapter.setChapter_name(catalogLists.get(j).getCatelogContent());
                            chapter.setBook_code(bookId);
                            chapter.setUid(AppContext.getInstance().getLoginUid());
                            AppContext.getInstance().getDaoSession().getBookChapterListDao().insertOrReplace(chapter);
                        }
                    }
                }
                // VerifiedBook rows are looked up by textbookId alone, not by uid.
                if (getDao().load(bookList.get(i).getTextbookId()) == null) {
                    VerifiedBook verifiedBook = new VerifiedBook();
                    verifiedBook.setBook_code(bookList.get(i).getTextbookId());
                    verifiedBook.setPubName(bookList.get(i).getPubName());
                    verifiedBook.setBook_name(bookList.get(i).getTname());
                    verifiedBook.setAuthor(bookList.get(i).getAuthor());
                    verifiedBook.setCover_pic(bookList.get(i).getCover_pic());
                    verifiedBook.setUid(AppContext.getInstance().getLoginUid());
                    getDao().insertOrReplace(verifiedBook);
                }

            }

        }
    }

    /**
     * Persists the adapter's current layout: each folder child is written with the folder's
     * bookGroupId and category, each single book with 0 and an empty category. insertOrReplace on
     * the uid plus id key means moving a book between folders overwrites its row; books absent
     * from the list keep their rows.
     */
    private void saveBookData(List<IReaderMockData> mockDataList) {
        if (mockDataList != null && mockDataList.size() > 0) {
            for (int i = 0; i < mockDataList.size(); i++) {
                TLog.log(TAG, mockDataList.get(i).getTextbookId() + "");
                // The add tile is recognised by its textbookId and never written.
                if (!"add_book".equals(mockDataList.get(i).getTextbookId() + "")) {
                    BookShelfDB bookShelfDB = new BookShelfDB();
                    if (mockDataList.get(i) instanceof IReaderMockDataGroup) {
                        IReaderMockDataGroup mockDataGroup = (IReaderMockDataGroup) mockDataList.get(i);
                        for (IReaderMockData mockData : mockDataGroup.getmChild()) {
                            BookShelfDB shelfDB = new BookShelfDB();
                            shelfDB.setUid(AppContext.getInstance().getLoginUid());
                            shelfDB.setTextbookId(mockData.getTextbookId());
                            shelfDB.setTname(mockData.getTname() + "");
                            shelfDB.setAuthor(mockData.getAuthor() + "");
                            shelfDB.setCover_pic(mockData.getCover_pic() + "");
                            shelfDB.setPubName(mockData.getPubName());
                            shelfDB.setBookGroupId(mockDataGroup.getBookGroupId());
                            shelfDB.setCategory(mockDataGroup.getCategory());
                            shelfDB.setUidAndBookId(AppContext.getInstance().getLoginUid() + mockData.getTextbookId());
                            getBookDao().insertOrReplace(shelfDB);
                        }
                    } else {
                        bookShelfDB.setUid(AppContext.getInstance().getLoginUid());
                        bookShelfDB.setTextbookId(mockDataList.get(i).getTextbookId() + "");
                        bookShelfDB.setTname(mockDataList.get(i).getTname() + "");
                        bookShelfDB.setAuthor(mockDataList.get(i).getAuthor() + "");
                        bookShelfDB.setCover_pic(mockDataList.get(i).getCover_pic() + "");
                        bookShelfDB.setPubName(mockDataList.get(i).getPubName() + "");
                        bookShelfDB.setBookGroupId(0L);
                        bookShelfDB.setCategory("");
                        bookShelfDB.setUidAndBookId(AppContext.getInstance().getLoginUid() + mockDataList.get(i).getTextbookId());
                        getBookDao().insertOrReplace(bookShelfDB);
                    }
                }

            }
        }


    }

    /**
     * All rows of the current uid; queryBookData relies on this order for folder placement.
     */
    private List<BookShelfDB> loadBookDataFromDB() {
        List<BookShelfDB> shelfDBList = getBookDao().queryBuilder().where(BookShelfDBDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list();
        return shelfDBList;
    }

    private VerifiedBookDao getDao() {
        return AppContext.getInstance().getDaoSession().getVerifiedBookDao();
    }

    private BookShelfDBDao getBookDao() {
        return AppContext.getInstance().getDaoSession().getBookShelfDBDao();
    }

    /**
     * Returns the time of the first row found for the uid, or 0 when there is none.
     */
    private long getBookUpdateTimeDao() {
        List<BookUpdateTime> bookUpdateTimes = AppContext.getInstance().getDaoSession().getBookUpdateTimeDao().queryBuilder().where(BookUpdateTimeDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list();
        if (bookUpdateTimes != null && bookUpdateTimes.size() > 0) {
            return bookUpdateTimes.get(0).getBookUpdateTime();
        }
        return 0;
    }

    private void bindingAdapter() {
        final float density = getResources().getDisplayMetrics().density;
        mAdapter.registerObserver(new BookShelfAdapter.IReaderObserver() {
            @Override
            public void onChecked(boolean isChecked) {
                // Adds 1 for each check and subtracts 1 for each uncheck.
                count += isChecked ? 1 : -1;
                TLog.log("BookShelfAdapter", "onChecked isChecked:" + isChecked + ",count:" + count + ",getCheckedDta:" + mAdapter.getCheckedDta().size());
                // The delete button follows the size of the checked list, not count.
                if (mAdapter.getCheckedDta() != null && mAdapter.getCheckedDta().size() == 0) {
                    setBottomEnable(false);
                } else if (mAdapter.getCheckedDta() != null && mAdapter.getCheckedDta().size() > 0) {
                    setBottomEnable(true);
                }
                // The joined id string here is built only for the log.
                if (mAdapter.getCheckedDta().size() > 0) {
                    String id = "";
                    for (int i = 0; i < mAdapter.getCheckedDta().size(); i++) {
                        if (i == 0)
                            id = id + mAdapter.getCheckedDta().get(i).getTextbookId();
                        else
                            id = id + "," + mAdapter.getCheckedDta().get(i).getTextbookId();
                    }
                    TLog.log(TAG, "bookId:" + id);
                }
            }

            @Override
            public void onEditChanged(boolean inEdit) {
                TLog.log("BookShelfAdapter", "onEditChanged inEdit:" + inEdit + ",mAdapter.getCheckedDta()" + mAdapter.getCheckedDta().size());
                // Entering edit mode syncs the delete button with the current selection; leaving
                // it hides the bar and clears the selection.
                if (inEdit) {
                    if (mAdapter.getCheckedDta() != null && mAdapter.getCheckedDta().size() == 0) {
                        setBottomEnable(false);
                    } else if (mAdapter.getCheckedDta() != null && mAdapter.getCheckedDta().size() > 0) {
                        setBottomEnable(true);
                    }

                    // When the adapter holds exactly one entry, for example only the add_book
                    // tile, the bar is not shown.
                    if (mAdapter.getMockSource().size() != 1)
                        showEditMode();
                } else
                    hideEditMode();

            }

            @Override
            public void onRestore() {
                // Resets the toggle count and disables delete.
                count = 0;
                TLog.log("BookShelf", "IReaderObserver onRestore");
                setBottomEnable(false);
            }

            @Override
            public void onHideSubDialog() {
                // Collapses the open folder container and refreshes the folder's sub-adapter if
                // there is one.
                mBinding.classifyView.hideSubContainer();
                TLog.log("BookShelf", "IReaderObserver onHideSubDialog");
                if (mAdapter.getSubAdapter() != null)
                    mAdapter.getSubAdapter().notifyDataSetChanged();
            }
        });
        // The adapter is attached after the observer is registered, so its first callbacks reach
        // this fragment.
        mBinding.classifyView.setAdapter(mAdapter);
        mBinding.classifyView.setDebugAble(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the adapter's layout before the fragment goes to the background, so queryBookData
        // can rebuild the folders on the next refresh.
        if (mAdapter != null && mAdapter.getMockSource() != null) {
            TLog.log(TAG, "onPause:" + mAdapter.getMockSource().size());
            saveBookData(mAdapter.getMockSource());
            // An open folder dialog is closed on pause.
            if (mAdapter.getSubDialog() != null && mAdapter.getSubDialog().isShowing()) {
                mAdapter.getSubDialog().dismiss();
            }
        }
        // Cancels only the tagged book sync; delete and test-question requests continue.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

    @Override
    public void onVerifyClick() {
        // Opens the scanner with TYPE 1 for result, request code 10.
        Intent intent = new Intent(getContext(), MipcaActivityCapture.class);
        intent.putExtra("TYPE", 1);
        startActivityForResult(intent, 10);
    }

    /**
     * Runs on every onResume and on taps on the empty layout.
     * Each call also resyncs test questions.
     */
    public void onRefresh() {
        // The loading layout stays visible until the session listener or onError hides it.
        llLoading.setVisibility(View.VISIBLE);
        requestBookData();
        //书架页刷新时对练习数据进行同步
        updateTestQuestion();
    }

    @Override
    public void onBookClick(String tname, String bookId, String bookCover, BookShelfAdapter.ViewHolder viewHolder, int index) {
        // Records the book as the uid's most recently opened one in shared preferences, then opens
        // the chapter screen with its name, id and cover.
        IReaderMockData iReaderMockData = new IReaderMockData();
        iReaderMockData.setTextbookId(bookId);
        iReaderMockData.setCover_pic(bookCover);
        iReaderMockData.setTname(tname);
        SharedPreferencesUtils.putObject(getContext(), "recently_book", "recently_book" + AppContext.getInstance().getLoginUid(), iReaderMockData);
        intent = new Intent(getActivity(), NewBookChapterActivity.class);
        intent.putExtra("BOOK_NAME", tname);
        intent.putExtra("BOOK_ID", bookId);
        intent.putExtra("BOOK_COVER", bookCover);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen starts a fresh sync.
        onRefresh();
        TLog.log("BookShelf", "onResume");
    }

    private void updateTestQuestion() {
        // All MyTestStatu rows of the uid, used for the updated parameter.
        QueryBuilder<MyTestStatu> where = getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
        List<MyTestStatu> list = where.list();
        if (list.size() > 0) {
            // The last row in query order supplies the time; with no rows the field keeps its
            // previous value.
            currentTime = list.get(list.size() - 1).getCurrentTime();
        }
        // Defaults to false, so a missing key never triggers the wipe. When true, the flag is
        // cleared, the three test tables are emptied and the sync starts again from "0".
        boolean isFirst = SharedPreferencesUtils.getBoolean(getContext(), "KEY_FRIST_START", false);
        //如果是第一次启动则删除原数据刷新
        if (isFirst) {
            SharedPreferencesUtils.putBoolean(getContext(), "KEY_FRIST_START", false);
            getMyTestStatuDao().deleteAll();
            getMyTestErrorDao().deleteAll();
            getMyTestDao().deleteAll();
            currentTime = "0";
        }
        String updateSelfTest = AppContext.getInstance().getBaseURL() + "Resource/updateSelfTestWithGZip";
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("sysModel", "1");
        params.put("updated", currentTime);
        params.put("showType", "1");
        // Untagged, and failures are ignored, so a failed sync leaves the stored questions as they
        // are.
        OkHttpUtils.post().params(params).url(updateSelfTest).build().execute(new Callback<ResultBean<UpdateTestQusetion>>() {

            @Override
            public ResultBean<UpdateTestQusetion> parseNetworkResponse(Response response, int i) throws Exception {
                Type type = new TypeToken<ResultBean<UpdateTestQusetion>>() {
                }.getType();
                ResultBean<UpdateTestQusetion> data =
                        AppContext.createGson().fromJson(
                                response.body().string(),
                                type
                        );
                return data;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(ResultBean<UpdateTestQusetion> response, int id) {
                if (response != null && response.getCode() == 200 && response.getData() != null) {
                    // This local currentTime hides the field; the field is not set from the reply,
                    // and the next request reads the time back from the stored rows.
                    final String currentTime = response.getData().getCurrentTime();
                    final List<MyTest.SelfTestListBean> list = response.getData().getList();
                    // A separate session without a listener, so finishing this transaction does
                    // not touch the shelf UI or the book session's listener.
                    AsyncSession asyncSession = AppContext.getInstance().getDaoSession().startAsyncSession();
                    asyncSession.runInTx(new Runnable() {
                        @Override
                        public void run() {
                            TLog.log("BookShelfActivity", "thread 1111");
                            // The batch is skipped when the uid's stored row count equals the
                            // number of items returned; only counts are compared, so 20 stored
                            // rows and 20 returned items write nothing even if contents differ.
                            if (getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list() != null && getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size() == list.size()) {
                                return;
                            } else {
                                TLog.log("BookShelfActivity", "thread 2222");
                                // Rows of an earlier sync are not written again (they may just have
                                // been deleted above).
                                myTestStatuList.clear();
                                // Each returned question is handled in order within the one
                                // transaction.
                                for (int i = 0; i < list.size(); i++) {
                                    where1 = getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.TIdAndUid.eq(list.get(i).getId() + AppContext.getInstance().getLoginUid()));
                                    // delFlag "2" deletes the stored status row of this question.
                                    if (getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.TIdAndUid.eq(list.get(i).getId() + AppContext.getInstance().getLoginUid())).list().size() != 0) {
                                        if (list.get(i).getDelFlag().equals("2")) {
                                            getMyTestStatuDao().delete(where1.list().get(0));
                                        }
                                    }
                                    // The same flag also deletes the question's row in the error
                                    // table.
                                    if (getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TIdAndUid.eq(list.get(i).getId() + AppContext.getInstance().getLoginUid())).list().size() != 0) {
                                        QueryBuilder<MyTestError> where2 = getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TIdAndUid.eq(list.get(i).getId() + AppContext.getInstance().getLoginUid()));
                                        if (list.get(i).getDelFlag().equals("2")) {
                                            getMyTestErrorDao().delete(where2.list().get(0));
                                        }
                                    }
                                    // Questions not flagged "2" are updated or created.
                                    if (!list.get(i).getDelFlag().equals("2")) {
                                        if (where1.list().size() > 0) {
                                            if (where1.list().get(0).getTIdAndUid().equals(list.get(i).getId() + AppContext.getInstance().getLoginUid())) {
                                                MyTestStatu myTestStatu = where1.list().get(0);
                                                // An existing row has its answer state reset (statu
                                                // "0", isFrom "0", empty selectAnswer, not
                                                // collected) and its content refreshed from the
                                                // server.
                                                myTestStatu.setStatu("0");
                                                myTestStatu.setIsFrom("0");
                                                myTestStatu.setSelectAnswer("");
                                                // Only the last item carries the server time; the
                                                // others get "0". With three items, indices 0 and 1
                                                // store "0" and index 2 stores the reply's time.
                                                if (i == list.size() - 1) {
                                                    myTestStatu.setCurrentTime(currentTime);
                                                } else {
                                                    myTestStatu.setCurrentTime("0");
                                                }
                                                myTestStatu.setIsCollect(false);
                                                String s1 = AppContext.createGson().toJson(list.get(i).getAnswerList());
                                                myTestStatu.setAnswerList(s1);
                                                myTestStatu.setTitle(list.get(i).getTitle());
                                                myTestStatu.setAnalyse(list.get(i).getAnalyse());
                                                myTestStatu.setCorrectAnswer(list.get(i).getCorrectAnswer());
                                                myTestStatu.setSort(list.get(i).getSort());
                                                myTestStatu.setCatalogId(list.get(i).getBelongChapter());
                                                myTestStatu.setTSubject(list.get(i).gettSubject());

                                                myTestStatuList.add(myTestStatu);
                                            } else {
                                                // A new row gets the uid, textbookId and the key
                                                // made of question id plus uid.
                                                MyTestStatu myTestStatu = new MyTestStatu();
                                                myTestStatu.setUid(AppContext.getInstance().getLoginUid());
                                                myTestStatu.setAnalyse(list.get(i).getAnalyse());
                                                myTestStatu.setCatalogId(list.get(i).getBelongChapter());
                                                myTestStatu.setCorrectAnswer(list.get(i).getCorrectAnswer());
                                                myTestStatu.setTextbookId(list.get(i).getTextbookId());
                                                myTestStatu.setTSubject(list.get(i).gettSubject());
                                                myTestStatu.setStatu("0");
                                                myTestStatu.setIsFrom("0");
                                                myTestStatu.setSelectAnswer("");
                                                if (i == list.size() - 1) {
                                                    myTestStatu.setCurrentTime(currentTime);
                                                } else {
                                                    myTestStatu.setCurrentTime("0");
                                                }
                                                myTestStatu.setIsCollect(false);
                                                myTestStatu.setTId(list.get(i).getId() + "");
                                                String s1 = AppContext.createGson().toJson(list.get(i).getAnswerList());
                                                myTestStatu.setAnswerList(s1);
                                                myTestStatu.setTitle(list.get(i).getTitle());
                                                myTestStatu.setSort(list.get(i).getSort());
                                                myTestStatu.setTIdAndUid(list.get(i).getId() + AppContext.getInstance().getLoginUid());

                                                myTestStatuList.add(myTestStatu);
                                            }
                                        } else {
                                            // No stored row: a new one is built with the question
                                            // id plus uid as its TIdAndUid key.
                                            MyTestStatu myTestStatu = new MyTestStatu();
                                            myTestStatu.setUid(AppContext.getInstance().getLoginUid());
                                            myTestStatu.setAnalyse(list.get(i).getAnalyse());
                                            myTestStatu.setCatalogId(list.get(i).getBelongChapter());
                                            myTestStatu.setCorrectAnswer(list.get(i).getCorrectAnswer());
                                            myTestStatu.setTextbookId(list.get(i).getTextbookId());
                                            myTestStatu.setTSubject(list.get(i).gettSubject());
                                            myTestStatu.setStatu("0");
                                            myTestStatu.setIsFrom("0");
                                            myTestStatu.setSelectAnswer("");
                                            if (i == list.size() - 1) {
                                                myTestStatu.setCurrentTime(currentTime);
                                            } else {
                                                myTestStatu.setCurrentTime("0");
                                            }
                                            myTestStatu.setIsCollect(false);
                                            myTestStatu.setTId(list.get(i).getId() + "");
                                            myTestStatu.setAnswerList(AppContext.createGson().toJson(list.get(i).getAnswerList()));
                                            myTestStatu.setTitle(list.get(i).getTitle());
                                            myTestStatu.setSort(list.get(i).getSort());
                                            myTestStatu.setTIdAndUid(list.get(i).getId() + AppContext.getInstance().getLoginUid());

                                            myTestStatuList.add(myTestStatu);
                                        }
                                    }
                                }
                                TLog.log("BookShelfActivity", "thread 333 insert myTestStatuList:" + myTestStatuList.size());
                                // The whole batch is written in one call inside the transaction.
                                getMyTestStatuDao().insertOrReplaceInTx(myTestStatuList);
                            }
                        }

                    });


                }
            }

        });
    }

    /**
     * Each getter fetches the DAO from the application's shared session on every call.
     */
    public MyTestErrorDao getMyTestErrorDao() {
        return AppContext.getInstance().getDaoSession().getMyTestErrorDao();
    }

    public MyTestStatuDao getMyTestStatuDao() {
        return AppContext.getInstance().getDaoSession().getMyTestStatuDao();
    }

    private MyTestDao getMyTestDao() {
        return AppContext.getInstance().getDaoSession().getMyTestDao();
    }
}
