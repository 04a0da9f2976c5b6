/*
 * Shows a running quiz to the teacher and keeps it in step with the server. The Answering from the
 * intent fills the question; requestData posts the quiz ids, and on a good reply showInfo
 * refreshes the counts and report, restarts the local countdown and schedules the next poll. Two
 * Runnables share one handler: tick counts remaining down each second and poll sends a new
 * request. openResult is the single way out, guarded by ended; onPause and onDestroy clear the
 * handler and cancel requests tagged with this activity, and onResume starts polling again.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.AnswerInfo;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.PhotosActivity;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Teacher-side running quiz: the question, the answers so far and the time left. It polls
 * Answer/answerInfoTea (the request TAfterAnswerActivity makes) every few seconds; countDown in
 * the reply is the time left in milliseconds. When the time is up or the reply says the quiz is
 * over (answerStatus 0), it opens TAfterAnswerActivity and closes.
 */
public class TAnsweringActivity extends BaseActivity {

    /**
     * Delay in milliseconds before the next request, used both after a good reply and after a
     * failure, while the on-screen clock ticks every second in between.
     */
    private static final long POLL_INTERVAL = 5000;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_classname)
    TextView tvClassname;
    @Bind(R.id.tv_answer_type)
    TextView tvAnswerType;
    @Bind(R.id.tv_answer_content)
    TextView tvAnswerContent;
    @Bind(R.id.pv_answer_content)
    ImageView pvAnswerContent;
    @Bind(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @Bind(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @Bind(R.id.tv_answer_report)
    TextView tvAnswerReport;

    /**
     * Set from the intent in initBundle; initWidget, requestData, openResult and onClick all
     * dereference it, so it must not be null.
     */
    private Answering answering;
    /**
     * Time left in milliseconds; -1 until the first reply arrives.
     */
    private long remaining = -1;
    /**
     * Set by openResult so the result screen opens at most once, even when tick and a server reply
     * both find the quiz over.
     */
    private boolean ended;
    /**
     * Created as a field while the activity is built on the main thread, so tick and poll run
     * there and may update views.
     */
    private final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each run takes one second off remaining: with a countDown of 2500, showInfo shows
            // 00:02, then runs leave 1500 (00:01) and 500 (00:00), and the third reaches -500 and
            // calls openResult instead of rescheduling.
            remaining -= 1000;
            if (remaining <= 0) {
                openResult();
            } else {
                showRemaining();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Only starts a request; the next poll is posted by that request's reply or error handling, so
     * polling goes on only while replies keep rescheduling it.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    /**
     * Same extra key as TAfterAnswerActivity; Answering travels as a Serializable extra.
     */
    public static void show(Context context, Answering info) {
        Intent intent = new Intent(context, TAnsweringActivity.class);
        intent.putExtra("CLASS_ANSWER", info);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves answering null, which later code does not check.
        answering = (Answering) getIntent().getSerializableExtra("CLASS_ANSWER");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_answering;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvClassname.setText(StringUtils.isEmpty(answering.getClassname()) ? "" : answering.getClassname());
        showQuestion(answering.getAnswerType(), answering.getAnswerTitle(), answering.getAnswerPicture());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on every resume because onPause removed the pending tick and poll and
        // cancelled the request in flight.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending Runnable on this handler, both tick and poll.
        handler.removeCallbacksAndMessages(null);
        // Requests carry tag(this), so this cancels any still in flight for this screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Type 1 is single choice and 2 multiple choice; every other value is true/false, as in
     * TAfterAnswerActivity.
     */
    private void showQuestion(Integer answerType, String title, String picture) {
        // answerType is an Integer, so it is checked for null before unboxing; null falls to the
        // last branch.
        if (answerType != null && answerType == 1) {
            tvAnswerType.setText("单选题");
        } else if (answerType != null && answerType == 2) {
            tvAnswerType.setText("多选题");
        } else {
            tvAnswerType.setText("判断题");
        }
        tvAnswerContent.setText(StringUtils.isEmpty(title) ? "" : title);
        // An empty picture URL hides the image view, so no blank space or load is left for it.
        if (StringUtils.isEmpty(picture)) {
            pvAnswerContent.setVisibility(View.GONE);
        } else {
            pvAnswerContent.setVisibility(View.VISIBLE);
            Glide.with(this).load(picture).into(pvAnswerContent);
        }
    }

    private void requestData() {
        String answerInfoTeaUrl = AppContext.getInstance().getBaseURL() + "Answer/answerInfoTea";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("classId", answering.getClassId() + "");
        params.put("answerNo", answering.getAnswerNo());
        OkHttpUtils.post()
                .params(params)
                .url(answerInfoTeaUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean<AnswerInfo>>() {
                    @Override
                    public ResultBean<AnswerInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // The TypeToken keeps the generic ResultBean<AnswerInfo> type that Gson
                        // cannot learn from the class alone.
                        return AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<AnswerInfo>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.state_network_error);
                        // A failed request still schedules a retry after POLL_INTERVAL, so the
                        // screen keeps polling through network errors.
                        handler.postDelayed(poll, POLL_INTERVAL);
                    }

                    @Override
                    public void onResponse(ResultBean<AnswerInfo> response, int id) {
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            showInfo(response.getData());
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TAnsweringActivity.this);
                            finish();
                        } else {
                            // A null reply shows no message but is still retried after
                            // POLL_INTERVAL.
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            }
                            handler.postDelayed(poll, POLL_INTERVAL);
                        }
                    }
                });
    }

    private void showInfo(AnswerInfo info) {
        // An answerStatus of 0 ends the screen before any counts are drawn.
        if (info.getAnswerStatus() != null && info.getAnswerStatus() == 0) {
            openResult();
            return;
        }
        // A missing total or answered count is shown as 0.
        int total = info.getTotal() == null ? 0 : info.getTotal();
        int answered = info.getAnswered() == null ? 0 : info.getAnswered();
        tvAnswerCount.setText("已作答 " + answered + " 人 / 共 " + total + " 人");
        StringBuilder report = new StringBuilder();
        if (info.getReport() != null) {
            for (AnswerInfo.Report item : info.getReport()) {
                // Each report entry becomes one line ending in a newline, so the text keeps a
                // trailing line break.
                report.append(item.getName()).append("：").append(item.getNumber()).append(" 人\n");
            }
        }
        tvAnswerReport.setText(report.toString());
        // The local clock restarts from the server's figure on every reply.
        handler.removeCallbacks(tick);
        // Together with removing tick just above, this leaves one tick chain counting from the
        // server's new figure; an old chain left running would take two seconds off per second.
        remaining = info.getCountDown();
        // A countDown at or below zero closes the screen without drawing the clock or scheduling
        // anything.
        if (remaining <= 0) {
            openResult();
            return;
        }
        showRemaining();
        // The clock and the next request are posted separately: tick every 1000 ms, poll after
        // POLL_INTERVAL.
        handler.postDelayed(tick, 1000);
        handler.postDelayed(poll, POLL_INTERVAL);
    }

    private void showRemaining() {
        // Integer division drops the partial second, e.g. 125900 ms gives 125 s, shown as 02:05.
        long seconds = remaining / 1000;
        tvRemainingTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Opens the result screen once, with answerStatus set to 0 (over).
     */
    private void openResult() {
        if (ended) {
            return;
        }
        ended = true;
        // Clears both tick and poll so neither runs against the closing screen.
        handler.removeCallbacksAndMessages(null);
        // The quiz is marked over before being handed to TAfterAnswerActivity.
        answering.setAnswerStatus(0);
        TAfterAnswerActivity.show(this, answering);
        finish();
    }

    @OnClick(R.id.pv_answer_content)
    @Override
    public void onClick(View v) {
        // Only the question picture is routed here; it passes the picture URL to
        // PhotosActivity.showImagePreview.
        switch (v.getId()) {
            case R.id.pv_answer_content:
                PhotosActivity.showImagePreview(this, answering.getAnswerPicture());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the onPause cleanup so no Runnable or tagged request outlives the activity.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
