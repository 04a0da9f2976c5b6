/*
 * Lets the user name a Praxis list, pick a deadline on five date-time wheels and publish the list
 * to one or more classes. show packs the list and the course and class extras into the intent, and
 * initBundle reads them back. initWidget builds the wheel label arrays and hands the list to a
 * fragment, and the publish button opens the deadline popup. A confirmed deadline goes straight to
 * publish with the launching class ID, or, when the origin flag is "0", the user's classes are
 * fetched first for a multi-select dialog. Both network requests are tagged with the activity and
 * cancelled in onDestroy.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.StrericWheelAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.task.TCreatePraxisListFragment2;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.dialog.ClassChooseDialog;
import com.garravo.xm.util.ActivityFinishUtil;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.DataWheelView;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.MyPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.widget.Button;

import okhttp3.Call;
import okhttp3.Response;

/**
 * State is shared between separate callbacks through fields: endTime is set when the deadline is
 * confirmed and read later by publish, possibly after the class dialog.
 */
public class TTaskSendActivity extends BaseActivity {
	public final static String BUNDLE_KEY_PRAXISES="BUNDLE_KEY_PRAXISES";

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.fragment_container)
	FrameLayout fragmentContainer;
	@Bind(R.id.bt_goon)
	Button btGoon;
	@Bind(R.id.bt_publish)
	Button btPublish;
	@Bind(R.id.et_task_name)
	EditText etTaskName;
	/**
	 * Area of the popup layout, apart from the wheels, whose click dismisses the popup.
	 */
	private View view_popupwindow_empty;
	@Bind(R.id.main_view)
	LinearLayout mainView;
	@Bind(R.id.emptyLayout)
	EmptyLayout emptyLayout;

	private ResultBean<List<Praxis>> resultBean;
	private List<Praxis> mData;

	private DataWheelView yearWheel;
	private DataWheelView monthWheel;
	private DataWheelView dayWheel;
	private DataWheelView hourWheel;
	private DataWheelView minutewheel;
	private TextView tv_ok_data;
	private TextView tv_cancel;
	private MyPopupWindow popupWindow1;
	/**
	 * Deadline in epoch milliseconds, one minute past the chosen minute. The confirm button sets
	 * it and publish sends it.
	 */
	private long endTime;
	private ClassChooseDialog classChooseDialog;
	/**
	 * Origin flag: "0" means classes are chosen after the deadline; any other value publishes to
	 * mClassId.
	 */
	private String is_from;
	private String mClassId;
	private String courseId;
	private String courseName;

	/**
	 * A null bean only shows a toast and starts nothing, because initBundle dereferences the bean
	 * unconditionally.
	 */
	public static void show(Context context, String courseId, String courseName, ResultBean<List<Praxis>> resultBean, String classId, String isFrom){
		if(resultBean==null){
			AppContext.showToast(R.string.bundle_null);
		}else {
			Intent intent=new Intent(context, TTaskSendActivity.class);
			intent.putExtra(BUNDLE_KEY_PRAXISES,resultBean);
			intent.putExtra("IS_FROM",isFrom);
			intent.putExtra("CLASS_ID",classId);
			intent.putExtra("COURSE_ID",courseId);
			intent.putExtra("COURSE_NAME",courseName);
			context.startActivity(intent);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_t_create_task_2;
	}

	@Override
	protected boolean initBundle(Bundle bundle) {
		// Unchecked cast of whatever show stored under BUNDLE_KEY_PRAXISES; mData is the list that
		// publish later serialises into its data parameter.
		resultBean = (ResultBean<List<Praxis>>) getIntent().getSerializableExtra(BUNDLE_KEY_PRAXISES);
		mData = resultBean.getData();
		mClassId = getIntent().getStringExtra("CLASS_ID");
		is_from = getIntent().getStringExtra("IS_FROM");
		courseId = getIntent().getStringExtra("COURSE_ID");
		courseName = getIntent().getStringExtra("COURSE_NAME");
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

		// Must run before any selectTime call, because the wheels are filled from the static
		// arrays it builds.
		initContent();

		TCreatePraxisListFragment2 fragment = new TCreatePraxisListFragment2();
		Bundle bundle = new Bundle();
		// The fragment receives the same bean that supplies mData.
		bundle.putSerializable(BUNDLE_KEY_PRAXISES, resultBean);
		fragment.setArguments(bundle);
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of it not being restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();

		etTaskName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only events that carry a KeyEvent with the Enter key code are consumed
				// (returning true). IME actions delivered without a KeyEvent fall through to the
				// default handling.
				boolean handled = false;
				if (event != null) {
					switch (event.getKeyCode()) {
						case KeyEvent.KEYCODE_ENTER:
							handled = true;
							break;
					}
				}
				return handled;
			}
		});
	}

	@OnClick({R.id.bt_goon, R.id.bt_publish})
	@Override
	public void onClick(View v) {
		// bt_goon just closes the screen. bt_publish first requires a non-empty name and only then
		// opens the deadline popup.
		switch (v.getId()) {
			case R.id.bt_goon:
				finish();
				break;
			case R.id.bt_publish:
				if (TextUtils.isEmpty(etTaskName.getText())) {
					Toast.makeText(this, "请输入作业名称", Toast.LENGTH_SHORT).show();
				} else {
					selectTime();
				}
				break;
		}
	}


	/**
	 * Builds a full-screen popup of five wheels preset to the current date and time. Nothing is
	 * sent until its confirm button accepts a deadline later than now.
	 */
	private void selectTime() {
		View view = getLayoutInflater().inflate(R.layout.item_dataselect_pop, null);
		Calendar calendar = Calendar.getInstance();
		final int curYear = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so one is added to match the 1-to-12 labels in
		// monthContent.
		final int curMonth = calendar.get(Calendar.MONTH) + 1;
		final int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		final int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		final int curMinute = calendar.get(Calendar.MINUTE);

		yearWheel = (DataWheelView) view.findViewById(R.id.yearwheel);
		monthWheel = (DataWheelView) view.findViewById(R.id.monthwheel);
		dayWheel = (DataWheelView) view.findViewById(R.id.daywheel);
		hourWheel = (DataWheelView) view.findViewById(R.id.hourwheel);
		minutewheel = (DataWheelView) view.findViewById(R.id.minutewheel);
		tv_ok_data= (TextView) view.findViewById(R.id.tv_ok_data);
		tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);

		yearWheel.setDefaultTextColor("#333333");
		monthWheel.setDefaultTextColor("#333333");
		dayWheel.setDefaultTextColor("#333333");
		hourWheel.setDefaultTextColor("#333333");
		minutewheel.setDefaultTextColor("#333333");

		view_popupwindow_empty= view.findViewById(R.id.view_popupwindow_empty);
		popupWindow1 = new MyPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		popupWindow1.setBackgroundDrawable(new ColorDrawable());
		popupWindow1.setContentView(view);
		popupWindow1.setTouchable(true);
		popupWindow1.setFocusable(true);
		view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
			}
		});
		// mainView serves as the anchor; with MATCH_PARENT size the popup covers the screen from
		// the bottom.
		popupWindow1.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
		tv_ok_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				// Wheel labels are zero-padded (5 becomes "05"), so the joined string fits the
				// yyyy-MM-dd-HH-mm pattern in getStringToDate.
				sb.append(yearWheel.getCurrentItemValue()).append("-").append(monthWheel.getCurrentItemValue()).append("-").append(dayWheel.getCurrentItemValue()).append("-").append(hourWheel.getCurrentItemValue()).append("-").append(minutewheel.getCurrentItemValue());

				// With 60000 added on both sides, the check reduces to chosen time > now. Example:
				// if the chosen minute starts at t and now is t+20s, then t+60000 is not greater
				// than t+80000, so the current minute is rejected.
				endTime = getStringToDate(sb.toString()) + 60000;
				if (endTime > System.currentTimeMillis() + 60000) {
					popupWindow1.dismiss();
					// Origin "0" defers publishing until classes are picked. The else branch shows
					// its own wait dialog because publish does not show one.
					if (is_from.equals("0")) {
						requestClassList();
					}else {
						showWaitDialog(R.string.loading);
						publish(mClassId);
					}
				} else {
					Toast.makeText(TTaskSendActivity.this, "结束时间不得早于当前时间", Toast.LENGTH_SHORT).show();
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
			}
		});

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// The index is years since 2013, matching yearContent, which starts at 2013 and extends
		// past the current year.
		yearWheel.setCurrentItem(curYear - 2013);
		yearWheel.setCyclic(true);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		//添加"月"监听
		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(curMonth - 1);
		monthWheel.setCyclic(true);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// On a month change the day wheel is rebuilt for that month's length and set to today's
		// day number, not to the previous selection.
		monthWheel.setOnMonthChangedListener(new DataWheelView.OnMothChangeListener() {
			public void onMonthChange(int oldM, int newM) {
				monthWheel.setCurrentItem(newM);
				// Labels such as "02" parse back to plain ints for updateWheelDay.
				Integer monthSelect = Integer.parseInt(monthWheel.getCurrentItemValue());
				Integer yearSelect = Integer.parseInt(yearWheel.getCurrentItemValue());
				updateWheelDay(monthSelect, yearSelect, curDay);
			}
		});
		// Sizes dayContent for the current month before the day wheel's adapter is set; the
		// adapter set below wraps that same array.
		updateWheelDay(curMonth, curYear, curDay);
		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(curDay - 1);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

		hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
		// Hour and minute labels start at 0, so the current value is its own index.
		hourWheel.setCurrentItem(curHour);
		hourWheel.setCyclic(true);
		hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

		minutewheel.setAdapter(new StrericWheelAdapter(minuteContent));
		minutewheel.setCurrentItem(curMinute);
		minutewheel.setCyclic(true);
		minutewheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Day count of the month last passed to updateWheelDay; initContent starts it at 30.
	 */
	private int maxDay;

	/**
	 * Month length is 31 for the seven listed months, 28 or 29 for month 2 depending on whether
	 * the year divides by 4, and 30 otherwise. The static dayContent is then replaced with labels
	 * 01 to maxDay and re-attached through a fresh adapter. Example: month 2 with year divisible
	 * by 4 gives 29 labels, 01 to 29.
	 */
	private void updateWheelDay(Integer monthSelect, Integer yearSelect, int curDay) {
		switch (monthSelect) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				maxDay = 31;
				break;
			case 2:
				if (yearSelect % 4 == 0) {
					maxDay = 29;
				} else {
					maxDay = 28;
				}
				break;
			default:
				maxDay = 30;
		}
		dayContent = new String[maxDay];
		for (int i = 0; i < maxDay; i++) {
			dayContent[i] = String.valueOf(i + 1);
			if (dayContent[i].length() < 2) {
				dayContent[i] = "0" + dayContent[i];
			}
		}
		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(curDay - 1);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Static but recreated on each call, so no formatter state carries over between calls.
	 */
	private static SimpleDateFormat sdf;
	/**
	 * Parses the joined wheel string in the device's default time zone. On a ParseException it
	 * prints the stack trace and returns the time held by the pre-set new Date(), i.e. the moment
	 * of the call.
	 */
	public static long getStringToDate(String time) {
		sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date.getTime();
	}

	/**
	 * Static label arrays shared by the wheels: initContent fills them and updateWheelDay replaces
	 * dayContent.
	 */
	public static String[] yearContent = null;
	public static String[] monthContent = null;
	public static String[] dayContent = null;
	public static String[] hourContent = null;
	public static String[] minuteContent = null;


	/**
	 * Months, days, hours and minutes are zero-padded to two digits. Days start with a fixed 30
	 * entries until updateWheelDay resizes them.
	 */
	public void initContent() {
		maxDay = 30;
		// 设置可选年份
		// Up to seven years after the current one, so that the current year's index exists.
		yearContent = new String[Calendar.getInstance().get(Calendar.YEAR) - 2013 + 8];
		for (int i = 0; i < yearContent.length; i++) {
			yearContent[i] = String.valueOf(i + 2013);
		}
		// 设置可选月份
		monthContent = new String[12];
		for (int i = 0; i < monthContent.length; i++) {
			monthContent[i] = String.valueOf(i + 1);
			if (monthContent[i].length() < 2) {
				monthContent[i] = "0" + monthContent[i];
			}
		}
		// 设置可选日
		dayContent = new String[maxDay];
		for (int i = 0; i < dayContent.length; i++) {
			dayContent[i] = String.valueOf(i + 1);
			if (dayContent[i].length() < 2) {
				dayContent[i] = "0" + dayContent[i];
			}
		}

		hourContent = new String[24];
		for (int i = 0; i < hourContent.length; i++) {
			hourContent[i] = String.valueOf(i);
			if (hourContent[i].length() < 2) {
				hourContent[i] = "0" + hourContent[i];
			}
		}

		minuteContent = new String[60];
		for (int i = 0; i < minuteContent.length; i++) {
			minuteContent[i] = String.valueOf(i);
			if (minuteContent[i].length() < 2) {
				minuteContent[i] = "0" + minuteContent[i];
			}
		}
	}

	//获取该教师下的所有班级
	private void requestClassList(){
		// Posts token and uid to the class-list endpoint. On success a multi-select class dialog
		// opens, and confirming it publishes to the chosen IDs.
		String url = Constants.BASE_URL_V3 + "clazz/clazz/myAllClass";

		showWaitDialog(R.string.loading);
		Map<String, String> params = new HashMap<>();
		params.put("token", AppContext.getInstance().getLoginToken());
		params.put("uid", AppContext.getInstance().getLoginUid());

		OkHttpUtils
				.post()
				.url(url)
				.params(params)
				.tag(this)
				.build()
				.execute(new Callback<ResultBean<List<ClassInfo>>>() {
					@Override
					public ResultBean<List<ClassInfo>> parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						// The TypeToken keeps the generic List<ClassInfo> type, which a plain
						// class literal would lose.
						return AppContext.createGson().fromJson(result, new TypeToken<ResultBean<List<ClassInfo>>>(){}.getType());
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						hideWaitDialog();
						AppContext.showToast(R.string.state_network_error);
					}

					@Override
					public void onResponse(ResultBean<List<ClassInfo>> response, int id) {
						hideWaitDialog();
						if (response != null && response.isSuccess()) {
							classChooseDialog = new ClassChooseDialog(TTaskSendActivity.this, 1);
							classChooseDialog.setData(response.getData());
							classChooseDialog.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
							classChooseDialog.setOnConfirmClickListener(new ClassChooseDialog.OnConfirmClickListener() {
								@Override
								public void onConfirmClick(List<String> classInfoList) {
									// Joins the selected IDs with commas, e.g. [a, b, c] becomes
									// "a,b,c". An empty selection leaves "", which shows the
									// choose-a-class toast and keeps the dialog open.
									String ids = "";
									for (int i=0;i<classInfoList.size();i++) {
										if (i==0){
											ids = classInfoList.get(i);
										}else {
											ids += ","+classInfoList.get(i);
										}

									}

									if (!TextUtils.isEmpty(ids)){
										hideClassChooseDialog();
										publish(ids);
									} else {
										AppContext.showToast("请选择班级");
									}
								}
							});
						} else if (response != null && response.getCode() == -6) {
							// Result code -6 logs the user out and opens the login screen. A null
							// response matches no branch and shows nothing.
							AppContext.getInstance().Logout();
							UIHelper.showLoginActivity(TTaskSendActivity.this);
						} else if (response != null) {
							AppContext.showToast(response.getMsg());
						}
					}
				});
	}

	/**
	 * Guards against dismissing a dialog that was never created or is already closed.
	 */
	private void hideClassChooseDialog() {
		if (classChooseDialog != null && classChooseDialog.isShowing()){
			classChooseDialog.dismiss();
		}
	}

	/**
	 * Sends all of mData as JSON, together with the deadline, the name and comma-separated class
	 * IDs, in one batch request. It relies on endTime having been set by the deadline popup.
	 */
	public void publish(String classIds) {
		TLog.log("Task","classid:"+classIds);
		final String datas = AppContext.createGson().toJson(mData);
		String releaseUrl = AppContext.getInstance().getBaseURL() + "Exercises/publishExercisesBatch";
		Map<String, String> params = new HashMap<>();
		params.put("token", AppContext.getInstance().getLoginToken());
		params.put("uid", AppContext.getInstance().getLoginUid());
		params.put("data", datas);
		// Sent as epoch milliseconds, including the extra minute added on confirm.
		params.put("endTime", "" + endTime);
		params.put("exercisesName", etTaskName.getText() + "");
		params.put("classIds", classIds);
		OkHttpUtils
				.post()
				.url(releaseUrl)
				.params(params)
				.tag(this)
				.build()
				.execute(new Callback<ResultBean>() {
					@Override
					public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
						String responseStr = response.body().string();
						// Parsed as a raw ResultBean, since only the message and the success flag
						// are read.
						return AppContext.createGson().fromJson(responseStr, ResultBean.class);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						hideWaitDialog();
						AppContext.showToast(R.string.state_network_error);
					}

					@Override
					public void onResponse(ResultBean response, int id) {
						hideWaitDialog();
						if (response != null) {
							// The server message is shown whether or not the publish succeeded.
							AppContext.showToast(response.getMsg());
							if (response.isSuccess()) {
								if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(courseName)) {
									// Remembers the course per logged-in user, with the uid
									// appended to each key, and only when both course extras were
									// supplied.
									SharedPreferencesUtils.putString(TTaskSendActivity.this, "DEFAULT_COURSE_ID" + AppContext.getInstance().getLoginUid(), courseId + "");
									SharedPreferencesUtils.putString(TTaskSendActivity.this, "DEFAULT_COURSE_NAME" + AppContext.getInstance().getLoginUid(), courseName + "");
								}
								// Hands off to ActivityFinishUtil, whose registry this activity
								// joins in onCreate.
								ActivityFinishUtil.clearActivity();
							}
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Registration lets publish's success path reach this activity through
		// ActivityFinishUtil.clearActivity.
		ActivityFinishUtil.addActivity(this);
	}

	@Override
	protected void initWindow() {
		// A translucent status bar lets the layout extend beneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any class-list or publish request still tagged with this activity, then leaves
		// the ActivityFinishUtil registry.
		OkHttpUtils.getInstance().cancelTag(this);
		ActivityFinishUtil.removeActivity(this);
	}
}
