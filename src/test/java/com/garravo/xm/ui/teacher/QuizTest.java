/*
 * Drives the in-class quiz screens under Robolectric against the stub server. Helpers log in a
 * teacher and two students, create a class the students join, and post the same form calls the app
 * sends, so a test can set server state directly and then check what the screens show or send.
 * classWithTwoStudents fills the user fields and classId that startQuiz, startBankQuiz and answer
 * read, so it must run before them in a test. UI helpers start the app or a bare host activity,
 * tap views, idle the main looper and wait on conditions, and results are read back from the
 * screens and from the teacher's quiz list or statistics on the server.
 */
package com.garravo.xm.ui.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.AppTest;
import com.garravo.xm.R;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.SAnswertList;
import com.garravo.xm.bean.User;
import com.garravo.xm.ui.SAnswerDetailActivity;
import com.garravo.xm.ui.MainScreenTest;
import com.garravo.xm.ui.SAnswerListActivity;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.AnswerApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-class quizzes with a teacher and two students of a class, against stubs/server. Home's
 * quiz tile opens the teacher's and the students' screens; the class space's entries are not in
 * this build yet, so those tests start the screen with the intent the app builds there (entry()).
 */
public class QuizTest extends AppTest {
    /**
     * Static and atomic, so each mobile() call in the whole run gets a new number and every login
     * registers a fresh user.
     */
    private static final AtomicInteger MOBILE = new AtomicInteger();

    /**
     * Set by classWithTwoStudents, or only the teacher by
     * aTeacherWithoutAClassCreatesOneAndStartsTheQuizThere, and read by the call helpers; classId
     * is the class created there.
     */
    private User teacher;
    private User student1;
    private User student2;
    private int classId;

    /** A new teacher's class that two new students joined by its invitation code; the teacher is the app's user. */
    private void classWithTwoStudents() throws Exception {
        // The teacher logs in last, after both students; the class is then created from the
        // teacher's session.
        student1 = logIn(mobile(), false);
        student2 = logIn(mobile(), false);
        teacher = logIn(mobile(), true);
        // The reply's data object carries both the new classId and the invitationCode the students
        // join with.
        JsonObject clazz = call(teacher, "Class/createClass", "className", "初一(1)班", "courseName", "数学")
                .getAsJsonObject("data");
        classId = clazz.get("classId").getAsInt();
        String code = clazz.get("invitationCode").getAsString();
        // Both students join with the same code; the screens' totals of 2 people depend on these
        // two joins.
        call(student1, "Class/joinClass", "number", code, "type", "2");
        call(student2, "Class/joinClass", "number", code, "type", "2");
    }

    private static String mobile() {
        // Zero-pads the counter to eight digits after a fixed three-digit prefix, so counter 7
        // gives the prefix followed by 00000007, an 11-digit mobile.
        return String.format("136%08d", MOBILE.incrementAndGet());
    }

