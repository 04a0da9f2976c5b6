/*
 * Lists the logged-in user's downloaded AR resources whose .assetbundle files are present in the
 * AR save directory, inside a DownLoadActivity host. search loads the user's rows from the local
 * database and scans the directory on a background thread, collecting matches in the static
 * assetbundle list. Back on the UI thread it cuts out the requested page of 20 and hands it to the
 * base list as a code-200 ResultBean. A tap either toggles the row in the adapter's static
 * selection map while the host is in edit mode, or opens the AR scan screen. deleteDownloads
 * removes the files of the selected pic names and refreshes, which runs search again.
 */
package com.garravo.xm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.DownLoadAdapter;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.base.BaseGeneralListFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.DownLoadBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.DownLoadArResource;
import com.garravo.xm.greendao.DownLoadArResourceDao;
import com.garravo.xm.ui.DownLoadActivity;
import com.garravo.xm.util.ScreenUtils;
import com.garravo.xm.util.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class DownLoadListFragment extends BaseGeneralListFragment<DownLoadArResource> {

    /**
     * Static and replaced by each search. deleteDownloads also reads it to decide whether to hide
     * the host's clear button.
     */
    public static List<DownLoadArResource> assetbundle;
    private CheckBox checkBox;
    private Cursor mCursor;
    DownLoadActivity mDownLoadActivity;
    /**
     * Raw list of the selected pic names, cleared and refilled by each deleteDownloads call.
     */
    ArrayList arList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to be a DownLoadActivity; any other activity throws
        // ClassCastException here.
        mDownLoadActivity = (DownLoadActivity) context;
    }


    @Override
    protected BaseListAdapter<DownLoadArResource> getListAdapter() {
        mListView.setDivider(new ColorDrawable(Color.parseColor("#f3f4f5"))); // 设置颜色
        mListView.setDividerHeight(ScreenUtils.dp2px(6));
        return new DownLoadAdapter(this);
    }

    @Override
    protected void requestData(int pageNum) {
        // No network request is made: pages are built from the local database and the files on
        // disk.
        search(pageNum);
    }

    @Override
    protected void initData() {
        mCursor = AppContext.getInstance().getDb().query(getDownloadDao().getTablename(), getDownloadDao().getAllColumns(), null, null, null, null, null, null);
        mCursor.close();
        super.initData();
    }

    private DownLoadArResourceDao getDownloadDao() {
        return AppContext.getInstance().getDaoSession().getDownLoadArResourceDao();
    }


    // Lists the user's downloads whose .assetbundle file exists on disk, paged by 20
    private void search(final int pageNum) {
        // The database query runs on the calling thread before the worker starts. Rows are limited
        // to the logged-in uid.
        final List<DownLoadArResource> downloads = (List<DownLoadArResource>) getDownloadDao().queryBuilder().where(DownLoadArResourceDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list();
        assetbundle = new ArrayList<>();
        final ResultBean<List<DownLoadArResource>> bean = new ResultBean<>();
        final String path = AppConfig.AR_SAVE_ASSETS_PATH;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // listFiles returns null when the path is not a readable directory. In that case
                // nothing matches and the empty state is shown.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        String fileName = f.getName();
                        if (fileName.endsWith(".assetbundle")) {
                            for (int i = 0; i < downloads.size(); i++) {
                                // A row matches a file when its pic name, cut by subStringPicName
                                // and lower-cased, plus ".assetbundle" equals the file name. The
                                // break means each file adds at most one row.
                                String arName = StringUtil.subStringPicName(downloads.get(i).getPicName()).toLowerCase();
                                if (fileName.equals(arName + ".assetbundle")) {
                                    assetbundle.add(downloads.get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
                final Activity activity = getActivity();
                // If the fragment has been detached while scanning, the result is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<DownLoadArResource> data = new ArrayList<DownLoadArResource>();
                        // Worked example with 45 matches: page 1 gives items 0 to 19, page 2 gives
                        // 20 to 39, and page 3 gives 40 to 44, because 45 is less than 60. With 20
                        // or fewer matches, every page after the first is empty.
                        if (pageNum == 1) {
                            if (assetbundle.size() > 20) {
                                data.addAll(assetbundle.subList(0, 20));
                            } else {
                                data.addAll(assetbundle);
                            }
                        } else {
                            if (assetbundle.size() > 20) {
                                if (assetbundle.size() < (pageNum * 20)) {
                                    data.addAll(assetbundle.subList((pageNum - 1) * 20, assetbundle.size()));
                                } else {
                                    data.addAll(assetbundle.subList((pageNum - 1) * 20, pageNum * 20));
                                }
                            }
                        }
                        bean.setData(data);
                        bean.setCode(200);
                        bean.setMsg("获取成功");
                        // The locally built bean goes through the same success, data and finish
                        // hooks that the notice list's network callback uses.
                        onRequestSuccess(mCurrentPage);
                        setListData(bean);
                        onRequestFinish();
                        if (assetbundle.size() == 0) {
                            // Error type 9 is set only when the whole scan found nothing, whatever
                            // the page.
                            mErrorLayout.setErrorType(9);
                        }
                        // These greenDAO static flags turn on logging of SQL and bound values for
                        // every later query builder in the process.
                        QueryBuilder.LOG_SQL = true;
                        QueryBuilder.LOG_VALUES = true;
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownLoadArResource item = mAdapter.getItem(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_mycollect_item);
        if (item != null) {
            if (mDownLoadActivity.isShow) {
                // Selection is keyed by pic name, so rows that share a pic name share one entry.
                if (DownLoadAdapter.mSelectedMap.containsKey(item.getPicName())) {
                    DownLoadAdapter.mSelectedMap.remove(item.getPicName());
                    checkBox.setChecked(false);
                } else {
                    DownLoadAdapter.mSelectedMap.put(item.getPicName(), item);
                    checkBox.setChecked(true);
                }
                // The host's updataButton receives whether anything is still selected after this
                // toggle.
                if (DownLoadAdapter.mSelectedMap.size() > 0) {
                    mDownLoadActivity.updataButton(true);
                } else {
                    mDownLoadActivity.updataButton(false);
                }
            } else {
                Intent intent = new Intent(mContext, ARScan.class);
                // The AR scan screen receives only the pic name, under the extra key PIC_NAME.
                intent.putExtra("PIC_NAME", item.getPicName());
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<List<DownLoadBean>>>() {
        }.getType();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long press only asks the host to enter edit mode and selects nothing. Returning true
        // stops a click from also firing.
        mDownLoadActivity.showEditState(true);
        checkBox.setFocusable(false);
        return true;
    }


    public void showEditState(boolean show) {
        ((DownLoadAdapter) mAdapter).setShow(show);
    }


    /**
     * Deletes only files, leaving the database rows in place. Those rows still drop out of the
     * list, because search shows a row only when its file exists.
     */
    public void deleteDownloads() {


        Map<String, DownLoadArResource> downloads = ((DownLoadAdapter) mAdapter).getmSelectedMap();
        arList.clear();

        for (Map.Entry<String, DownLoadArResource> entry : downloads.entrySet()) {
            arList.add(entry.getKey());
        }

        // This checks the result of the last search, taken before any files are deleted here.
        if (assetbundle.size() == 0 || assetbundle.isEmpty()) {
            mDownLoadActivity.bt_clear.setVisibility(View.GONE);
        }

        final String path = AppConfig.AR_SAVE_ASSETS_PATH;
        File file = new File(path);
        getAllFiles(file);
    }

    /**
     * Compares each direct entry of the directory with every selected name, using the same name
     * rule as search, and deletes the matches. The refresh runs even when nothing was deleted or
     * the directory could not be listed.
     */
    private void getAllFiles(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f: files) {
                for (int i = 0; i<arList.size(); i++) {
                    String arName = StringUtil.subStringPicName(arList.get(i).toString()).toLowerCase() + ".assetbundle";
                    if (arName.equals(f.getName())) {
                        // The delete result is ignored, so a file that could not be removed shows
                        // up again after the refresh.
                        f.delete();
                    }
                }
            }
        }
        mRefreshLayout.onRefresh();

    }


    public void allSelect(boolean flag) {
        ((DownLoadAdapter) mAdapter).allSelect(flag);
    }

    public boolean getSelectMap() {
        boolean isAllSelect = ((DownLoadAdapter) mAdapter).getSelectMap();
        return isAllSelect;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkBox = (CheckBox) mDownLoadActivity.getLayoutInflater().inflate(R.layout.item_downoad_list1, null).findViewById(R.id.cb_mycollect_item);

    }
}
