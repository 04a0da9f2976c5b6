/*
 * Lists published tasks for a date range, optionally limited to one class, and lets the user
 * change the range or start creating a task. show puts the ClassInfo and IS_FROM extras into the
 * intent, and initBundle reads them back. initWidget then builds the date popup, reads the initial
 * day of both calendars into mStartDate and mEndDate, and hands the class id, the range and
 * IS_FROM to a TPublishTaskListFragment. A day click in either popup calendar rewrites its
 * millisecond string, and the confirm button pushes both strings into the fragment and refreshes
 * it.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.fragment.task.TPublishTaskListFragment;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.widget.MyPopupWindow;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TPublishTaskActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_select_data)
    FrameLayout tvSelectData;
    @Bind(R.id.iv_creat_task)
    FrameLayout ivCreatTask;
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.main_view)
    LinearLayout mainView;

    /**
     * Read from the intent in initBundle. It stays null when the activity was opened through the
     * show overload that takes no ClassInfo, yet the class-scoped branches of initFragment and
     * onClick call getClassId on it.
     */
    private ClassInfo classInfo;
    public static String BUNDLE_KEY_CLASS_MAIN = "BUNDLE_KEY_CLASS_MAIN";
    public static String IS_FROM = "IS_FROM";
    /**
     * Argument keys under which initFragment passes the class id and the start and end of the
     * range to the fragment.
     */
    public static final String BUNDLE_KEY_TASK_CLASSID = "BUNDLE_KEY_TASK_CLASSID";
    public static final String BUNDLE_KEY_TASK_STARTTIME = "BUNDLE_KEY_TASK_STARTTIME";
    public static final String BUNDLE_KEY_TASK_ENDTIME = "BUNDLE_KEY_TASK_ENDTIME";
    public static final String MSUBJECT_TYPE_LIST = "MSUBJECT_TYPE_LIST";
    public static final String MSUBJECT_TYPE_LIST_FILE = "MSUBJECT_TYPE_LIST_FILE";

    private static SimpleDateFormat sdf;
    public TPublishTaskListFragment fragment;
    private View item_selecttime_pop;
    private TextView tv_showstart_data;
    private TextView tv_showend_data;
    private ImageView iv_left;
    private ImageView iv_left2;
    private ImageView iv_right;
    private ImageView iv_right2;
    private CalendarView calendarView;
    /**
     * startData holds the chosen start day as year-month-day text. mStartDate and mEndDate hold
     * epoch milliseconds as decimal strings, or an empty string when the parse yields 0. mEndDate
     * briefly holds the end day's text before it is overwritten.
     */
    private String startData;
    private String endData;
    private String mStartDate;
    private String mEndDate;
    private CalendarView calendarView2;
    private View view_popupwindow_empty;
    private FrameLayout fl_close,fl_ok;
    /**
     * Stays 0 unless IS_FROM was put into the intent. initFragment treats every nonzero value as
     * class-scoped, while onClick does so only for 1.
     */
    public int isFrom;

    @Override
    protected int getContentView() {
        return R.layout.activity_t_publish_task;
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    public static void show(Context context,int isForm) {
        Intent intent = new Intent(context, TPublishTaskActivity.class);
        intent.putExtra(IS_FROM,isForm);
        context.startActivity(intent);
    }
    public static void show(Context context,ClassInfo info,int isForm) {
        Intent intent = new Intent(context, TPublishTaskActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_MAIN, info);
        intent.putExtra(IS_FROM,isForm);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_MAIN);
        isFrom = getIntent().getIntExtra(IS_FROM,0);
        return super.initBundle(bundle);
    }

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
        // Order matters: openSelectTime inflates the popup views that initViewSelectTime wires up,
        // and initViewSelectTime sets mStartDate and mEndDate, which initFragment copies into the
        // fragment's arguments.
        openSelectTime();
        initViewSelectTime();
        initFragment();
    }

    private void initFragment() {
        fragment = new TPublishTaskListFragment();
        Bundle bundle = new Bundle();
        if (isFrom == 0){
            bundle.putString(BUNDLE_KEY_TASK_CLASSID,"");
        }else {
            bundle.putString(BUNDLE_KEY_TASK_CLASSID,classInfo.getClassId()+"");
        }
        bundle.putString(BUNDLE_KEY_TASK_STARTTIME,mStartDate+"");
        bundle.putString(BUNDLE_KEY_TASK_ENDTIME,mEndDate+"");
        bundle.putInt(IS_FROM,isFrom);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss tolerates being called after state saving, accepting that the
        // transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
    @Override
    @OnClick({R.id.tv_select_data, R.id.iv_creat_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_data:
                //时间塞选
                popupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.iv_creat_task:
                //创建任务
                if (isFrom == 1){
                    TTaskCreatProgressActivity.show(this,classInfo.getClassId()+"",1);
                }else {
                    TTaskCreatProgressActivity.show(this,0);
                }
                break;
            default:
                break;
        }
    }
    //时间转换为时间戳
    public static long getStringToDate(String time,int form) {
        // Parses time as year-month-day-hour when form is 0, otherwise as year-month-day, in the
        // default time zone, and returns epoch milliseconds. The shared static sdf is replaced
        // with a new format on every call.
        if(form == 0){
            sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
        }else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        // On a parse failure the stack trace is printed and the current time, not 0, is returned.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    //选择时间弹窗
    public void openSelectTime() {

        // Inflates the popup layout once and keeps references to its arrows, month labels, two
        // calendars and buttons for initViewSelectTime to wire up.
        item_selecttime_pop = getLayoutInflater().inflate(R.layout.item_selecttime_pop, null);
        iv_left = (ImageView) item_selecttime_pop.findViewById(R.id.iv_left);
        iv_left2 = (ImageView) item_selecttime_pop.findViewById(R.id.iv_left2);
        iv_right = (ImageView) item_selecttime_pop.findViewById(R.id.iv_right);
        iv_right2 = (ImageView) item_selecttime_pop.findViewById(R.id.iv_right2);

        tv_showstart_data = (TextView) item_selecttime_pop.findViewById(R.id.tv_showstart_data);
        tv_showend_data = (TextView) item_selecttime_pop.findViewById(R.id.tv_showend_data);

        calendarView = (CalendarView) item_selecttime_pop.findViewById(R.id.calendar);
        calendarView2 = (CalendarView) item_selecttime_pop.findViewById(R.id.calendar2);



        view_popupwindow_empty = item_selecttime_pop.findViewById(R.id.view_popupwindow_empty);
        fl_close = (FrameLayout) item_selecttime_pop.findViewById(R.id.fl_close);
        fl_ok = (FrameLayout) item_selecttime_pop.findViewById(R.id.fl_ok);

        calendarView.init();
        calendarView2.init();

        popupWindow = new MyPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty ColorDrawable gives the popup a transparent background. Making it focusable
        // lets it take key input such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(item_selecttime_pop);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_slide);
        //popup消失回调
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    //初始化日期选择器
    private void initViewSelectTime() {

        DateBean startBean = calendarView.getDateInit();
        DateBean endBean = calendarView2.getDateInit();

        // Indices 0 to 2 of getSolar are joined with dashes as year, month and day, without zero
        // padding. So month 3, day 7 ends in -3-7, which the yyyy-MM-dd parse accepts.
        startData = startBean.getSolar()[0]+"-"+startBean.getSolar()[1]+"-"+startBean.getSolar()[2];
        // The same text is parsed twice. A result of 0 is stored as an empty string, and anything
        // else as its decimal millisecond value.
        if (getStringToDate(startData,1) == 0){
            mStartDate = "";
        }else {
            mStartDate = getStringToDate(startData,1)+"";
        }

        // One day is added to the end day, so the range stops at midnight after the chosen day and
        // covers that day fully. A 31st becomes day 32, which lenient parsing rolls into the 1st
        // of the next month.
        mEndDate = endBean.getSolar()[0]+"-"+endBean.getSolar()[1]+"-"+(endBean.getSolar()[2]+1);
        if (getStringToDate(mEndDate,1)== 0){
            mEndDate = "";
        }else {
            mEndDate = getStringToDate(mEndDate,1)+"";
        }
        tv_showstart_data.setText(startBean.getSolar()[0]+"年"+startBean.getSolar()[1]+"月");
        tv_showend_data.setText(endBean.getSolar()[0]+"年"+endBean.getSolar()[1]+"月");

        //上个月
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow buttons only page a calendar. The range changes only when a day is
                // clicked.
                calendarView.lastMonth();
            }
        });
        //上个月
        iv_left2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView2.lastMonth();
            }
        });
        //下个月
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.nextMonth();
            }
        });
        //下个月
        iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView2.nextMonth();
            }
        });
        //更新显示年份月份
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Paging updates the label but leaves startData and mStartDate unchanged.
                tv_showstart_data.setText(date[0]+"年"+date[1]+"月");
            }

        });
        //更新显示年份月份
        calendarView2.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                tv_showend_data.setText(date[0]+"年"+date[1]+"月");
            }

        });
        //点击事件回调
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                tv_showstart_data.setText(date.getSolar()[0]+"年"+date.getSolar()[1]+"月");

                // Clicking a start day recomputes mStartDate the same way as the initial value
                // above.
                startData = date.getSolar()[0]+"-"+date.getSolar()[1]+"-"+date.getSolar()[2];
                if (getStringToDate(startData,1) == 0){
                    mStartDate = "";
                }else {
                    mStartDate = getStringToDate(startData,1)+"";
                }
            }
        });
        //点击事件回调
        calendarView2.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                tv_showend_data.setText(date.getSolar()[0]+"年"+date.getSolar()[1]+"月");

                // The end calendar applies the same plus-one-day rule as the initial end value.
                mEndDate = date.getSolar()[0]+"-"+date.getSolar()[1]+"-"+(date.getSolar()[2] + 1);
                if (getStringToDate(mEndDate,1)== 0){
                    mEndDate = "";
                }else {
                    mEndDate = getStringToDate(mEndDate,1)+"";
                }

            }
        });
        //空白区域点击事件
        view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty area or cancel only dismisses the popup. Days already clicked
                // stay in the fields and apply on the next confirm.
                popupWindow.dismiss();
            }
        });
        //取消按钮
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确认按钮
        fl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("DataTime","starttime = "+Long.parseLong(mStartDate)+"--mEndDate = "+Long.parseLong(mEndDate));
                // A start equal to or after the exclusive end is refused with a toast asking for a
                // valid end date, and the popup stays open. Picking the same day in both calendars
                // passes, because the end was moved one day on.
                if(Long.parseLong(mStartDate) >= Long.parseLong(mEndDate)){
                    AppContext.showToast("请选择有效结束日期");
                }else {
                    // Otherwise the fragment receives the new range and reloads before the popup
                    // closes.
                    fragment.setQueryTime(mStartDate,mEndDate);
                    fragment.onRefreshing();
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending OkHttpUtils requests tagged with this activity so their callbacks do
        // not arrive after it is gone.
        OkHttpUtils.getInstance().cancelTag(this);

    }

}
