/*
 * Stand-in for the app's API server: in-class quizzes ("应答") — a teacher starts one in a class
 * from a photo/typed question or a question-bank question, watches it and marks it; the class's
 * students list and answer it until its duration has passed.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Quizzes of the classes in ClassApi. A quiz runs from its start for answerDuration seconds; after
 * that it has ended (answerStatus 0) and takes no more answers. Times are epoch milliseconds sent as
 * strings; countDown is the milliseconds left. Adds the "answer" part (answered, total) to
 * clazz/clazz/classStuStatistics.
 */
public class AnswerApi {

    /** The options a question of each answerType offers: 1 single A–D, 2 multiple A–E, 3 true/false A–B. */
    private static final String[][] OPTIONS = {{"A", "B", "C", "D"}, {"A", "B", "C", "D", "E"}, {"A", "B"}};

    /** One quiz. */
    static class Quiz {
        int answerId;
        int classId;
        String answerTitle;
        /** URL of the question picture; null when there is none. */
        String answerPicture;
        /** The right options, "A" or "A,C". */
        String answerRight;
        int answerType;
        /** Seconds. */
        int answerDuration;
        /** 0 photo or typed question, 1 question bank. */
        int answerFrom;
        int answerBankId;
        long startTime;
        /** 0 none, 1 difficult (难点), 2 key point (重点). */
        volatile int answerHard;
        /** Each student's answer by uid, in the order they came. */
        final Map<String, String> answers = new ConcurrentHashMap<>();
    }

    private final StubServer server;
    /** Newest last. */
    private final List<Quiz> quizzes = new CopyOnWriteArrayList<>();
    /** Added to the clock: time that has passed for the quizzes beyond the real one (passTime). */
    private volatile long skew;

    AnswerApi(StubServer s) {
        this.server = s;
        s.authed("Answer/createAnswer", this::createAnswer);
        s.authed("Answer/answerInfoTea", this::answerInfoTea);
        s.authed("Answer/setHard", this::setHard);
        s.authed("Answer/answerInfo", this::answerInfo);
        s.authed("Answer/updateAnswer", this::updateAnswer);
        s.authed("clazz/answer/answerListTea", this::answerListTea);
        s.authed("clazz/answer/answerListStu", this::answerListStu);
        classes().addCounter("answer", this::count);
    }

    /** Time passing for the running quizzes (a quiz ends once its duration has passed). */
    public void passTime(long millis) {
        skew += millis;
    }

    /** The class's newest quiz as the app's Answering (Class/indexV2's answerInfo); null when it has none. */
    public Map<String, Object> latest(int classId) {
        for (Quiz q : newestFirst()) {
            if (q.classId == classId) {
                return common(q);
            }
        }
        return null;
    }

    private long now() {
        return System.currentTimeMillis() + skew;
    }

    private ClassApi classes() {
        return server.api(ClassApi.class);
    }

    /**
     * Multipart {classId, answerTitle, answerRight, answerType, answerDuration, answerFrom (missing:
     * 0), answerBankId, file picFile}: starts a quiz in a class of this teacher.
     */
    private Res createAnswer(Req r, User u) {
        int classId = r.i("classId", -1);
        ClassApi.Clazz c = classes().clazz(classId);
        if (c == null || !c.teacherUid.equals(u.uid)) {
            return Res.fail(201, "班级不存在");
        }
        Upload pic = r.file("picFile");
        String title = r.p("answerTitle") == null ? "" : r.p("answerTitle").trim();
        if (title.isEmpty() && pic == null) {
            return Res.fail(201, "请输入内容或添加图片");
        }
        int type = r.i("answerType", 0);
        String right = normalize(r.p("answerRight"));
        if (type < 1 || type > 3) {
            return Res.fail(201, "请选择题目类型");
        }
        if (right.isEmpty()) {
            return Res.fail(201, "请选择正确答案");
        }
        int duration = r.i("answerDuration", 0);
        if (duration <= 0) {
            return Res.fail(201, "请选择答题时间");
        }
        Quiz q = new Quiz();
        q.answerId = quizzes.size() + 1;
        q.classId = classId;
        q.answerTitle = title;
        q.answerPicture = pic == null ? null : server.store(pic);
        q.answerRight = right;
        q.answerType = type;
        q.answerDuration = duration;
        q.answerFrom = r.i("answerFrom", 0);
        q.answerBankId = r.i("answerBankId", 0);
        q.startTime = now();
        quizzes.add(q);
        return Res.ok(teacherRow(q, 1), "发起应答成功");
    }

