/*
 * Runs homework flows end to end against the stub server: the teacher publishes, lists, follows
 * and remarks homework, and students answer it. Setup goes through api(), which posts forms with
 * the user's uid and token directly, so a test can build a class with two students and publish or
 * submit homework without the UI. use() then switches the app's saved login to whichever user the
 * screens should run as. UI steps use click, which drains the main looper after each tap, and
 * waitFor for anything that depends on a server reply. row() reaches a list item whether or not it
 * is laid out. Native graphics mode lets photo() encode a real JPEG and lets the remark test
 * decode the drawn result.
 */
package com.garravo.xm.ui.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.fragment.task.STaskQuestionFragment;
import com.garravo.xm.ui.teacher.CreateClassActivity;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.widget.DataWheelView;
import com.othershe.calendarview.CalendarView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.ExerciseApi;
import stubserver.TikuApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework: a teacher and two students of a class, against stubs/server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeworkTest extends AppTest {

    /**
     * Static, so it keeps counting across all tests of the class; phone numbers and student
     * numbers stay distinct within one run.
     */
    private static int nextMobile = 1;

    private User tea;
    private User stu1;
    private User stu2;
    /**
     * Taken from the createClass reply, and later sent as classIds when publishing and as classId
     * for statistics.
     */
    private int classId;
    /** The question wizard pickQuestions went through. */
    private TTaskCreatProgressActivity wizard;

    /** A teacher with a class "初一(1)班 / 数学" that two students joined; the teacher uses the app. */
    private void teacherWithClass() throws Exception {
        tea = logIn(mobile(), true);
        JsonObject cls = api(tea, "Class/createClass", "className", "初一(1)班", "courseName", "数学")
                .getAsJsonObject("data");
        classId = cls.get("classId").getAsInt();
        // Each student logs in with its own number, after the teacher has logged in.
        stu1 = student("张三", cls);
        stu2 = student("李四", cls);
        // The teacher's info is saved last, after both students' log-ins, so the screens run as
        // the teacher.
        use(tea);
    }

    /** A student with a name and a number (as the app asks before joining) in the class. */
    private static User student(String name, JsonObject cls) throws Exception {
        User s = logIn(mobile(), false);
        // The number is read after mobile() has advanced the counter; a student who logs in as
        // 13915000002 gets the number 202503.
        api(s, "Member/update_userinfo", "number", "20250" + nextMobile, "realName", name);
        api(s, "Class/joinClass", "number", cls.get("invitationCode").getAsString(), "type", "2");
        return s;
    }

    /** Publishes those bank questions to the class as TTaskSendActivity does; the new homework's id. */
    private int publish(String name, long endTime, int... bankIds) throws Exception {
        JsonArray data = new JsonArray();
        for (int id : bankIds) {
            // Each bank question is fetched whole from the question-bank API and sent in the order
            // the ids were given.
            data.add(server.api(TikuApi.class).question(id));
        }
        JsonObject r = api(tea, "Exercises/publishExercisesBatch", "data", data.toString(), "endTime", "" + endTime,
                "exercisesName", name, "classIds", "" + classId);
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        // The id is taken from row 0 of the teacher's list, requesting page 1 with 20 rows per
        // page.
        return api(tea, "clazz/exercise/exercisesListTea", "startTime", "", "endTime", "", "page", "1", "pagesize", "20")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("exercisesId").getAsInt();
    }

    /** The student submits answers (one per question, in the order of the bank ids; null: none) as STaskDetailActivity does. */
    private static JsonObject submit(User s, int exercisesId, String... answers) throws Exception {
        // Subject ids come from the student's view of the homework, and answers[i] is paired with
        // subjects[i]. More answers than subjects makes get(i) throw.
        JsonArray subjects = api(s, "Exercises/exercisesInfo", "exercisesId", "" + exercisesId)
                .getAsJsonObject("data").getAsJsonArray("subjects");
        JsonArray sent = new JsonArray();
        for (int i = 0; i < answers.length; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("subjectId", subjects.get(i).getAsJsonObject().get("subjectId").getAsInt());
            // A null entry goes through String.valueOf(Object) and is sent as the text "null".
            a.addProperty("stuAnswer", String.valueOf(answers[i]));
            sent.add(a);
        }
        return api(s, "Exercises/commitAnswer", "exercisesId", "" + exercisesId, "answers", sent.toString());
    }

    private static long inTwoHours() {
        // A minute short, so that the list's whole-second count never reaches two hours.
        return System.currentTimeMillis() + 2 * 3600 * 1000L - 60 * 1000L;
    }

    /**
     * The counter is zero-padded to six digits: counter 7 gives 13915000007.
     */
    private static String mobile() {
        return String.format("13915%06d", nextMobile++);
    }

    /** The app's log-in becomes that user's. */
    private static void use(User u) {
        // Whatever user info is saved here is the logged-in user that the app's screens then read.
        AppContext.getInstance().saveUserInfo(u);
    }

    /** Posts a form as the app does (uid, token and the fields) to <host>api/<path>. */
    private static JsonObject api(User u, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("uid", u.getUid()).add("token", u.getToken());
        // Fields are read in name-value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        OkHttpClient http = new OkHttpClient();
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(server.url() + "api/" + path)
                .post(form.build()).build()).execute()) {
            // The reply body is parsed as a JSON object; a reply that is not JSON makes Gson
            // throw.
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    /** A click and what it posts to the main looper. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The row view of a list: the one shown, else the adapter's. */
    private static View row(AdapterView<?> list, int position) {
        int first = list.getFirstVisiblePosition();
        // The position is made relative to the first visible row; only rows currently attached as
        // children are taken from the list.
        if (position - first >= 0 && position - first < list.getChildCount()) {
            return list.getChildAt(position - first);
        }
        // Otherwise the adapter builds a fresh, unattached row with no convertView. Its click
        // listeners, set by the adapter, still work.
        return list.getAdapter().getView(position, null, list);
    }

    /** The app from its start, logged in: Home's homework tile, once Home has the user's class counts. */
    private <T extends Activity> T fromHome() {
        Activity main = startApp();
        String key = "CLASS_INFO" + AppContext.getInstance().getLoginUid();
        // The tile is clicked only once the user's class info is cached under a key made from the
        // login uid.
        waitFor("the class counts", () -> SharedPreferencesUtils.getObject(main, "CLASS_INFO", key) != null);
        click(main, R.id.fl_class_manage_task);
        return next(main);
    }

    private static PopupWindow popup() {
        // The latest popup window shown anywhere in the application, whichever activity opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The library "数学 七年级上册", both points of chapter 1, the given types: the question list. */
    private TTaskSelectQuestionActivity pickQuestions(Activity from, int... types) {
        // Kept in the wizard field so that a test can later hand results back to it and go on from
        // it.
        wizard = next(from);
        ListView subjects = wizard.findViewById(R.id.list_view_subject_list);
        // Exactly two libraries are expected; the maths one is at row 1.
        waitFor("the libraries", () -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 2);
        View maths = row(subjects, 1);
        click(maths.findViewById(R.id.rl_subject_name));
        ViewGroup tags = maths.findViewById(R.id.rtl_book_name_container);
        assertEquals("数学 七年级上册", ((TextView) tags.getChildAt(0)).getText().toString());
        click(tags.getChildAt(0));
        // After the book is picked, this bottom button moves on to the knowledge points, which
        // load from the server.
        click(wizard, R.id.tv_bottom_1);
        ExpandableListView points = wizard.findViewById(R.id.expandableListView);
        waitFor("the knowledge points", () -> points.getExpandableListAdapter() != null);
        ExpandableListAdapter tree = points.getExpandableListAdapter();
        assertEquals("第一章 有理数", ((TextView) tree.getGroupView(0, false, null, points)
                .findViewById(R.id.tv_point_group)).getText().toString());
        // Group 0 is expanded, and then both of its children are clicked on views built directly
        // by the adapter.
        points.expandGroup(0);
        for (int child = 0; child < 2; child++) {
            click(tree.getChildView(0, child, false, null, points).findViewById(R.id.rl_item));
        }
        click(wizard, R.id.tv_next2);
        // Index 0 is a placeholder so that a type number indexes its box directly: type 3 gives
        // cb_more_select_3.
        int[] boxes = {0, R.id.cb_judge_1, R.id.cb_single_2, R.id.cb_more_select_3, R.id.cb_words_4, R.id.cb_solve_5};
        for (int type : types) {
            click(wizard, boxes[type]);
        }
        click(wizard, R.id.tv_ok);
        return next(wizard);
    }

    /** Ticks the questions at those rows of the question list once it has come. */
    private static void tick(TTaskSelectQuestionActivity select, int count, int... rows) {
        ListView list = select.findViewById(R.id.listView);
        // The adapter counts one item more than the question rows, so 4 questions need 5 items.
        waitFor("the questions", () -> list.getAdapter() != null && list.getAdapter().getCount() >= count + 1);
        for (int r : rows) {
            click(row(list, r).findViewById(R.id.cb_select));
        }
    }

    /** Sets the deadline wheels of the open popup to that time, as the user scrolls them. */
    private static void wheels(View pop, Calendar at) {
        ((DataWheelView) pop.findViewById(R.id.yearwheel)).setCurrentItem(at.get(Calendar.YEAR) - 2013);
        ((DataWheelView) pop.findViewById(R.id.monthwheel)).setCurrentItem(at.get(Calendar.MONTH));
        ((DataWheelView) pop.findViewById(R.id.daywheel)).setCurrentItem(at.get(Calendar.DAY_OF_MONTH) - 1);
        ((DataWheelView) pop.findViewById(R.id.hourwheel)).setCurrentItem(at.get(Calendar.HOUR_OF_DAY));
        ((DataWheelView) pop.findViewById(R.id.minutewheel)).setCurrentItem(at.get(Calendar.MINUTE));
    }

    /** Two hours from now (a day later when that falls on a 31st, which the day wheel lacks). */
    private static Calendar later() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, 2);
        // Adding 24 hours moves off the 31st: 22:30 on the 30th plus 2 h is 00:30 on the 31st,
        // which becomes 00:30 on the 1st of the next month.
        while (c.get(Calendar.DAY_OF_MONTH) == 31) {
            c.add(Calendar.HOUR_OF_DAY, 24);
        }
        return c;
    }

    @Test
    public void publishesPickedQuestionsToTheClass() throws Exception {
        teacherWithClass();
        TPublishTaskActivity list = fromHome();
        click(list, R.id.iv_creat_task);
        // Types 1, 2, 3 and 5 are picked, and the four question rows 0 to 3 are ticked.
        TTaskSelectQuestionActivity select = pickQuestions(list, 1, 2, 3, 5);
        tick(select, 4, 0, 1, 2, 3);
        click(select, R.id.bt_add_task);
        TTaskSendActivity send = next(select);
        // texts flattens the text views of the send screen, which shows each question type
        // followed by how many questions it has.
        assertEquals("[判断题, 1, 单选题, 1, 多选题, 1, 解答题, 1]", texts(send.findViewById(R.id.fragment_container)).toString());

        click(send, R.id.bt_publish);
        // Publishing without a homework name is refused with a toast.
        assertEquals("请输入作业名称", lastToast());
        ((TextView) send.findViewById(R.id.et_task_name)).setText("第一章练习");
        click(send, R.id.bt_publish);
        // With a name set, publishing opens the deadline popup with its date wheels.
        View wheelsPop = popup().getContentView();
        click(wheelsPop.findViewById(R.id.tv_ok_data));
        // Confirming the wheels as they first stand is refused as a deadline earlier than now.
        assertEquals("结束时间不得早于当前时间", lastToast());
        wheels(wheelsPop, later());
        click(wheelsPop.findViewById(R.id.tv_ok_data));
        // The class chooser opens as a new popup, so the test polls until the latest popup has the
        // class list.
        waitFor("the class chooser", () -> popup() != null && popup().getContentView().findViewById(R.id.listview_class_list) != null);
        View chooser = popup().getContentView();
        ListView classes = chooser.findViewById(R.id.listview_class_list);
        assertEquals(1, classes.getAdapter().getCount());
        classes.performItemClick(row(classes, 0), 0, 0);
        click(chooser.findViewById(R.id.tv_confirm));
        waitFor("the publication", () -> "发布成功".equals(lastToast()));
        // A successful publication closes both the send screen and the question list.
        assertTrue(send.isFinishing() && select.isFinishing());

        // Each student's own list on the server now holds exactly this homework.
        for (User s : new User[]{stu1, stu2}) {
            JsonArray rows = api(s, "clazz/exercise/exercisesList", "page", "1", "pagesize", "20").getAsJsonArray("data");
            assertEquals(1, rows.size());
            assertEquals("第一章练习", rows.get(0).getAsJsonObject().get("exercisesName").getAsString());
        }
    }

    /** The host finishes loading the page: the screen's client hands it its data; the last URL loaded. */
    private static String pageLoaded(WebView web) {
        // Reports progress 100 and then a finished page, as the WebView would on completing a
        // load. The screen answers by loading a javascript: URL carrying the data, and that URL is
        // returned.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // The finished page's URL is the last one loaded, which is the asset page at this point.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page's submit(): it calls the bridge the screen registered as "android" with the picked options. */
    private static void bridgeSubmit(WebView web, String answer) throws Exception {
        // "android" is the name under which the screen registered its bridge.
        Object android = shadowOf(web).getJavascriptInterface("android");
        Method submit = android.getClass().getMethod("submit", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        submit.setAccessible(true);
        submit.invoke(android, answer);
        idle();
    }

    /** The day cell of a calendar. */
    private static View day(CalendarView calendar, int day) {
        // The calendar is walked as rows of week ViewGroups, whose children are day cells tagged
        // with the day number.
        ViewGroup weeks = calendar;
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                // Integer.valueOf(day).equals(tag) only matches Integer tags, so cells with no tag
                // or another kind of tag are passed over.
                if (Integer.valueOf(day).equals(week.getChildAt(d).getTag())) {
                    return week.getChildAt(d);
                }
            }
        }
        // No cell carries that day's tag.
        throw new AssertionError("no day " + day);
    }

    private static ListView listOf(Activity a) {
        return a.findViewById(R.id.listView);
    }

    private static void waitRows(Activity a, int rows) {
        // The adapter must count exactly one item more than the wanted rows, so waitRows(a, 0)
        // waits for a count of 1.
        waitFor(rows + " rows", () -> listOf(a).getAdapter() != null && listOf(a).getAdapter().getCount() == rows + 1);
    }

    @Test
    public void listsFiltersByDateAndCancelsHomework() throws Exception {
        teacherWithClass();
        publish("第一章练习", inTwoHours(), 1, 2);
        TPublishTaskActivity list = fromHome();
        waitRows(list, 1);
        View first = row(listOf(list), 0);
        assertEquals("[第一章练习, 初一(1)班-数学]", texts(first).subList(0, 2).toString());
        // The deadline is 1 h 59 min away, so the remaining-time label starts with one hour.
        assertTrue(((TextView) first.findViewById(R.id.tv_end_time)).getText().toString().startsWith("剩余1小时"));

        // Published on a day of last month: none; an end before the start is refused; today: it again.
        click(list, R.id.tv_select_data);
        // The date-range popup is read from the activity's popupWindow field.
        View pop = list.popupWindow.getContentView();
        CalendarView start = pop.findViewById(R.id.calendar);
        CalendarView end = pop.findViewById(R.id.calendar2);
        start.lastMonth();
        // Start and end are both on the 1st of last month, a range that holds no homework.
        click(day(start, 1));
        end.lastMonth();
        click(day(end, 1));
        click(pop.findViewById(R.id.fl_ok));
        waitRows(list, 0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The start moves to today while the end stays on last month's 1st, so the range is
        // refused with a toast.
        start.nextMonth();
        click(day(start, today));
        click(pop.findViewById(R.id.fl_ok));
        assertEquals("请选择有效结束日期", lastToast());
        // The end moves to today as well, and the homework is listed again.
        end.nextMonth();
        click(day(end, today));
        click(pop.findViewById(R.id.fl_ok));
        waitRows(list, 1);

        // The running-status label on the row opens the cancel confirmation.
        click(row(listOf(list), 0).findViewById(R.id.tv_status_ing));
        assertEquals("是否取消本次作业?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        waitFor("the cancel", () -> "取消成功".equals(lastToast()));
        waitRows(list, 0);
        // After the cancel, the first student's list on the server is empty too.
        assertEquals(0, api(stu1, "clazz/exercise/exercisesList", "page", "1", "pagesize", "20").getAsJsonArray("data").size());
    }

    @Test
    public void withoutAClassTheTileCreatesOneAndListsItsHomework() throws Exception {
        tea = logIn(mobile(), true);
        Activity noClass = fromHome();
        // A teacher with no class gets the no-class screen from the tile, and its action opens
        // class creation.
        click(noClass, R.id.bt_no_class_action);
        CreateClassActivity create = next(noClass);
        ((TextView) create.findViewById(R.id.et_class_name)).setText("初一(2)班");
        ((TextView) create.findViewById(R.id.et_course_name)).setText("数学");
        click(create, R.id.bt_commit);
        waitFor("the new class", create::isFinishing);
        TPublishTaskActivity list = next(create);
        // The list opened after creating a class has isFrom set to 1, and with no homework yet it
        // shows the empty-data state.
        assertEquals(1, list.isFrom);
        waitFor("the empty list", () -> list.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE
                && "暂无数据".equals(text(list, R.id.tv_error_layout)));
    }

    @Test
    public void picksQuestionsKeepsTheSelectionAndPreviewsOne() throws Exception {
        teacherWithClass();
        TPublishTaskActivity list = fromHome();
        click(list, R.id.iv_creat_task);
        TTaskSelectQuestionActivity select = pickQuestions(list, 2, 3);
        // tick with no rows only waits until the two questions have loaded.
        tick(select, 2);
        assertEquals("下列各数中，是负数的是（　）", ((TextView) row(listOf(select), 0).findViewById(R.id.tv_title_content)).getText().toString());
        assertEquals("下列计算正确的是（　）", ((TextView) row(listOf(select), 1).findViewById(R.id.tv_title_content)).getText().toString());
        click(select, R.id.bt_add_task);
        // Adding homework with nothing ticked is refused.
        assertEquals("作业不能为空!", lastToast());

        // A question ticked, back to the types and on again: it is still ticked.
        click(row(listOf(select), 1).findViewById(R.id.cb_select));
        click(select, R.id.tv_cancel_answer);
        assertTrue(select.isFinishing());
        // Robolectric does not deliver the result on its own, so the finished list's result is
        // handed to the wizard by hand.
        shadowOf(wizard).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        click(wizard, R.id.tv_ok);
        select = next(wizard);
        tick(select, 2);
        // Coming back through the wizard keeps the earlier ticks: only row 1 is ticked.
        assertFalse(((CheckBox) row(listOf(select), 0).findViewById(R.id.cb_select)).isChecked());
        assertTrue(((CheckBox) row(listOf(select), 1).findViewById(R.id.cb_select)).isChecked());

        // The title opens the question in teaDetail.html, handed over by init('<question>').
        click(row(listOf(select), 1).findViewById(R.id.tv_title_content));
        TSubjectDetailActivity detail = next(select);
        WebView web = detail.findViewById(R.id.web_task_content);
        assertEquals("file:///android_asset/ceshi/teaDetail.html", shadowOf(web).getLastLoadedUrl());
        String js = pageLoaded(web);
        // init receives the question as JSON, including its title and the option B entry with
        // isCorrect 2.
        assertTrue(js, js.startsWith("javascript:init('{") && js.contains("\"briefTitle\":\"下列计算正确的是（　）\"")
                && js.contains("\"option\":\"B\",\"isCorrect\":2"));
        // The asset page really exists in the packaged assets and is not empty.
        assertTrue(detail.getAssets().open("ceshi/teaDetail.html").read() > 0);
    }

    /** A photo of an answer on paper: a white page with a dark block, as a JPEG file in the cache dir. */
    private static File photo() throws Exception {
        // A 200 by 150 white bitmap with a dark-grey rectangle from (20, 20) to (120, 60).
        Bitmap page = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.DKGRAY);
        canvas.drawRect(20, 20, 120, 60, ink);
        // nanoTime in the name gives each call its own file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The student uploads a photo answer as STaskQuestionFragment does; its accessUrl. */
    private static String uploadPhoto(User s) throws Exception {
        File file = photo();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", s.getUid()).addFormDataPart("token", s.getToken())
                .addFormDataPart("cosPath", "exercise")
                .addFormDataPart("file", "200-150_1.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "api/upload/image").post(body).build()).execute()) {
            // The upload reply's data.accessUrl is the URL the answer then refers to.
            return new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data")
                    .get("accessUrl").getAsString();
        }
    }

    /** The teacher's homework list, then the detail of its first row. */
    private TTaskDetailListActivity followFirst() {
        TPublishTaskActivity list = fromHome();
        waitRows(list, 1);
        listOf(list).performItemClick(row(listOf(list), 0), 0, 0);
        TTaskDetailListActivity detail = next(list);
        // The details section becomes visible once the homework has loaded, and that is what the
        // test waits for.
        waitFor("the homework", () -> detail.findViewById(R.id.rl_finish_pro).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Taps question child of type group group on the follow screen. */
    private static void tapQuestion(TTaskDetailListActivity detail, int group, int child) {
        ExpandableListView groups = detail.findViewById(R.id.expandableListView);
        // The group is expanded first, then the child's title is clicked on a view built by the
        // adapter.
        groups.expandGroup(group);
        click(groups.getExpandableListAdapter().getChildView(group, child, false, null, groups)
                .findViewById(R.id.tv_title_content));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void followsSubmissionsTimeLeftAndQuestionsByType() throws Exception {
        teacherWithClass();
        // Bank questions 1, 2 and 4 are published; the first student answers two options and a
        // photo, and the second student answers nothing.
        int ex = publish("第一章练习", inTwoHours(), 1, 2, 4);
        submit(stu1, ex, "A", "B", uploadPhoto(stu1));
        TTaskDetailListActivity detail = followFirst();
        assertEquals("第一章练习", text(detail, R.id.tv_titlebar));
        // One of the two students has submitted, so 50% is shown.
        assertEquals("1人", text(detail, R.id.tv_finish_num));
        assertEquals("已提交50%", text(detail, R.id.tv_commit_num));
        assertTrue(text(detail, R.id.tv_remaining_time).startsWith("剩余1小时"));
        ExpandableListView groups = detail.findViewById(R.id.expandableListView);
        ExpandableListAdapter byType = groups.getExpandableListAdapter();
        // The three question types form three groups: judge, single choice and solve.
        assertEquals(3, byType.getGroupCount());
        assertEquals("[判断题, 1]", texts(byType.getGroupView(0, false, null, groups)).toString());
        assertEquals("[解答题, 1]", texts(byType.getGroupView(2, false, null, groups)).toString());
        // The question answered on paper is marked as having answers.
        assertEquals("[计算：(-8)+(+5)-(-3)，写出计算过程。, 有作答]",
                texts(byType.getChildView(2, 0, false, null, groups)).toString());
        // Running: an objective question opens as it is.
        tapQuestion(detail, 1, 0);
        // The homework is still running, so tapping an objective question opens its detail page
        // rather than the analysis.
        TSubjectDetailActivity question = next(detail);
        assertTrue(pageLoaded(question.findViewById(R.id.web_task_content)).contains("下列各数中，是负数的是"));
    }

    @Test
    public void analysesAnObjectiveQuestionAfterTheEnd() throws Exception {
        teacherWithClass();
        int ex = publish("第一章练习", inTwoHours(), 2);
        submit(stu1, ex, "C");
        submit(stu2, ex, "A");
        // endNow makes the homework end at once, so tapping a question opens its analysis instead
        // of its detail.
        server.api(ExerciseApi.class).endNow(ex);
        TTaskDetailListActivity detail = followFirst();
        tapQuestion(detail, 0, 0);
        TSubjectAnalyseActivity analyse = next(detail);
        waitFor("the analysis", () -> analyse.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("1人", text(analyse, R.id.tv_right_number));
        assertEquals("1人", text(analyse, R.id.tv_error_number));
        assertEquals("0人", text(analyse, R.id.tv_noanswer_number));
        // Two students, one correct: 1 / 2 gives 50%.
        assertEquals("总人数 : 2人 ,  正确率50%", text(analyse, R.id.tv_analyse_number));
        // The bar's progress is the count of correct answers, 1, not a percentage.
        assertEquals(1, ((ProgressBar) analyse.findViewById(R.id.pb_right)).getProgress());
        // \x22 escapes in the script are turned back into quotes before searching for the option
        // counts.
        String js = pageLoaded(analyse.findViewById(R.id.web_task_content)).replace("\\x22", "\"");
        assertTrue(js, js.contains("{\"name\":\"A\",\"number\":1}") && js.contains("{\"name\":\"C\",\"number\":1}"));

        click(analyse, R.id.ll_error_man);
        TSubjectManCountActivity students = next(analyse);
        // The wrong-answer list holds one row, the second student, who answered A.
        waitRows(students, 1);
        assertEquals("李四", ((TextView) row(listOf(students), 0).findViewById(R.id.tv_stu_name)).getText().toString());
        click(students, R.id.ll_right_man);
        waitFor("the right ones", () -> listOf(students).getAdapter().getCount() == 2
                && "张三".equals(((TextView) row(listOf(students), 0).findViewById(R.id.tv_stu_name)).getText().toString()));
    }

    /** A stroke across the middle of the picture. */
    private static void draw(View board) {
        // The stroke runs along the vertical middle from a quarter to three quarters of the width,
        // with 10 ms between events; a board with no size puts every point at zero.
        float y = board.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All three events use the same down time, so they form one gesture.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, board.getWidth() / 4f, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, board.getWidth() / 2f, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, board.getWidth() * 3 / 4f, y, 0));
    }

    @Test
    public void remarksAPhotoAnswerWithADrawing() throws Exception {
        teacherWithClass();
        int ex = publish("解答题练习", inTwoHours(), 4);
        submit(stu1, ex, uploadPhoto(stu1));
        TTaskDetailListActivity detail = followFirst();
        tapQuestion(detail, 0, 0);
        TSubjectTextActivity review = next(detail);
        waitFor("the answers", () -> review.findViewById(R.id.ll_noselect).getVisibility() == View.VISIBLE);
        // Nothing has been remarked yet; one student waits for a remark and one student has not
        // answered.
        assertEquals("已批阅0人,  目前正确率0%", text(review, R.id.tv_total));
        assertEquals("1人", text(review, R.id.tv_noselect_number));
        assertEquals("1人", text(review, R.id.tv_noanswer_number));
        GridView waiting = review.findViewById(R.id.grid_noselect);
        assertEquals("张三", ((TextView) row(waiting, 0)).getText().toString());
        assertEquals("李四", ((TextView) row(review.findViewById(R.id.grid_noanswer), 0)).getText().toString());

        waiting.performItemClick(row(waiting, 0), 0, 0);
        TTaskSeePicAnswerActivity remark = next(review);
        waitFor("the photo", () -> remark.findViewById(R.id.tv_finish).getVisibility() == View.VISIBLE);
        click(remark, R.id.tv_finish);
        // Finishing before choosing right or wrong is refused; the half-right icon is chosen next.
        assertEquals("请先判断正误", lastToast());
        click(remark, R.id.iv_righthalf);

        click(remark, R.id.tv_addCorrection);
        TTaskCorrectPicActivity pen = next(remark);
        View board = pen.findViewById(R.id.graffiti_imageview);
        View undo = pen.findViewById(R.id.iv_last);
        View redo = pen.findViewById(R.id.iv_next);
        View clear = pen.findViewById(R.id.iv_clear);
        // Undo, redo and clear all start disabled, before anything is drawn.
        assertFalse(undo.isEnabled() || redo.isEnabled() || clear.isEnabled());
        draw(board);
        assertTrue(undo.isEnabled() && clear.isEnabled() && !redo.isEnabled());
        click(undo);
        assertTrue(redo.isEnabled() && !undo.isEnabled());
        click(redo);
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        click(clear);
        assertFalse(undo.isEnabled() || redo.isEnabled() || clear.isEnabled());
        draw(board);
        // Tapping the toolbar finishes the pen screen with its result.
        click(pen, R.id.tv_mToolbar);
        assertTrue(pen.isFinishing());
        // The pen screen's result is handed back to the remark screen by hand, as Robolectric does
        // not deliver it.
        shadowOf(remark).receiveResult(pen.getIntent(), shadowOf(pen).getResultCode(), shadowOf(pen).getResultIntent());

        click(remark, R.id.tv_finish);
        waitFor("the remark", () -> "批改成功".equals(lastToast()));
        assertTrue(remark.isFinishing());
        JsonObject counts = api(tea, "Exercises/subjectiveCountTea", "exercisesId", "" + ex, "subjectId",
                "" + api(tea, "Exercises/exercisesInfoTea", "exercisesId", "" + ex).getAsJsonObject("data")
                        .getAsJsonArray("subjects").get(0).getAsJsonObject().get("subjectId").getAsInt())
                .getAsJsonObject("data");
        assertEquals(1, counts.get("remarked").getAsInt());
        JsonObject half = counts.getAsJsonArray("halfCorrectList").get(0).getAsJsonObject();
        // The half-correct entry's status is 4, and its answerRemark URL points to the drawn
        // picture.
        assertEquals(4, half.get("status").getAsInt());
        // The remarked picture carries the red stroke.
        Bitmap remarked;
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(half.get("answerRemark").getAsString()).build()).execute()) {
            byte[] bytes = r.body().bytes();
            remarked = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // The pixel at the image centre lies on the stroke drawn across the middle.
        int pixel = remarked.getPixel(remarked.getWidth() / 2, remarked.getHeight() / 2);
        // Red must exceed both green and blue by more than 60, which the grey and white of the
        // photo do not.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) - Color.green(pixel) > 60 && Color.red(pixel) - Color.blue(pixel) > 60);
    }

    @Test
    public void listsAStudentsHomework() throws Exception {
        teacherWithClass();
        int first = publish("第一章练习", inTwoHours(), 1);
        publish("第二章练习", inTwoHours(), 5);
        submit(stu1, first, "A");
        use(stu1);
        STaskListActivity list = fromHome();
        waitRows(list, 2);
        // Row 0 is the homework not yet answered and still running; row 1 is the one the first
        // student submitted.
        View running = row(listOf(list), 0);
        assertEquals("第二章练习", ((TextView) running.findViewById(R.id.tv_task_name)).getText().toString());
        assertEquals("初一(1)班-数学", ((TextView) running.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals(View.VISIBLE, running.findViewById(R.id.tv_task_ing).getVisibility());
        assertTrue(((TextView) running.findViewById(R.id.tv_task_time)).getText().toString().startsWith("剩余1小时"));
        // The submitted homework's row shows the submitted status.
        TextView submitted = row(listOf(list), 1).findViewById(R.id.tv_task_statu);
        assertEquals("已提交", submitted.getText().toString());
    }

    /** The question page at that position, once the pager shows it. */
    private static STaskQuestionFragment page(STaskDetailActivity detail, int position) {
        // The looper is drained after switching pages so the pager has created the page's
        // fragment.
        detail.mainViewpager.setCurrentItem(position);
        idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments.
        STaskQuestionFragment page = (STaskQuestionFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + detail.mainViewpager.getId() + ":" + position);
        // The page must exist and have its web view before the caller uses it.
        assertTrue("page " + position, page != null && page.getWebView() != null);
        return page;
    }

    /** The student's homework list, then the homework of its first row. */
    private STaskDetailActivity openFirst(User s) {
        // The app is switched to that student before it starts.
        use(s);
        STaskListActivity list = fromHome();
        waitRows(list, 1);
        listOf(list).performItemClick(row(listOf(list), 0), 0, 0);
        return next(list);
    }

    @Test
    public void answersOnThePagesAndByPhotoThenSubmits() throws Exception {
        teacherWithClass();
        int ex = publish("第一章练习", inTwoHours(), 1, 2, 3, 4);
        STaskDetailActivity detail = openFirst(stu1);
        waitFor("the questions", () -> detail.mainViewpager.getAdapter() != null);
        // One page per published question: 1, 2, 3 and 4.
        assertEquals(4, detail.mainViewpager.getAdapter().getCount());

        // Objective questions: j1.html gets the question, its submit() calls the bridge with the options.
        WebView judge = (WebView) page(detail, 0).getWebView();
        assertEquals("file:///android_asset/ceshi/j1.html", shadowOf(judge).getLastLoadedUrl());
        String js = pageLoaded(judge);
        // The page gets its position and the total in the data, 1 of 4.
        assertTrue(js, js.contains("\"current\":1") && js.contains("\"total\":4") && js.contains("0 既不是正数"));
        bridgeSubmit(judge, "A");
        bridgeSubmit((WebView) page(detail, 1).getWebView(), "C");
        // The multiple-choice page submits an empty answer, which later counts as unanswered.
        bridgeSubmit((WebView) page(detail, 2).getWebView(), "");

        // The question answered on paper: a photo from the album, uploaded.
        STaskQuestionFragment paper = page(detail, 3);
        // Both storage permissions are granted before the add-photo click, so the album choice
        // goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(paper.getView().findViewById(R.id.iv_add_photo));
        // Item 0 of the chooser dialog is the album, which starts a pick activity for a result.
        dialog().getListView().performItemClick(null, 0, 0);
        idle();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo is handed back as a file Uri with RESULT_OK, which starts the upload.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        View answerPic = paper.getView().findViewById(R.id.rl_answer_pic);
        waitFor("the upload", () -> answerPic.getVisibility() == View.VISIBLE);
        // The fourth question's stored answer becomes the uploaded file's URL under files/up/.
        String photoUrl = detail.mListData.get(3).getStuAnswer();
        assertTrue(photoUrl, photoUrl.startsWith(server.url() + "files/up/"));

        // Back while answering asks first.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back while answering shows the confirmation dialog and keeps the screen open; cancel
        // below returns to answering.
        assertTrue(detail.dialog.isShowing() && !detail.isFinishing());
        assertEquals("是否放弃本次作答", detail.tv_context.getText().toString());
        click(detail.dialog.findViewById(R.id.tv_cancel));

        // The last page's commit opens the answer sheet: the multiple-choice question shows as unanswered.
        click(paper.getView().findViewById(R.id.bt_commit));
        assertTrue(detail.myPopupWindow.isShowing());
        ListView sheet = detail.myPopupWindow.getContentView().findViewById(R.id.lv_errortest);
        GridView multi = row(sheet, 2).findViewById(R.id.gv_error_list);
        Drawable cell = row(multi, 0).findViewById(R.id.circle_img).getBackground();
        // Drawables built from the same resource share a constant state, so this shows the cell
        // uses the grey unanswered image.
        assertEquals(ContextCompat.getDrawable(detail, R.drawable.img_cuoti_hui).getConstantState(), cell.getConstantState());
        click(detail.myPopupWindow.getContentView().findViewById(R.id.tv_nexttest));
        assertEquals("是否提交本次作业", detail.tv_context.getText().toString());
        click(detail.dialog.findViewById(R.id.tv_ok));
        waitFor("the submission", () -> "提交成功".equals(lastToast()));
        assertTrue(detail.isFinishing());

        // Graded: both objective answers right, the empty one unanswered, the photo waits for the remark.
        JsonArray mine = api(stu1, "Exercises/exercisesInfo", "exercisesId", "" + ex).getAsJsonObject("data")
                .getAsJsonArray("subjects");
        // In question order: two right objective answers as 2, the empty one as 0 and the photo
        // waiting for a remark as 1.
        assertEquals("[2, 2, 0, 1]", statuses(mine));
        assertEquals(photoUrl, mine.get(3).getAsJsonObject().get("stuAnswer").getAsString());
        // A second submission of the same homework is refused by the server.
        assertEquals("作业已提交，不能重复提交", submit(stu1, ex, "A").get("msg").getAsString());
        // The student's statistics in the class count the homework's questions.
        JsonObject counts = api(tea, "clazz/clazz/classStuStatistics", "stuId", stu1.getUid(), "classId", "" + classId,
                "startTime", "", "endTime", "").getAsJsonObject("data").getAsJsonObject("exercises");
        // The two right answers and the unanswered one are counted; the photo, not yet remarked,
        // is in neither count.
        assertEquals("{\"correct\":2,\"halfCorrect\":0,\"wrong\":0,\"unanswered\":1}", counts.toString());
    }

    private static String statuses(JsonArray subjects) {
        List<Integer> out = new ArrayList<>();
        // Statuses are collected in subject order and printed as a list, for example "[2, 2, 0,
        // 1]".
        for (JsonElement e : subjects) {
            out.add(e.getAsJsonObject().get("status").getAsInt());
        }
        return out.toString();
    }

    @Test
    public void homeworkCancelledMeanwhileNoLongerOpens() throws Exception {
        teacherWithClass();
        int ex = publish("第一章练习", inTwoHours(), 1);
        use(stu1);
        STaskListActivity list = fromHome();
        waitRows(list, 1);
        // The teacher cancels on the server after the student's list has loaded, so the row is
        // still shown when it is opened.
        api(tea, "Exercises/cancelExercises", "exercisesId", "" + ex);
        listOf(list).performItemClick(row(listOf(list), 0), 0, 0);
        STaskDetailActivity detail = next(list);
        waitFor("the refusal", () -> detail.isFinishing());
        assertEquals("作业不存在", lastToast());
    }
}
