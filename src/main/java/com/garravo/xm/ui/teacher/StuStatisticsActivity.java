/*
 * Shows one class member's exercise and sign-in statistics for a month range and lets a teacher
 * pick another range. The activity is started through show with a ClazzMemberInfo extra, which
 * initBundle reads back. initWidget then runs initTime, initView and requestData in that order,
 * because both the labels and the request use the year, month and time bounds that initTime
 * computes. requestData posts the range to the server, and initProgressView copies the parsed
 * counts into the two circular views and the text fields. Tapping select_time opens a popup of
 * year and month wheels whose confirm button replaces startTime and endTime and requests again.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.StrericWheelAdapter;
import com.garravo.xm.bean.ClazzMemberInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.StuStatisticsBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.widget.CircularStatisticsView;
import com.garravo.xm.widget.DataWheelView;
import com.garravo.xm.widget.MyPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StuStatisticsActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @Bind(R.id.tv_stu_name)
    TextView tvStuName;
    @Bind(R.id.tv_stu_number)
    TextView tvStuNumber;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.select_time)
    FrameLayout selectTime;
    @Bind(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @Bind(R.id.main_view)
    LinearLayout mainView;
    @Bind(R.id.view_task_progress)
    CircularStatisticsView viewTaskProgress;
    @Bind(R.id.view_sign_progress)
    CircularStatisticsView viewSignProgress;
    @Bind(R.id.tv_sign_count)
    TextView tvSignCount;
    @Bind(R.id.tv_no_sign)
    TextView tvNoSign;
    @Bind(R.id.ll_nosign_count)
    LinearLayout llNosignCount;
    @Bind(R.id.tv_sick)
    TextView tvSick;
    @Bind(R.id.tv_casual)
    TextView tvCasual;
    @Bind(R.id.tv_late)
    TextView tvLate;
    /**
     * Reassigned each time selectTime builds a new popup, so they always refer to the wheels of
     * the popup opened last.
     */
    private DataWheelView yearwheel_start;
    private DataWheelView monthwheel_start;
    private DataWheelView yearwheel_end;
    private DataWheelView monthwheel_end;
    private TextView tv_ok_data;
    private TextView tv_cancel;
    private View view_popupwindow_empty;
    private MyPopupWindow popupWindow1;
    /**
     * Static arrays rebuilt by initContent on every popup open and handed to the wheel adapters; a
     * wheel index is a position in these arrays.
     */
    public static String[] yearContent = null;
    public static String[] monthContent = null;
    private Calendar calendar;

    private ClazzMemberInfo stu_info;
    /**
     * One-based month (1 to 12), unlike Calendar.MONTH, which counts from 0.
     */
    private int curYear;
    private int curMonth;
    private int curDay;
    /**
     * Values returned by StringUtils.getStringToDate for "year-month" strings; they are sent as
     * request parameters and compared in the confirm handler to reject an empty or reversed range.
     */
    private long startTime;
    private long endTime;

    @Override
    protected int getContentView() {
        return R.layout.activity_stu_statistics;
    }

    /**
     * The extra key "INFO" must match the one initBundle reads, and the member is read back with
     * getSerializableExtra.
     */
    public static void show(Context context, ClazzMemberInfo item) {
        Intent intent = new Intent(context, StuStatisticsActivity.class);
        intent.putExtra("INFO", item);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The member is taken from the activity's intent rather than from the bundle argument; the
        // bundle only decides whether the read happens.
        if (bundle != null) {
            stu_info = (ClazzMemberInfo) getIntent().getSerializableExtra("INFO");
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initTime();
        initView();
        requestData();
    }

    /**
     * Target of the debounced click listener that the binder attaches to select_time.
     */
    @OnClick(R.id.select_time)
    public void onViewClicked() {
        selectTime();
    }

    private void initView() {


        ImageLoader.loadImage(getImageLoader(), ivPortrait, stu_info.getsPic(), R.drawable.img_default_head);

        // An empty name leaves the layout's own text in place rather than blanking it.
        if (!TextUtils.isEmpty(stu_info.getsName())) {
            tvStuName.setText(stu_info.getsName());
        }

        // These label pairs fix what the first and second values of each setPercentage call in
        // initProgressView stand for.
        viewTaskProgress.setTextContent("错误", "正确");
        viewSignProgress.setTextContent("正常", "缺勤");


        // TextUtils.isEmpty also treats null as empty, so a missing number shows the placeholder
        // text.
        if (!TextUtils.isEmpty(stu_info.getsNumber())) {
            tvStuNumber.setText(stu_info.getsNumber());
        } else {
            tvStuNumber.setText("学号未设置");
        }

        // start of next month
        long nextTime = StringUtils.getStringToDate(curYear + "-" + (curMonth + 1));
        // The start label formats the current moment as "yyyy-MM". The end label formats nextTime,
        // which DateFormat.format treats as epoch milliseconds once it is boxed as a Long, so in
        // the fifth month the labels read "…-05" and "…-06".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        //当前月份的当前时间
        Date dd = Calendar.getInstance().getTime();
        String startTime0 = sdf.format(dd);//当前月份的当前日期
        String endTime0 = sdf.format(Long.valueOf(nextTime));


        // The confirm handler in selectTime later overwrites these labels with the wheel values.
        tvStartTime.setText(startTime0);
        tvEndTime.setText(endTime0);


    }

    private void initProgressView(StuStatisticsBean data) {
        // The first value lumps half-correct, wrong and unanswered exercises together and the
        // second is the correct count. The sign view gets signed and total minus signed, so 17
        // signed of 20 passes 17 and 3, and tvSignCount shows "17/20".
        viewTaskProgress.setPercentage(data.getExercises().getHalfCorrect() + data.getExercises().getWrong() + data.getExercises().getUnanswered(), data.getExercises().getCorrect());
        viewSignProgress.setPercentage(data.getSign().getSigned(), data.getSign().getTotal() - data.getSign().getSigned());


        tvAnswerCount.setText(data.getAnswer().getAnswered() + "/" + data.getAnswer().getTotal());
        tvSignCount.setText(data.getSign().getSigned() + "/" + data.getSign().getTotal());
        tvNoSign.setText(data.getSign().getAbsence() + "次");

        tvSick.setText(data.getSign().getSick() + "次");
        tvCasual.setText(data.getSign().getCasual() + "次");
        tvLate.setText(data.getSign().getLate() + "次");


        // Asks both circular views to redraw so the values just set appear on screen.
        viewTaskProgress.invalidate();
        viewSignProgress.invalidate();


    }

    /**
     * Calendar.MONTH returns 0 for the first month, so curMonth becomes 1 there. startTime is then
     * parsed from "year-1" and endTime from "year-2", making the initial range the current month.
     */
    private void initTime() {
        calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);


        startTime = StringUtils.getStringToDate(curYear + "-" + curMonth);
        endTime = StringUtils.getStringToDate(curYear + "-" + (curMonth + 1));


    }

    /**
     * Every parameter is a string, so the numeric ids and bounds are concatenated with "". The
     * wait dialog shown by the confirm handler is hidden on both success and error. A failed or
     * data-less result leaves the previously shown counts unchanged.
     */
    private void requestData() {


        TLog.log("selectTime", startTime + "--" + endTime);
        String mUrl = Constants.BASE_URL_V3 + "clazz/clazz/classStuStatistics";

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("stuId", stu_info.getsId() + "");
        params.put("classId", stu_info.getClassId() + "");
        params.put("startTime", startTime + "");
        params.put("endTime", endTime + "");

        OkHttpUtils
                .post()
                .params(params)
                .url(mUrl)
                .build()
                .execute(new Callback<ResultBean<StuStatisticsBean>>() {
                    @Override
                    public ResultBean<StuStatisticsBean> parseNetworkResponse(Response response, int i) throws Exception {
                        // getType supplies the full generic type, so Gson fills ResultBean's data
                        // as a StuStatisticsBean rather than as a generic map.
                        ResultBean<StuStatisticsBean> bean = AppContext.createGson().fromJson(response.body().string(), StuStatisticsActivity.this.getType());
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<StuStatisticsBean> response, int i) {
                        hideWaitDialog();
                        if (null != response && response.isSuccess()) {
                            if (null != response.getData()) {
                                initProgressView(response.getData());
                            }
                        }
                    }
                });


    }


    /**
     * Each call rebuilds the content arrays, inflates a fresh layout and creates a new full-screen
     * popup. initContent has to run first because the adapters set up below read yearContent and
     * monthContent.
     */
    private void selectTime() {

        initContent();
        View contentView = getLayoutInflater().inflate(R.layout.item_stustatistics_time_pop, null);
        yearwheel_start = (DataWheelView) contentView.findViewById(R.id.yearwheel_start);
        monthwheel_start = (DataWheelView) contentView.findViewById(R.id.monthwheel_start);
        yearwheel_end = (DataWheelView) contentView.findViewById(R.id.yearwheel_end);
        monthwheel_end = (DataWheelView) contentView.findViewById(R.id.monthwheel_end);

        yearwheel_start.setDefaultTextColor("#15c8de");
        monthwheel_start.setDefaultTextColor("#15c8de");
        yearwheel_end.setDefaultTextColor("#15c8de");
        monthwheel_end.setDefaultTextColor("#15c8de");


        tv_ok_data = (TextView) contentView.findViewById(R.id.tv_ok_data);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        view_popupwindow_empty = contentView.findViewById(R.id.view_popupwindow_empty);
        popupWindow1 = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setBackgroundDrawable(new ColorDrawable());
        popupWindow1.setContentView(contentView);
        popupWindow1.setTouchable(true);
        popupWindow1.setFocusable(true);

        // A tap on the empty area of the full-screen popup closes it without changing the range,
        // the same as cancel.
        view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        popupWindow1.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);

        tv_ok_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month wheel values are already padded to two digits, so the strings look
                // like "yyyy-03".
                StringBuffer sb_start = new StringBuffer();
                sb_start.append(yearwheel_start.getCurrentItemValue()).append("-").append(monthwheel_start.getCurrentItemValue());

                StringBuffer sb_end = new StringBuffer();
                sb_end.append(yearwheel_end.getCurrentItemValue()).append("-").append(monthwheel_end.getCurrentItemValue());

                startTime = StringUtils.getStringToDate(sb_start.toString());
                endTime = StringUtils.getStringToDate(sb_end.toString());

                TLog.log("selecttime", "startTime= " + sb_start.toString() + "--endTime = " + sb_end.toString());
                TLog.log("selecttime", "startTime= " + startTime + "--endTime = " + endTime);

                // The range is accepted only when the end value exceeds the start value. Picking
                // the same month for both gives equal values, which shows the toast and keeps the
                // popup open; otherwise the labels update and data is requested again.
                if (startTime >= endTime) {
                    AppContext.showToast("请选择有效结束日期");
                } else {
                    popupWindow1.dismiss();
                    tvStartTime.setText(yearwheel_start.getCurrentItemValue() + "-" + monthwheel_start.getCurrentItemValue());
                    tvEndTime.setText(yearwheel_end.getCurrentItemValue() + "-" + monthwheel_end.getCurrentItemValue());
                    showWaitDialog();
                    requestData();
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });

        // Indexes count from 2014, matching initContent, so curYear - 2014 selects the current
        // year.
        yearwheel_start.setAdapter(new StrericWheelAdapter(yearContent));
        yearwheel_start.setCurrentItem(curYear - 2014);
        yearwheel_start.setCyclic(true);
        yearwheel_start.setInterpolator(new AnticipateOvershootInterpolator());


        yearwheel_end.setAdapter(new StrericWheelAdapter(yearContent));
        // In December the default end month falls in the next year, so the end year wheel moves
        // one entry forward; yearContent ends at curYear + 1 so that entry exists.
        if (curMonth == 12) {
            yearwheel_end.setCurrentItem(curYear - 2014 + 1);
        } else {
            yearwheel_end.setCurrentItem(curYear - 2014);
        }
        yearwheel_end.setCyclic(true);
        yearwheel_end.setInterpolator(new AnticipateOvershootInterpolator());

        monthwheel_start.setAdapter(new StrericWheelAdapter(monthContent));
        // monthContent[0] is "01", so index curMonth - 1 selects the current month.
        monthwheel_start.setCurrentItem(curMonth - 1);
        monthwheel_start.setCyclic(true);
        monthwheel_start.setInterpolator(new AnticipateOvershootInterpolator());
        // On each change the wheel sets its own current item to the new value.
        monthwheel_start.setOnMonthChangedListener(new DataWheelView.OnMothChangeListener() {
            @Override
            public void onMonthChange(int oldvalue, int newvalue) {
                monthwheel_start.setCurrentItem(newvalue);
            }
        });

        monthwheel_end.setAdapter(new StrericWheelAdapter(monthContent));
        // Index curMonth is one past the start wheel's index, so the end defaults to the following
        // month.
        monthwheel_end.setCurrentItem(curMonth);
        monthwheel_end.setCyclic(true);
        monthwheel_end.setInterpolator(new AnticipateOvershootInterpolator());
        monthwheel_end.setOnMonthChangedListener(new DataWheelView.OnMothChangeListener() {
            @Override
            public void onMonthChange(int oldvalue, int newvalue) {
                monthwheel_end.setCurrentItem(newvalue);
            }
        });

    }


    /**
     * Fills the years from 2014 to next year, and months "01" to "12" zero-padded to two digits.
     */
    public void initContent() {
        // Length is curYear - 2014 + 2, so three years after 2014 gives five entries, from 2014 to
        // curYear + 1. In the month loop below, i = 0 yields "1", padded to "01", while i = 9
        // yields "10" and is left as is.
        yearContent = new String[curYear - 2014 + 2];
        for (int i = 0; i < yearContent.length; i++) {
            yearContent[i] = String.valueOf(2014 + i);
        }

        monthContent = new String[12];
        for (int i = 0; i < monthContent.length; i++) {
            monthContent[i] = String.valueOf((i + 1));
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
    }

    @Override
    protected void initWindow() {
        // Lets the layout draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    protected Type getType() {
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would
        // otherwise drop, which parseNetworkResponse needs.
        return new TypeToken<ResultBean<StuStatisticsBean>>() {
        }.getType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the binder's bind, filling the @Bind fields from the inflated layout.
        ButterKnife.bind(this);
    }
}