    /** {classId, answerNo}: the quiz as it stands, with the answers per option (report). */
    private Res answerInfoTea(Req r, User u) {
        Quiz q = quiz(r);
        if (q == null || !classes().isTeacher(q.classId, u.uid)) {
            return Res.fail(201, "应答不存在");
        }
        Map<String, Object> m = teacherRow(q, 1);
        List<Map<String, Object>> report = new ArrayList<>();
        for (String option : OPTIONS[q.answerType - 1]) {
            int n = 0;
            for (String a : q.answers.values()) {
                if (List.of(a.split(",")).contains(option)) {
                    n++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", option);
            item.put("number", n);
            report.add(item);
        }
        m.put("report", report);
        return Res.ok(m);
    }

    /** {classId, answerNo, answerHard (1 difficult / 2 key point)}. */
    private Res setHard(Req r, User u) {
        Quiz q = quiz(r);
        int hard = r.i("answerHard", 0);
        if (q == null || !classes().isTeacher(q.classId, u.uid)) {
            return Res.fail(201, "应答不存在");
        }
        if (hard != 1 && hard != 2) {
            return Res.fail(201, "参数错误");
        }
        q.answerHard = hard;
        return Res.ok(null, "设置成功");
    }

    /** {classId, answerNo}: the quiz with this student's answer. */
    private Res answerInfo(Req r, User u) {
        Quiz q = quiz(r);
        if (q == null || !classes().isStudent(q.classId, u.uid)) {
            return Res.fail(201, "应答不存在");
        }
        Map<String, Object> m = common(q);
        m.put("id", q.answerId);
        m.put("stuId", Integer.parseInt(u.uid));
        m.put("answerName", q.answers.get(u.uid));
        m.put("status", q.answers.containsKey(u.uid) ? 1 : 0);
        return Res.ok(m);
    }

    /** {classId, answerNo, answerName ("A" or "A,C")}: one answer per student while the quiz runs. */
    private Res updateAnswer(Req r, User u) {
        Quiz q = quiz(r);
        String answer = normalize(r.p("answerName"));
        if (q == null || !classes().isStudent(q.classId, u.uid)) {
            return Res.fail(201, "应答不存在");
        }
        if (!running(q)) {
            return Res.fail(201, "应答已结束");
        }
        if (q.answers.containsKey(u.uid)) {
            return Res.fail(201, "您已提交过答案");
        }
        if (answer.isEmpty()) {
            return Res.fail(201, "请选择答案");
        }
        q.answers.put(u.uid, answer);
        return Res.ok(null, "提交成功");
    }

    /** {page, pagesize, [classId]}: quizzes of this teacher's classes, newest first. */
    private Res answerListTea(Req r, User u) {
        List<Quiz> mine = new ArrayList<>();
        for (Quiz q : newestFirst()) {
            if (classes().isTeacher(q.classId, u.uid) && inClass(r, q)) {
                mine.add(q);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Quiz q : page(r, mine)) {
            rows.add(teacherRow(q, mine.size()));
        }
        return Res.ok(rows);
    }

    /** {page, pagesize, [classId]}: quizzes of the classes this student joined, newest first. */
    private Res answerListStu(Req r, User u) {
        List<Quiz> mine = new ArrayList<>();
        for (Quiz q : newestFirst()) {
            if (classes().isStudent(q.classId, u.uid) && inClass(r, q)) {
                mine.add(q);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Quiz q : page(r, mine)) {
            Map<String, Object> m = common(q);
            ClassApi.Clazz c = classes().clazz(q.classId);
            m.put("classname", c.classname);
            m.put("coursename", c.coursename);
            m.put("answerFrom", q.answerFrom);
            m.put("answerBankId", q.answerBankId);
            m.put("answerName", q.answers.get(u.uid));
            m.put("status", q.answers.containsKey(u.uid) ? 1 : 0);
            rows.add(m);
        }
        return Res.ok(rows);
    }

    /** The "answer" part of a student's statistics: quizzes started in [start, end] and those answered. */
    private void count(int classId, String stuUid, long start, long end, Map<String, Integer> counts) {
        for (Quiz q : quizzes) {
            if (q.classId == classId && q.startTime >= start && q.startTime <= end) {
                counts.merge("total", 1, Integer::sum);
                if (q.answers.containsKey(stuUid)) {
                    counts.merge("answered", 1, Integer::sum);
                }
            }
        }
    }

    /** The fields every quiz row has (Answering, SAnswertList, SAnswerDetail). */
    private Map<String, Object> common(Quiz q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("answerNo", String.valueOf(q.answerId));
        m.put("answerId", q.answerId);
        m.put("classId", q.classId);
        m.put("startTime", String.valueOf(q.startTime));
        m.put("answerTitle", q.answerTitle);
        m.put("answerPicture", q.answerPicture);
        m.put("answerRight", q.answerRight);
        m.put("answerType", q.answerType);
        m.put("answerDuration", q.answerDuration);
        m.put("answerHard", q.answerHard);
        m.put("answerStatus", running(q) ? 1 : 0);
        return m;
    }

    /** A quiz as the app's Answering / AnswerInfo; totalAnswer is the count of the teacher's list. */
    private Map<String, Object> teacherRow(Quiz q, int totalAnswer) {
        Map<String, Object> m = common(q);
        ClassApi.Clazz c = classes().clazz(q.classId);
        int right = 0;
        for (String a : q.answers.values()) {
            if (a.equals(q.answerRight)) {
                right++;
            }
        }
        m.put("classname", c == null ? "" : c.classname);
        m.put("coursename", c == null ? "" : c.coursename);
        m.put("answerFrom", q.answerFrom);
        m.put("answerBankId", q.answerBankId);
        m.put("total", classes().students(q.classId).size());
        m.put("answered", q.answers.size());
        m.put("rightNum", right);
        m.put("countDown", Math.max(0, q.startTime + q.answerDuration * 1000L - now()));
        m.put("totalAnswer", totalAnswer);
        return m;
    }

    private boolean running(Quiz q) {
        return now() < q.startTime + q.answerDuration * 1000L;
    }

    /** The quiz of the form fields classId and answerNo; null when there is none. */
    private Quiz quiz(Req r) {
        int id = r.i("answerNo", 0);
        Quiz q = id >= 1 && id <= quizzes.size() ? quizzes.get(id - 1) : null;
        return q != null && q.classId == r.i("classId", -1) ? q : null;
    }

    private static boolean inClass(Req r, Quiz q) {
        return r.p("classId") == null || r.i("classId", -1) == q.classId;
    }

    private List<Quiz> newestFirst() {
        List<Quiz> out = new ArrayList<>(quizzes);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Rows of page (1-based) of pagesize (default 20); empty past the end. */
    private static <T> List<T> page(Req r, List<T> all) {
        int size = Math.max(1, r.i("pagesize", 20));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** Letters separated by commas, blanks and empty parts dropped: "A,C," gives "A,C". */
    private static String normalize(String answer) {
        StringBuilder sb = new StringBuilder();
        for (String part : (answer == null ? "" : answer).split(",")) {
            if (!part.trim().isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(part.trim());
            }
        }
        return sb.toString();
    }
}
