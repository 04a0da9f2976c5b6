/*
 * Shows the user's deleted books in a three-column staggered grid and lets them select some and
 * restore them. requestData posts token and uid to Book/delList, parses the reply with the type
 * from getType and passes the list to setListData. initData registers an adapter observer:
 * checking items or entering edit mode shows the bottom bar, and the recover button is enabled
 * only while at least one book is checked. Recover asks for confirmation, joins the checked ids
 * with commas, posts them to Book/resumeBook and reloads the list on code 200. initData depends on
 * getRecyclerAdapter having run first, because that is the only place the adapter field is
 * assigned.
 */
package com.garravo.xm.fragment.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.DeleteBookListAdapter;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.base.BaseRecyclerViewFragment;
import com.garravo.xm.bean.BookUpdateInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.TLog;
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
 * 回收站
 *
 */
public class DeleteBookListFragment extends BaseRecyclerViewFragment<BookUpdateInfo> {
    /**
     * These fields are filled by the generated binder; the bottom bar holds the cancel and recover
     * buttons and is visible only in edit mode.
     */
    @Bind(R.id.ll_bottom_view)
    LinearLayout ll_bottom_view;
    @Bind(R.id.container_cancel)
    RelativeLayout container_cancel;
    @Bind(R.id.container_recover)
    RelativeLayout container_recover;
    /**
     * Tally of check events: onChecked adds one per check and subtracts one per uncheck, and
     * cancel, confirm and onRestore reset it to zero.
     */
    private int count;
    /**
     * Kept with its concrete type so the checked-item list, edit mode and observer methods can be
     * reached.
     */
    DeleteBookListAdapter deleteBookListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delete_book_list;
    }

    @Override
    protected BaseRecyclerAdapter<BookUpdateInfo> getRecyclerAdapter() {
        deleteBookListAdapter = new DeleteBookListAdapter(getContext());
        return deleteBookListAdapter;
    }

    @Override
    protected Type getType() {
        // The anonymous subclass captures the full generic type, so Gson can build the nested list
        // of BookUpdateInfo when requestData passes it to fromJson.
        return new TypeToken<ResultBean<List<BookUpdateInfo>>>() {
        }.getType();
    }

    /**
     * Empty because requestData sends no page parameter, so the whole list arrives in one request.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void initData() {
        super.initData();
        deleteBookListAdapter.setOnItemClickListener(this);
        deleteBookListAdapter.registerObserver(new DeleteBookListAdapter.IReaderObserver() {

            @Override
            public void onChecked(boolean isChecked) {
                // For example, checking two books and then unchecking one leaves count at 1.
                count = isChecked?count + 1 : count - 1;

                //编辑模式中，判断是否为编辑模式，通知底部栏响应变化
                if (deleteBookListAdapter.getCheckedDta() != null && deleteBookListAdapter.getCheckedDta().size() == 0) {
                    setBottomEnable(false);
                } else if (deleteBookListAdapter.getCheckedDta() != null && deleteBookListAdapter.getCheckedDta().size() > 0) {
                    setBottomEnable(true);
                }
                // Builds the ids in list order for the log only; checked ids 12 and 15 give
                // "12,15".
                String bookId = "";
                if (deleteBookListAdapter.getCheckedDta().size() > 0) {
                    for (int i = 0; i < deleteBookListAdapter.getCheckedDta().size(); i++) {
                        if (i == 0)
                            bookId += deleteBookListAdapter.getCheckedDta().get(i).getTextbookId();
                        else
                            bookId += "," + deleteBookListAdapter.getCheckedDta().get(i).getTextbookId();
                    }
                    TLog.log(getClass().getName(), "bookId:" + bookId);
                }
            }

            @Override
            public void onEditChanged(boolean inEdit) {
                TLog.log("BookShelfAdapter", "onEditChanged inEdit:" + inEdit + ",mAdapter.getCheckedDta()" + deleteBookListAdapter.getCheckedDta().size());
                // The recover button is set from the current selection before the bar appears, so
                // it starts disabled when nothing is checked.
                if (inEdit == true) {
                    if (deleteBookListAdapter.getCheckedDta() != null && deleteBookListAdapter.getCheckedDta().size() == 0) {
                        setBottomEnable(false);
                    } else if (deleteBookListAdapter.getCheckedDta() != null && deleteBookListAdapter.getCheckedDta().size() > 0) {
                        setBottomEnable(true);
                    }
                    showEditMode();
                } else {
                    hideEditMode();
                }
            }

            @Override
            public void onRestore() {
                // The adapter calls this when its selection is reset; the fragment matches that by
                // zeroing count and disabling recover.
                count = 0;
                setBottomEnable(false);
            }
        });
        // Starts the list load only after the observer is registered, so selection events from the
        // loaded items reach the bottom bar.
        mRefreshLayout.onRefresh();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        needRefresh = false;
        container_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves edit mode on both sides, hiding the bar and switching off the
                // adapter's edit mode, and empties the checked list so the next edit starts with
                // nothing selected.
                hideEditMode();
                deleteBookListAdapter.setEditMode(false);
                count = 0;
                deleteBookListAdapter.getCheckedDta().clear();
            }
        });
        container_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverBooks();
            }
        });
    }

    /**
     * Only the dialog's OK button sends the restore request; its cancel button and a tap outside
     * just close it.
     */
    private void recoverBooks() {
        TLog.log(getClass().getName(), "containerDelete  click");
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());

        final View customview = View.inflate(getActivity(), R.layout.custom_delectdialog, null);
        TextView mTitle = (TextView) customview.findViewById(R.id.tv_context);
        mTitle.setText("是否恢复图书？");
        builder.setView(customview);
        builder.setCancelable(true);

        final android.support.v7.app.AlertDialog dialog = builder.create();

        // The window attributes are changed after show(). Both sides come from the screen width:
        // on a 1080-pixel-wide display the dialog is 918 wide and 486 tall.
        dialog.show();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.height = (int) ((double) width * 0.45);
        lp.width = (int) ((double) width * 0.85);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setAttributes(lp);

        // A transparent window background lets only the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Joins the checked ids in list order, so 3, 8 and 21 become "3,8,21"; with
                // nothing checked the string stays empty and is still sent.
                String bookId = "";
                if (deleteBookListAdapter.getCheckedDta().size() > 0) {
                    for (int i = 0; i < deleteBookListAdapter.getCheckedDta().size(); i++) {
                        if (i == 0)
                            bookId += deleteBookListAdapter.getCheckedDta().get(i).getTextbookId();
                        else
                            bookId += "," + deleteBookListAdapter.getCheckedDta().get(i).getTextbookId();
                    }
                }
                recoverBook(bookId);
                // Edit mode and the selection are cleared as soon as the request starts, not when
                // it succeeds, so after a failed restore nothing is left checked.
                deleteBookListAdapter.setEditMode(false);
                count = 0;
                deleteBookListAdapter.getCheckedDta().clear();
            }
        });
        customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a wait dialog that both callbacks hide. The request is tagged with the context so that
     * onDestroy can cancel it.
     */
    private void recoverBook(String bookId) {
        showWaitDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("books", bookId);

        String url = AppContext.getInstance().getBaseURL() + "Book/resumeBook";
        OkHttpUtils.post().params(params).tag(getContext()).url(url).build().execute(new Callback<ResultBean>() {
            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                // Parses only the envelope with no data type, because only the response code is
                // read.
                ResultBean bean = AppContext.createGson().fromJson(body, new TypeToken<ResultBean>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                // The toast is skipped once the fragment is detached.
                if (isAdded())
                    AppContext.showToast(R.string.book_recover_failed);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                hideWaitDialog();
                if (response != null) {
                    if (isAdded())
                        switch (response.getCode()) {
                            case 200:
                                AppContext.showToast(R.string.book_recover_success);
                                //::刷新界面
                                mRefreshLayout.onRefresh();
                                break;
                            case -6:
                                UIHelper.showLoginActivity(getContext());
                                getActivity().finish();
                                break;
                            default:
                                // onError reads none of its arguments, so passing nulls only hides
                                // the wait dialog and shows the failure toast.
                                onError(null, null, 0);
                                break;
                        }
                } else {
                    onError(null, null, 0);
                }
            }
        });
    }

    @Override
    protected void requestData(int catalog) {
        // The request carries only the login token and uid; catalog is not used.
        String url = AppContext.getInstance().getBaseURL() + "Book/delList";

        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());

        OkHttpUtils.post().params(params).url(url).tag(getContext()).build().execute(new Callback<ResultBean<List<BookUpdateInfo>>>() {
            @Override
            public ResultBean<List<BookUpdateInfo>> parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                ResultBean<List<BookUpdateInfo>> bean = AppContext.createGson().fromJson(body, getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onRequestFinish();
                mRefreshLayout.onComplete();
                mAdapter.setState(7, true);//网络错误
                // The full-page error is set only when the list is empty, so items already loaded
                // stay visible after a failed refresh.
                if (mAdapter.getItemCount() == 0) {
                    mErrorLayout.setErrorType(1);
                }
            }

            @Override
            public void onResponse(ResultBean<List<BookUpdateInfo>> response, int id) {
                // A successful reply with null data skips onRequestSuccess but still goes to
                // setListData.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null)
                        onRequestSuccess(pageNum);
                    setListData(response.getData());
                } else if (response != null && response.getCode() == -6) {
                    //用户信息过期
                    AppContext.getInstance().Logout();
                    // Unlike the restore path, this path does not finish the host activity.
                    UIHelper.showLoginActivity(mContext);
                } else if (response != null) {
                    mRefreshLayout.onComplete();
                    mErrorLayout.setErrorType(3);
                    AppContext.showToast(response.getMsg());
                } else {
                    onError(null, null, id);
                }

                onRequestFinish();
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Three columns, scrolling vertically.
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * 编辑模式中，通知底部栏响应变化,根据数据集合来判断底部各个按钮的状态
     */
    private void setBottomEnable(boolean hasOperationBooks) {
        TLog.log("BookShelfAdapter", "setBottomEnable enable:" + hasOperationBooks);
        container_recover.setEnabled(hasOperationBooks);
    }


    public void showEditMode() {
        ll_bottom_view.setVisibility(View.VISIBLE);
    }

    private void hideEditMode() {
        // GONE takes the bar out of the layout, so the grid gets the freed space.
        ll_bottom_view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list or restore request tagged with this context, so its callbacks
        // do not run after the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }

}