    /** Posts a form to the server as that user, as the app's screens do. */
    private static JsonObject call(User u, String path, String... fields) throws Exception {
        // Every form starts with the user's uid and token, so the server treats the call as coming
        // from that user's session.
        FormBody.Builder body = new FormBody.Builder().add("uid", u.getUid()).add("token", u.getToken());
        // Fields are read as name, value pairs; an odd count makes fields[i + 1] run past the end
        // of the array.
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        // The URL is the stub server's base, then "api/", then the path, e.g.
        // "api/Answer/createAnswer".
        Request request = new Request.Builder().url(server.url() + "api/" + path).post(body.build()).build();
        // A new client per call; try-with-resources closes the response after the whole body has
        // been parsed into a JsonObject.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app started by the user now logged in: the main screen on Home (the privacy notice of a
     * first start accepted) once Home has the user's class counts (clazz/clazz/classStatistics).
     */
    private Activity home() {
        // startApp opens the launcher; the notice is clicked away only if it is showing, since
        // later starts may show no dialog.
        Activity main = startApp();
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            notice.findViewById(R.id.tv_ok).performClick();
        }
        // Home stores the class counts under the key "CLASS_INFO" plus the logged-in uid, so
        // waiting for that entry means Home has loaded its data for this user.
        String key = "CLASS_INFO" + AppContext.getInstance().getLoginUid();
        waitFor("the class counts", () -> SharedPreferencesUtils.getObject(app(), "CLASS_INFO", key) != null);
        return main;
    }

    /** Stands for the screen an entry of another area is on (Home, a class space), to start ours from. */
    private static Activity entry() {
        // setup() creates, starts and resumes a plain Activity; screens launched from it are read
        // back with next().
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(Activity a, int id) {
        // Idling after the tap runs work the click posted to the main looper before the caller
        // checks the result.
        a.findViewById(id).performClick();
        idle();
    }

    /** The class chooser popup (ClassChooseDialog) once it is shown: picks its only class and confirms. */
    private static void chooseTheClass() {
        // Row 0 is only the intended class when the teacher has exactly one class, as with
        // classWithTwoStudents.
        waitFor("the class chooser", () -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow chooser = shadowOf(app()).getLatestPopupWindow();
        ListView list = chooser.getContentView().findViewById(R.id.listview_class_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        chooser.getContentView().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** A typed single-choice quiz (right answer B) started in the class as the photo tab sends it; its reply. */
    private JsonObject startQuiz(String title) throws Exception {
        // answerType 1 with a 300 second duration; the reply's data holds the answerNo that
        // answer() needs.
        return call(teacher, "Answer/createAnswer", "classId", "" + classId, "answerTitle", title,
                "answerRight", "B", "answerType", "1", "answerDuration", "300", "answerFrom ", "0")
                .getAsJsonObject("data");
    }

    /** Bank question 2 (single choice, right answer C) started in the class as TAnswerQuestionSendActivity sends it. */
    private JsonObject startBankQuiz() throws Exception {
        // Same call as startQuiz but with answerFrom 1 and bank id 2, the fields the bank's send
        // screen posts.
        return call(teacher, "Answer/createAnswer", "classId", "" + classId, "answerFrom", "1", "answerBankId", "2",
                "answerTitle", "下列各数中，是负数的是（　）", "answerRight", "C,", "answerType", "1", "answerDuration", "300")
                .getAsJsonObject("data");
    }

    /** A student's answer as the answer screen sends it. */
    private JsonObject answer(User student, JsonObject quiz, String letters) throws Exception {
        // letters is the chosen option string, e.g. "B"; classId and the quiz's answerNo pick the
        // quiz to answer.
        return call(student, "Answer/updateAnswer", "classId", "" + classId,
                "answerNo", quiz.get("answerNo").getAsString(), "answerName", letters);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row (R.id.ll_answer_record) of a record list that shows that title. */
    private static View row(Activity a, String title) {
        // Scans the window in depth-first order, so the first matching title wins; it then climbs
        // parents until the row id, which assumes the text sits inside such a row.
        for (View v : all(a.getWindow().getDecorView())) {
            if (v.getId() == R.id.tv_answer_content && title.equals(((TextView) v).getText().toString())) {
                while (v.getId() != R.id.ll_answer_record) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The view of the tree that shows that text. */
    private static View withText(View root, String text) {
        // The first TextView in depth-first pre-order whose text equals the given string is
        // returned.
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Recursive pre-order: the view itself, then each child's whole subtree in child index order.
     */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The student's quiz list from Home's quiz tile, and the detail of the row with that title. */
    private Activity openFromList(User student, String title) {
        // The student becomes the app's user before Home starts, so Home and the list load that
        // student's quizzes.
        AppContext.getInstance().saveUserInfo(student);
        Activity home = home();
        click(home, R.id.fl_class_manage_answer);
        Activity list = next(home);
        waitFor("the quiz list", () -> texts(list.getWindow().getDecorView()).contains(title));
        ListView rows = list.findViewById(R.id.listView);
        // The list takes one tap a second (NoDoubleClickUtils); a test taps faster.
        NoDoubleClickUtils.initLastClickTime();
        // The footer rows are left out of the count; item index i is also used as the child index,
        // which assumes the list shows its rows from the top.
        for (int i = 0; i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            if (title.equals(((SAnswertList) rows.getAdapter().getItem(i)).getAnswerTitle())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // next(list) returns the detail screen the matching row started.
        return next(list);
    }

    /** A small JPEG the gallery returns. */
    private static Uri picture() throws Exception {
        // A 64×48 bitmap compressed at JPEG quality 90 into the cache dir, returned as a file Uri
        // the gallery result carries.
        File file = new File(app().getCacheDir(), "question.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void teacherStartsAPhotoQuizInAChosenClass() throws Exception {
        classWithTwoStudents();
        // Storage permissions are granted before the test picks the picture from the gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = home();
        click(home, R.id.fl_class_manage_answer);
        Activity start = next(home);
        assertEquals(StartAnswerActivity.class, start.getClass());

        // Confirming with no text and no picture is refused with a toast before anything is sent.
        click(start, R.id.button_confirm);
        assertEquals("请输入内容或添加图片", lastToast());

        ((EditText) start.findViewById(R.id.et_content)).setText("下列哪些是偶数？");
        click(start, R.id.rb_multi);
        click(start, R.id.button_confirm);
        // Text alone is still refused until a correct answer is ticked.
        assertEquals("请选择正确答案", lastToast());

        click(start, R.id.iv_add);
        // The latest dialog is the picture source chooser; item 0 is the choice that starts
        // ACTION_PICK, as asserted next.
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        source.getListView().performItemClick(null, 0, 0);
        idle();
        Intent gallery = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Delivers the picture's Uri to the start screen as a RESULT_OK reply to the gallery
        // intent.
        shadowOf(start).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
        click(start, R.id.cb_a);
        click(start, R.id.cb_c);
        // rb_time1 yields the 180 second duration asserted below.
        click(start, R.id.rb_time1);
        click(start, R.id.button_confirm);
        chooseTheClass();

        waitFor("the live quiz", () -> start.isFinishing());
        assertEquals("发起应答成功", lastToast());
        Activity live = next(start);
        assertEquals(TAnsweringActivity.class, live.getClass());
        // The teacher has one quiz here, so item 0 of page 1 is the quiz just started.
        JsonObject quiz = call(teacher, "clazz/answer/answerListTea", "page", "1", "pagesize", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("下列哪些是偶数？", quiz.get("answerTitle").getAsString());
        // rb_multi gives answerType 2 and the ticked A and C are sent as "A,C".
        assertEquals("A,C", quiz.get("answerRight").getAsString());
        assertEquals(2, quiz.get("answerType").getAsInt());
        assertEquals(180, quiz.get("answerDuration").getAsInt());
        assertEquals(0, quiz.get("answerFrom").getAsInt());
        assertEquals(classId, quiz.get("classId").getAsInt());
        // The picked picture was uploaded: the stored picture path contains "/files/up/".
        assertTrue(quiz.get("answerPicture").getAsString().contains("/files/up/"));
    }

    @Test
    public void aTeacherWithoutAClassCreatesOneAndStartsTheQuizThere() throws Exception {
        teacher = logIn(mobile(), true);
        Activity home = home();
        click(home, R.id.fl_class_manage_answer);
        Activity noClass = next(home);
        // A teacher without a class gets the no-class screen; its action button opens the class
        // creation screen.
        click(noClass, R.id.bt_no_class_action);
        Activity create = next(noClass);
        ((EditText) create.findViewById(R.id.et_class_name)).setText("初一(2)班");
        ((EditText) create.findViewById(R.id.et_course_name)).setText("数学");
        click(create, R.id.bt_commit);
        // Creating the class finishes that screen and opens the quiz start screen for the new
        // class.
        waitFor("the new class", () -> create.isFinishing());
        Activity start = next(create);

        ((EditText) start.findViewById(R.id.et_content)).setText("0 是自然数。");
        // rb_judge sends answerType 3, and ticking A sends answerRight "A".
        click(start, R.id.rb_judge);
        click(start, R.id.cb_a);
        click(start, R.id.button_confirm);
        waitFor("the live quiz", () -> start.isFinishing());
        JsonObject quiz = call(teacher, "clazz/answer/answerListTea", "page", "1", "pagesize", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("初一(2)班", quiz.get("classname").getAsString());
        assertEquals("A", quiz.get("answerRight").getAsString());
        assertEquals(3, quiz.get("answerType").getAsInt());
    }

    @Test
    public void theLiveQuizShowsTheAnswersAndTimeAndEndsWhenTheTimeIsUp() throws Exception {
        classWithTwoStudents();
        // One of the two students answers before the screen opens, so its first poll already shows
        // 1 of 2.
        JsonObject quiz = startQuiz("2 + 3 = ?");
        answer(student1, quiz, "B");
        // The photo tab opens it with the reply of Answer/createAnswer.
        Activity tab = entry();
        // The reply of Answer/createAnswer is turned into an Answering with the app's own Gson, as
        // the photo tab passes it.
        TAnsweringActivity.show(tab, AppContext.createGson().fromJson(quiz, Answering.class));
        Activity live = next(tab);

        waitFor("the answers", () -> text(live, R.id.tv_answer_count).equals("已作答 1 人 / 共 2 人"));
        assertEquals("单选题", text(live, R.id.tv_answer_type));
        assertEquals("2 + 3 = ?", text(live, R.id.tv_answer_content));
        // The report lists one line per option with its count; here A has 0 and B the one answer.
        assertTrue(text(live, R.id.tv_answer_report).startsWith("A：0 人\nB：1 人\n"));
        // The quiz lasts 300 seconds, so the countdown shows 05:00 or 04:ss depending on how much
        // time has passed.
        assertTrue(text(live, R.id.tv_remaining_time).matches("0[45]:\\d\\d"));

        answer(student2, quiz, "A");
        // Advancing the main looper by 5 seconds runs the screen's delayed poll, which then
        // reports both answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the next poll", () -> text(live, R.id.tv_answer_count).equals("已作答 2 人 / 共 2 人"));
        assertTrue(text(live, R.id.tv_remaining_time).matches("04:\\d\\d"));

        // Moves the stub server's clock on by 300 000 ms, the quiz's 300 seconds, so the next poll
        // finds the quiz over and the screen finishes into TAfterAnswerActivity.
        server.api(AnswerApi.class).passTime(300_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the end", () -> live.isFinishing());
        assertEquals(TAfterAnswerActivity.class, next(live).getClass());
    }

    @Test
    public void theRecordsOpenTheLiveQuizOrItsStatistics() throws Exception {
        classWithTwoStudents();
        startQuiz("第一题");
        // The first quiz is timed out before the second starts, so the records hold one ended quiz
        // and one running one.
        server.api(AnswerApi.class).passTime(300_000);
        startQuiz("第二题");
        // A class space's quiz button builds this intent.
        Activity space = entry();
        StartAnswerActivity.show(space, classId, 3);
        Activity start = next(space);
        click(start, R.id.iv_screen);
        Activity records = next(start);
        waitFor("the records", () -> texts(records.getWindow().getDecorView()).contains("第一题"));
        List<String> shown = texts(records.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("共发起了2次应答", "第二题", "进行中", "第一题")));
        // The newer quiz is shown above the older one.
        assertTrue(shown.indexOf("第二题") < shown.indexOf("第一题"));

        // A running quiz's row opens the live screen, which starts only after a wait; an ended
        // quiz's row opens its statistics at once.
        row(records, "第二题").performClick();
        waitFor("the live quiz", () -> shadowOf(records).peekNextStartedActivity() != null);
        assertEquals(TAnsweringActivity.class, next(records).getClass());
        row(records, "第一题").performClick();
        assertEquals(TAfterAnswerActivity.class, next(records).getClass());
    }

    @Test
    public void theStatisticsCountTheAnswersAndTheQuizIsMarkedHard() throws Exception {
        classWithTwoStudents();
        JsonObject quiz = startBankQuiz();
        // One right answer (C) and one wrong (A) give 1 right of 2, the 50% rate asserted below.
        answer(student1, quiz, "C");
        answer(student2, quiz, "A");
        server.api(AnswerApi.class).passTime(300_000);
        Activity space = entry();
        TAnswerRecordActivity.show(space, "" + classId, "3");
        Activity records = next(space);
        String title = "下列各数中，是负数的是（　）";
        waitFor("the records", () -> texts(records.getWindow().getDecorView()).contains(title));
        row(records, title).performClick();
        Activity stats = next(records);

        waitFor("the statistics", () -> text(stats, R.id.tv_answer_content).equals(title));
        assertEquals("总人数 : 2人 ， 0", text(stats, R.id.tv_answer_result));
        assertEquals(" ， 1", text(stats, R.id.tv_answer_right));
        assertEquals(" ， 正确率50%", text(stats, R.id.tv_answer_right_rate));
        ColumnChartData chart = ((ColumnChartView) stats.findViewById(R.id.piechart_answer_result)).getColumnChartData();
        // One column per option A to D; their first values are the answer counts, here A 1, B 0, C
        // 1.
        assertEquals(4, chart.getColumns().size());
        assertEquals(1f, chart.getColumns().get(0).getValues().get(0).getValue(), 0);
        assertEquals(0f, chart.getColumns().get(1).getValues().get(0).getValue(), 0);
        assertEquals(1f, chart.getColumns().get(2).getValues().get(0).getValue(), 0);
        WebView page = stats.findViewById(R.id.web_view);
        // The screen loads the question page from the app's assets; the test then calls
        // onPageFinished so the screen pushes the question data as a javascript:init(...) URL.
        waitFor("the question page", () -> "file:///android_asset/ceshi/answer.html".equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/ceshi/answer.html");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:init('{"));
        // The data is JSON escaped inside a JavaScript string literal, hence the backslash-escaped
        // quotes around option C's fields.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("{\\\"option\\\":\\\"C\\\",\\\"isCorrect\\\":2,\\\"text\\\":\\\"-2\\\"}"));

        // Marking the quiz hard asks for confirmation; after the positive button the tag row is
        // hidden and the tag text shows the mark, which the server records as answerHard 1.
        click(stats, R.id.rb_tough);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the mark", () -> stats.findViewById(R.id.ll_answer_tag).getVisibility() == View.GONE);
        assertEquals("难点", text(stats, R.id.tv_answer_tag));
        JsonObject row = call(teacher, "clazz/answer/answerListTea", "page", "1", "pagesize", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, row.get("answerHard").getAsInt());
    }

    @Test
    public void studentsSeeTheQuizzesOfTheirClasses() throws Exception {
        classWithTwoStudents();
        startQuiz("第一题");
        server.api(AnswerApi.class).passTime(300_000);
        startQuiz("第二题");
        // student1 is made the app's user, so the quiz tile opens the student list, not the
        // teacher's start screen.
        AppContext.getInstance().saveUserInfo(student1);
        Activity home = home();
        click(home, R.id.fl_class_manage_answer);
        Activity list = next(home);
        assertEquals(SAnswerListActivity.class, list.getClass());

        waitFor("the quiz list", () -> texts(list.getWindow().getDecorView()).contains("第一题"));
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("第二题", "初一(1)班-数学", "单选题", "进行中", "第一题")));
        assertTrue(shown.indexOf("第二题") < shown.indexOf("第一题"));
        ListView rows = list.findViewById(R.id.listView);
        // Row 0 is the newest quiz, whose tap opens the student detail screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(SAnswerDetailActivity.class, next(list).getClass());
    }

    @Test
    public void aStudentAnswersOnceWhileTheQuizRunsAndThenSeesTheResult() throws Exception {
        classWithTwoStudents();
        JsonObject quiz = startQuiz("2 + 3 = ?");
        // Both screens are opened before either answers, so the second still offers the options
        // when it submits after the first answer went through.
        Activity detail = openFromList(student1, "2 + 3 = ?");
        Activity again = openFromList(student1, "2 + 3 = ?");
        waitFor("the quiz", () -> text(detail, R.id.tv_answer_prompt).equals("请选择下列选项应答"));
        click(detail, R.id.bt_commit);
        assertEquals("请选择答案", lastToast());

        click(detail, R.id.rb_b);
        click(detail, R.id.bt_commit);
        waitFor("the answer", () -> "提交成功".equals(lastToast()));
        // After a successful submit the commit button is made invisible on that screen.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_commit).getVisibility());
        // A second answer, from a screen opened before the first was sent.
        click(again, R.id.rb_a);
        click(again, R.id.bt_commit);
        waitFor("the refusal", () -> "您已提交过答案".equals(lastToast()));

        Activity late = openFromList(student2, "2 + 3 = ?");
        waitFor("the quiz", () -> text(late, R.id.tv_answer_prompt).equals("请选择下列选项应答"));
        // student2 opened the quiz while it ran, but the server's clock passes its end before the
        // submit, so the answer is refused.
        server.api(AnswerApi.class).passTime(300_000);
        click(late, R.id.rb_b);
        click(late, R.id.bt_commit);
        waitFor("the refusal", () -> "应答已结束".equals(lastToast()));

        Activity result = openFromList(student1, "2 + 3 = ?");
        // After the end, student1's screen shows the right answer B and, since B was chosen, the
        // right-answer image.
        waitFor("the result", () -> text(result, R.id.tv_answer_prompt).equals("正确答案 : B"));
        assertEquals(R.mipmap.img_zhengque, shadowOf(((ImageView) result.findViewById(R.id.iv_isright)).getDrawable())
                .getCreatedFromResId());
        JsonObject stats = call(teacher, "Answer/answerInfoTea", "classId", "" + classId, "answerNo", quiz.get("answerNo").getAsString());
        assertEquals(1, stats.getAsJsonObject("data").get("answered").getAsInt());
        // The student's statistics (clazz/clazz/classStuStatistics) count the quizzes answered.
        JsonObject counts = call(teacher, "clazz/clazz/classStuStatistics", "classId", "" + classId,
                "stuId", student2.getUid()).getAsJsonObject("data").getAsJsonObject("answer");
        assertEquals(0, counts.get("answered").getAsInt());
        assertEquals(1, counts.get("total").getAsInt());
    }

    @Test
    public void teacherStartsAQuizFromTheQuestionBank() throws Exception {
        classWithTwoStudents();
        Activity space = entry();
        StartAnswerActivity.show(space, classId, 3);
        Activity start = next(space);
        View root = start.getWindow().getDecorView();
        ((ViewPager) start.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor("the subjects", () -> texts(root).contains("数学"));
        ((View) withText(root, "数学").getParent()).performClick();
        withText(root, "数学 七年级上册").performClick();
        click(start, R.id.tv_bottom_1);
        waitFor("the knowledge points", () -> texts(root).contains("第一章 有理数"));
        ((ExpandableListView) start.findViewById(R.id.expandableListView)).expandGroup(0);
        idle();
        View point = withText(root, "正数和负数");
        // Climbs from the knowledge point's label to its row rl_item, which takes the tap.
        while (point.getId() != R.id.rl_item) {
            point = (View) point.getParent();
        }
        point.performClick();
        click(start, R.id.tv_next2);
        click(start, R.id.tv_ok);
        waitFor("the questions", () -> texts(root).contains("下列各数中，是负数的是（　）"));
        click(start, R.id.tv_answer_send);
        // Sending with no question ticked is refused with a toast.
        assertEquals("请选择题目", lastToast());
        ViewGroup question = (ViewGroup) withText(root, "下列各数中，是负数的是（　）").getParent();
        question.findViewById(R.id.cb_select).performClick();
        click(start, R.id.tv_answer_send);

        Activity send = next(start);
        WebView page = send.findViewById(R.id.web_task_content);
        // Checked without waiting: the send screen has loaded the asset page by the time it is
        // resumed.
        assertEquals("file:///android_asset/ceshi/answer.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/ceshi/answer.html");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:init('{"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("是负数的是"));
        // rb_time3 yields the 600 second duration asserted below.
        click(send, R.id.rb_time3);
        click(send, R.id.tv_answer_send);
        // Sending finishes both the send screen and the start screen before the live screen opens.
        waitFor("the live quiz", () -> send.isFinishing() && start.isFinishing());
        assertEquals(TAnsweringActivity.class, next(send).getClass());
        JsonObject quiz = call(teacher, "clazz/answer/answerListTea", "page", "1", "pagesize", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(1, quiz.get("answerFrom").getAsInt());
        assertEquals(2, quiz.get("answerBankId").getAsInt());
        assertEquals("C", quiz.get("answerRight").getAsString());
        assertEquals(1, quiz.get("answerType").getAsInt());
        assertEquals(600, quiz.get("answerDuration").getAsInt());
    }

    @Test
    public void aStudentAnswersABankQuestionThroughItsPage() throws Exception {
        classWithTwoStudents();
        JsonObject quiz = startBankQuiz();
        Activity detail = openFromList(student1, "下列各数中，是负数的是（　）");
        WebView page = detail.findViewById(R.id.web_view);
        waitFor("the page", () -> "file:///android_asset/ceshi/answer.html".equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/ceshi/answer.html");
        // Here init gets a double-quoted string, and the data's status is 0 while the student has
        // not answered.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:init(\"{"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\\\"status\\\":0"));

        // The page's submit button calls android.submit with the chosen letters.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method submit = bridge.getClass().getMethod("submit", String.class);
        submit.setAccessible(true);
        submit.invoke(bridge, "C");
        waitFor("the answer", () -> "提交成功".equals(lastToast()));
        // Running onPageFinished again makes the screen push fresh data, which now holds the
        // student's answer C.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/ceshi/answer.html");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\\\"stuAnswer\\\":\\\"C\\\""));
        JsonObject stats = call(teacher, "Answer/answerInfoTea", "classId", "" + classId,
                "answerNo", quiz.get("answerNo").getAsString()).getAsJsonObject("data");
        // C is the bank question's right answer, so the teacher's statistics count one right
        // answer.
        assertEquals(1, stats.get("rightNum").getAsInt());
    }
}
