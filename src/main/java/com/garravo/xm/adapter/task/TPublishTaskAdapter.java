/*
 * Lists the tasks a teacher has published, reading isFrom and fragment from the owning
 * TPublishTaskActivity. Status 1 rows show a countdown to the end time plus an in-progress label.
 * Tapping that label opens a confirm dialog, and confirming POSTs a cancel request through
 * OkHttpUtils. On success, the request asks the activity's fragment to reload the list. Status 2
 * rows show the end date. Rows with any other status have their status views left as they were.
 */
package com.garravo.xm.adapter.task;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.ViewHolder;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Task;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.task.TPublishTaskActivity;
import com.garravo.xm.util.DialogHelp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TPublishTaskAdapter extends BaseListAdapter<Task.ListBean> {
    private final TPublishTaskActivity mContext;
    /**
     * Holds the date text for the current bind only, and is overwritten on each call to convert.
     */
    private String endtime;

    public TPublishTaskAdapter(Callback callback, TPublishTaskActivity context) {
        super(callback);
        mContext = context;
    }

    @Override
    protected int getLayoutId(int position, Task.ListBean item) {
        return R.layout.item_t_published_task_list;
    }

    @Override
    protected void convert(ViewHolder vh, final Task.ListBean item, int position) {
        // The class-course line is only made visible here and never hidden in this method.
        if (mContext.isFrom == 0) {
            vh.getView(R.id.tv_class_name)
                    .setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_class_name, item.getClassname() + "-" + item.getCoursename());
        }
        vh.setText(R.id.tv_task_name, item.getExercisesName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");    //注意月份是MM
        // An empty end time yields an empty date string instead of a parse error.
        if (!TextUtils.isEmpty(item.getEndTime())) {
            Date curDate = new Date(Long.parseLong(item.getEndTime()));   //截止时间
            endtime = format.format(curDate);
        } else {
            endtime = "";
        }

        if (item.getStatus() == 1) {
            vh.getView(R.id.tv_status_end)
                    .setVisibility(View.GONE);
            vh.getView(R.id.tv_status_ing)
                    .setVisibility(View.VISIBLE);
            // 距截止的剩余秒数，拆分为天、小时、分钟
            long os = System.currentTimeMillis() / 1000;
            long endTimeL = TextUtils.isEmpty(item.getEndTime()) ? os : Long.parseLong(item.getEndTime()) / 1000;
            long sub = endTimeL - os;
            // For example, sub 7500 gives day 0, hour 2 (7500 / 3600), and min 5 (300 / 60), so
            // the row reads "剩余2小时5分钟".
            long day = sub / 86400L;
            long hour = (sub - 86400L * day) / 3600L;
            long min = (sub - 86400L * day
                    - 3600L * hour)
                    / 60L;

            // A passed deadline gives a negative sub. It is shown as zero seconds rather than as
            // negative units.
            if (sub < 0) {
                vh.setText(R.id.tv_end_time, "剩余0秒");
            } else {
                if (day != 0) {
                    if (hour == 0) {
                        vh.setText(R.id.tv_end_time, "剩余" + day + "天");
                    } else {
                        vh.setText(R.id.tv_end_time, "剩余" + day + "天" + hour + "小时");
                    }
                } else if (hour != 0) {
                    if (min == 0) {
                        vh.setText(R.id.tv_end_time, "剩余" + hour + "小时");
                    } else {
                        vh.setText(R.id.tv_end_time, "剩余" + hour + "小时" + min + "分钟");
                    }
                } else if (min != 0) {
                    vh.setText(R.id.tv_end_time, "剩余" + min + "分钟");
                } else {
                    vh.setText(R.id.tv_end_time, "剩余" + sub + "秒");
                }
            }

            // The listener is set on every bind so it captures this row's item, even when the view
            // is recycled.
            vh.getView(R.id.tv_status_ing)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming calls cancelTask with this task's exercisesId, and
                            // cancelling only dismisses the dialog.
                            DialogHelp.getConfirmDialog(mContext, "提示", "是否取消本次作业?", "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cancelTask(item.getExercisesId());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                        }
                    });
        } else if (item.getStatus() == 2) {
            vh.getView(R.id.tv_status_end)
                    .setVisibility(View.VISIBLE);
            vh.getView(R.id.tv_status_ing)
                    .setVisibility(View.GONE);
            vh.setText(R.id.tv_end_time, endtime);
        }
    }

    /**
     * Sends the login token, the uid and the exercise id as form parameters. The request is tagged
     * with the activity so it can be cancelled by that tag.
     */
    private void cancelTask(int exercisesId) {
        String mUrl = AppContext.getInstance().getBaseURL() + "Exercises/cancelExercises";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("exercisesId", exercisesId + "");

        OkHttpUtils.post()
                .url(mUrl)
                .params(params)
                .tag(mContext)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int i) throws Exception {
                        // The response body is read as a string and mapped to ResultBean with the
                        // app's shared Gson.
                        return AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The exception message is appended to the generic load-error text.
                        AppContext.showToast(mContext.getString(R.string.error_get_data) + e.getMessage());
                    }

                    @Override
                    public void onResponse(ResultBean result, int i) {
                        // The server's message is shown for any non-null result, whether or not it
                        // succeeded.
                        if (result != null) {
                            AppContext.showToast(result.getMsg());
                            if (result.isSuccess()) {
                                // The list is only refreshed when the server reports success.
                                mContext.fragment.onRefreshing();
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
