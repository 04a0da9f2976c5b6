/*
 * Stand-in for the app's API server: homework ("exercises") — a teacher publishes bank questions to
 * classes, follows and cancels them, sees each question's results and remarks photo answers;
 * students list their homework, upload photo answers and submit. Objective answers are graded on
 * submission.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One homework belongs to one class (publishing to several classes makes one per class); every
 * student of the class at the time of asking has it. Answer status of a question: 0 none, 1 answered
 * and waiting for the teacher's remark, 2 right, 3 wrong, 4 half right.
 */
public class ExerciseApi {

    /** One homework of one class. */
    static class Exercise {
        final int exercisesId;
        final String name;
        final int classId;
        final String teacherUid;
        final long addTime = System.currentTimeMillis();
        volatile long endTime;
        final List<Subject> subjects = new ArrayList<>();
        /** Answer sheets by student uid, made on the first submission. */
        final Map<String, Sheet> sheets = new ConcurrentHashMap<>();

        Exercise(int exercisesId, String name, int classId, String teacherUid, long endTime) {
            this.exercisesId = exercisesId;
            this.name = name;
            this.classId = classId;
            this.teacherUid = teacherUid;
            this.endTime = endTime;
        }

        /** 1 running, 2 ended. */
        int status() {
            return System.currentTimeMillis() < endTime ? 1 : 2;
        }
    }

    /** One question of a homework: a copy of the bank question (Praxis JSON) under its own id. */
    static class Subject {
        final int subjectId;
        final JsonObject q;

        Subject(int subjectId, JsonObject q) {
            this.subjectId = subjectId;
            this.q = q;
        }

        int tSubject() {
            return q.has("tSubject") ? q.get("tSubject").getAsInt() : 0;
        }
    }

    /** A student's submitted answers. */
    static class Sheet {
        final long completeTime = System.currentTimeMillis();
        final Map<Integer, Answer> answers = new ConcurrentHashMap<>();
    }

    static class Answer {
        final String stuAnswer;
        volatile int status;
        volatile String answerRemark;

        Answer(String stuAnswer, int status) {
            this.stuAnswer = stuAnswer;
            this.status = status;
        }
    }

    private final StubServer server;
    private final Map<Integer, Exercise> exercises = new ConcurrentHashMap<>();
    private final AtomicInteger nextExerciseId = new AtomicInteger(1);
    private final AtomicInteger nextSubjectId = new AtomicInteger(1);

    ExerciseApi(StubServer s) {
        this.server = s;
        s.authed("clazz/exercise/exercisesListTea", this::exercisesListTea);
        s.authed("Exercises/cancelExercises", this::cancelExercises);
        s.authed("Exercises/publishExercisesBatch", this::publish);
        s.authed("Exercises/exercisesInfoTea", this::exercisesInfoTea);
        s.authed("Exercises/subjectInfoTea", this::subjectInfoTea);
        s.authed("Exercises/subjectStuInfoTea", this::subjectStuInfoTea);
        s.authed("Exercises/subjectiveCountTea", this::subjectiveCountTea);
        s.authed("Exercises/remarkSubjectTea", this::remarkSubjectTea);
        s.authed("clazz/exercise/exercisesList", this::exercisesList);
        s.authed("Exercises/exercisesInfo", this::exercisesInfo);
        s.authed("Exercises/commitAnswer", this::commitAnswer);
        s.authed("upload/image", this::uploadImage);
        classes().addCounter("exercises", this::count);
    }

    /** The deadline of that homework passes now (stands for the time going by). */
    public void endNow(int exercisesId) {
        exercises.get(exercisesId).endTime = System.currentTimeMillis();
    }

    /** {[classId], startTime, endTime, page, pagesize}: the teacher's homework published in [start, end). */
    private Res exercisesListTea(Req r, User u) {
        String classId = r.p("classId");
        long start = longOf(r.p("startTime"), Long.MIN_VALUE);
        long end = longOf(r.p("endTime"), Long.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Exercise e : newestFirst()) {
            if (e.teacherUid.equals(u.uid) && e.addTime >= start && e.addTime < end
                    && (classId == null || classId.isEmpty() || classId.equals(String.valueOf(e.classId)))) {
                ClassApi.Clazz c = classes().clazz(e.classId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("exercisesId", e.exercisesId);
                m.put("exercisesName", e.name);
                m.put("classname", c == null ? "" : c.classname);
                m.put("coursename", c == null ? "" : c.coursename);
                m.put("endTime", String.valueOf(e.endTime));
                m.put("status", e.status());
                rows.add(m);
            }
        }
        List<Map<String, Object>> page = page(r, rows);
        return page == null ? noMore() : Res.ok(Map.of("list", page));
    }

    /** {exercisesId}: the teacher withdraws the homework; it is gone for everybody. */
    private Res cancelExercises(Req r, User u) {
        Exercise e = teacherExercise(r, u);
        if (e == null) {
            return Res.fail(-4, "作业不存在");
        }
        exercises.remove(e.exercisesId);
        return Res.ok(null, "取消成功");
    }

    /** {data (JSON list of bank questions), endTime (ms), exercisesName, classIds ("1,2")}: one homework per class. */
    private Res publish(Req r, User u) {
        String name = r.p("exercisesName") == null ? "" : r.p("exercisesName").trim();
        JsonArray data;
        try {
            data = JsonParser.parseString(r.p("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            data = new JsonArray();
        }
        long endTime = longOf(r.p("endTime"), 0);
        List<Integer> classIds = new ArrayList<>();
        for (String id : (r.p("classIds") == null ? "" : r.p("classIds")).split(",")) {
            if (!id.trim().isEmpty()) {
                classIds.add((int) longOf(id, -1));
            }
        }
        if (name.isEmpty()) {
            return Res.fail(201, "请输入作业名称");
        }
        if (data.size() == 0) {
            return Res.fail(201, "请选择题目");
        }
        if (endTime <= System.currentTimeMillis()) {
            return Res.fail(201, "结束时间不得早于当前时间");
        }
        if (classIds.isEmpty()) {
            return Res.fail(201, "请选择班级");
        }
        for (int classId : classIds) {
            if (!classes().isTeacher(classId, u.uid)) {
                return Res.fail(201, "班级不存在");
            }
        }
        for (int classId : classIds) {
            Exercise e = new Exercise(nextExerciseId.getAndIncrement(), name, classId, u.uid, endTime);
            for (JsonElement q : data) {
                e.subjects.add(new Subject(nextSubjectId.getAndIncrement(), q.getAsJsonObject().deepCopy()));
            }
            exercises.put(e.exercisesId, e);
        }
        return Res.ok(null, "发布成功");
    }

    /** {exercisesId}: submitted / total students, time left, the questions with their answer counts. */
    private Res exercisesInfoTea(Req r, User u) {
        Exercise e = teacherExercise(r, u);
        if (e == null) {
            return Res.fail(-4, "作业不存在");
        }
        List<String> students = classes().students(e.classId);
        int finished = 0;
        for (String s : students) {
            finished += e.sheets.containsKey(s) ? 1 : 0;
        }
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Subject sub : e.subjects) {
            Map<String, Object> m = question(e, sub);
            int answered = 0;
            for (String s : students) {
                answered += answerOf(e, sub, s) != null ? 1 : 0;
            }
            m.put("answered", answered);
            subjects.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("finished", finished);
        data.put("total", students.size());
        data.put("countDown", Math.max(0, e.endTime - System.currentTimeMillis()));
        data.put("status", e.status());
        data.put("subjects", subjects);
        return Res.ok(data);
    }

    /** {exercisesId, subjectId}: an objective question's counts and how many picked each option. */
    private Res subjectInfoTea(Req r, User u) {
        Exercise e = teacherExercise(r, u);
        Subject sub = e == null ? null : subject(e, r.i("subjectId", -1));
        if (sub == null) {
            return Res.fail(-4, "作业不存在");
        }
        List<String> students = classes().students(e.classId);
        JsonArray options = answersOf(sub);
        Map<String, Integer> picked = new LinkedHashMap<>();
        for (JsonElement o : options) {
            picked.put(o.getAsJsonObject().get("option").getAsString(), 0);
        }
        int answered = 0;
        int correct = 0;
        for (String s : students) {
            Answer a = answerOf(e, sub, s);
            if (a != null) {
                answered++;
                correct += a.status == 2 ? 1 : 0;
                for (String letter : letters(a.stuAnswer)) {
                    picked.computeIfPresent(letter, (k, n) -> n + 1);
                }
            }
        }
        List<Map<String, Object>> report = new ArrayList<>();
        for (Map.Entry<String, Integer> p : picked.entrySet()) {
            report.add(Map.of("name", p.getKey(), "number", p.getValue()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", students.size());
        data.put("answered", answered);
        data.put("correct", correct);
        data.put("report", report);
        data.put("answers", options);
        return Res.ok(data);
    }

    /** {exercisesId, subjectId, status ("2" right, "3" wrong, "0" no answer), page, pagesize}: those students. */
    private Res subjectStuInfoTea(Req r, User u) {
        Exercise e = teacherExercise(r, u);
        Subject sub = e == null ? null : subject(e, r.i("subjectId", -1));
        if (sub == null) {
            return Res.fail(-4, "作业不存在");
        }
        int wanted = r.i("status", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String s : classes().students(e.classId)) {
            Answer a = answerOf(e, sub, s);
            int status = a == null ? 0 : a.status == 2 ? 2 : 3;
            if (status == wanted) {
                User stu = user(s);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stuNumber", stu.number);
                m.put("stuName", nameOf(stu));
                m.put("stuPic", stu.pic);
                rows.add(m);
            }
        }
        List<Map<String, Object>> page = page(r, rows);
        return page == null ? noMore() : Res.ok(Map.of("list", page));
    }

    /** {exercisesId, subjectId}: a question answered on paper, its students by remark. */
    private Res subjectiveCountTea(Req r, User u) {
        Exercise e = teacherExercise(r, u);
        Subject sub = e == null ? null : subject(e, r.i("subjectId", -1));
        if (sub == null) {
            return Res.fail(-4, "作业不存在");
        }
        List<String> students = classes().students(e.classId);
        Map<Integer, List<Map<String, Object>>> byStatus = new LinkedHashMap<>();
        for (int status = 0; status <= 4; status++) {
            byStatus.put(status, new ArrayList<>());
        }
        for (String s : students) {
            Answer a = answerOf(e, sub, s);
            User stu = user(s);
            Map<String, Object> m = question(e, sub);
            m.put("id", e.exercisesId * 10000 + Integer.parseInt(s));
            m.put("sUid", Integer.parseInt(s));
            m.put("stuName", nameOf(stu));
            m.put("stuRealName", stu.realName);
            m.put("stuNumber", stu.number);
            m.put("stuPic", stu.pic);
            m.put("stuAnswer", a == null ? null : a.stuAnswer);
            m.put("answerRemark", a == null ? null : a.answerRemark);
            m.put("status", a == null ? 0 : a.status);
            m.put("completeTime", e.sheets.containsKey(s) ? String.valueOf(e.sheets.get(s).completeTime) : null);
            byStatus.get(a == null ? 0 : a.status).add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", students.size());
        data.put("remarked", byStatus.get(2).size() + byStatus.get(3).size() + byStatus.get(4).size());
        data.put("correctList", byStatus.get(2));
        data.put("halfCorrectList", byStatus.get(4));
        data.put("wrongList", byStatus.get(3));
        data.put("answeredList", byStatus.get(1));
        data.put("unansweredList", byStatus.get(0));
        return Res.ok(data);
    }

    /** Multipart {sUid, exercisesId, subjectId, status (2 right, 3 wrong, 4 half)} + answerRemarkFile. */
    private Res remarkSubjectTea(Req r, User u) {
        Exercise e = teacherExercise(r, u);
        Subject sub = e == null ? null : subject(e, r.i("subjectId", -1));
        if (sub == null) {
            return Res.fail(201, "作业不存在");
        }
        Answer a = answerOf(e, sub, r.p("sUid"));
        int status = r.i("status", 0);
        Upload file = r.file("answerRemarkFile");
        if (a == null) {
            return Res.fail(201, "该学生未作答");
        }
        if (status != 2 && status != 3 && status != 4) {
            return Res.fail(201, "请先判断正误");
        }
        if (file == null) {
            return Res.fail(-4, "图片加载失败");
        }
        a.answerRemark = server.store(file);
        a.status = status;
        return Res.ok(null, "批改成功");
    }

    /** {[classId], page, pagesize}: the student's homework of all (or that) class(es), newest first. */
    private Res exercisesList(Req r, User u) {
        String classId = r.p("classId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Exercise e : newestFirst()) {
            if (classes().isStudent(e.classId, u.uid)
                    && (classId == null || classId.isEmpty() || classId.equals(String.valueOf(e.classId)))) {
                ClassApi.Clazz c = classes().clazz(e.classId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.exercisesId);
                m.put("addTime", String.valueOf(e.addTime));
                m.put("exercisesId", e.exercisesId);
                m.put("sUid", Integer.parseInt(u.uid));
                m.put("status", e.sheets.containsKey(u.uid) ? 1 : 0);
                m.put("delFlag", 0);
                m.put("exercisesName", e.name);
                m.put("exercisesStatus", e.status());
                m.put("classname", c.classname);
                m.put("coursename", c.coursename);
                m.put("ceEndTime", String.valueOf(e.endTime));
                m.put("ceStartTime", String.valueOf(e.addTime));
                m.put("countDown", Math.max(0, e.endTime - System.currentTimeMillis()));
                rows.add(m);
            }
        }
        List<Map<String, Object>> page = page(r, rows);
        return page == null ? noMore() : Res.ok(page);
    }

    /** {exercisesId}: the homework with the student's answers; -4 when it no longer exists. */
    private Res exercisesInfo(Req r, User u) {
        Exercise e = studentExercise(r, u);
        if (e == null) {
            return Res.fail(-4, "作业不存在");
        }
        Sheet sheet = e.sheets.get(u.uid);
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Subject sub : e.subjects) {
            Answer a = sheet == null ? null : sheet.answers.get(sub.subjectId);
            Map<String, Object> m = question(e, sub);
            m.put("id", sub.subjectId);
            m.put("sUid", Integer.parseInt(u.uid));
            m.put("stuAnswer", a == null ? null : a.stuAnswer);
            m.put("answerRemark", a == null ? null : a.answerRemark);
            m.put("status", a == null ? 0 : a.status);
            m.put("delFlag", 0);
            subjects.add(m);
        }
        ClassApi.Clazz c = classes().clazz(e.classId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", e.exercisesId);
        data.put("addTime", String.valueOf(e.addTime));
        data.put("exercisesId", e.exercisesId);
        data.put("sUid", Integer.parseInt(u.uid));
        data.put("classId", e.classId);
        data.put("classname", c == null ? "" : c.classname);
        data.put("coursename", c == null ? "" : c.coursename);
        data.put("status", sheet != null ? 1 : 0);
        data.put("delFlag", 0);
        data.put("exercisesName", e.name);
        data.put("ceStatus", e.status());
        data.put("countDown", Math.max(0, e.endTime - System.currentTimeMillis()));
        data.put("completeTime", sheet == null ? null : String.valueOf(sheet.completeTime));
        data.put("ceAddTime", String.valueOf(e.addTime));
        data.put("ceStartTime", String.valueOf(e.addTime));
        data.put("ceEndTime", String.valueOf(e.endTime));
        data.put("subjects", subjects);
        return Res.ok(data);
    }

    /**
     * {exercisesId, answers = [{subjectId, stuAnswer}]}: once, before the end. "" or "null" is no
     * answer; options are graded against the right ones, other answers wait for the remark.
     */
    private Res commitAnswer(Req r, User u) {
        Exercise e = studentExercise(r, u);
        if (e == null) {
            return Res.fail(-4, "作业不存在");
        }
        if (e.status() != 1) {
            return Res.fail(201, "作业已结束");
        }
        if (e.sheets.containsKey(u.uid)) {
            return Res.fail(201, "作业已提交，不能重复提交");
        }
        Map<Integer, String> given = new LinkedHashMap<>();
        try {
            for (JsonElement el : JsonParser.parseString(r.p("answers")).getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                JsonElement ans = o.get("stuAnswer");
                given.put(o.get("subjectId").getAsInt(), ans == null || ans.isJsonNull() ? null : ans.getAsString());
            }
        } catch (RuntimeException ex) {
            return Res.fail(201, "答案格式错误");
        }
        Sheet sheet = new Sheet();
        for (Subject sub : e.subjects) {
            String ans = given.get(sub.subjectId);
            if (ans == null || ans.trim().isEmpty() || ans.equals("null")) {
                continue;
            }
            int status = 1;
            if (sub.tSubject() >= 1 && sub.tSubject() <= 3) {
                status = letters(ans).equals(letters(TikuApi.rightOptions(sub.q))) ? 2 : 3;
            }
            sheet.answers.put(sub.subjectId, new Answer(ans, status));
        }
        e.sheets.put(u.uid, sheet);
        return Res.ok(null, "提交成功");
    }

    /** Multipart {cosPath} + file: keeps a photo answer; replies {accessUrl}. */
    private Res uploadImage(Req r, User u) {
        Upload file = r.file("file");
        if (file == null) {
            return Res.fail(201, "请选择图片");
        }
        return Res.ok(Map.of("accessUrl", server.store(file)), "上传成功");
    }

    /** classStuStatistics "exercises": the student's questions of the class's homework published in [start, end). */
    private void count(int classId, String stuUid, long start, long end, Map<String, Integer> counts) {
        for (Exercise e : exercises.values()) {
            if (e.classId == classId && e.addTime >= start && e.addTime < end) {
                for (Subject sub : e.subjects) {
                    Answer a = answerOf(e, sub, stuUid);
                    String key = a == null ? "unanswered" : a.status == 2 ? "correct" : a.status == 4 ? "halfCorrect"
                            : a.status == 3 ? "wrong" : null;
                    if (key != null) {
                        counts.merge(key, 1, Integer::sum);
                    }
                }
            }
        }
    }

    /** A homework question as the app's beans read it (TExercisesInfo.SubjectsBean and the like). */
    private static Map<String, Object> question(Exercise e, Subject sub) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectId", sub.subjectId);
        m.put("exercisesId", e.exercisesId);
        m.put("bankId", sub.q.has("id") ? sub.q.get("id").getAsInt() : 0);
        m.put("tSubject", sub.tSubject());
        m.put("title", str(sub.q, "title"));
        m.put("briefTitle", str(sub.q, "briefTitle"));
        m.put("analyse", str(sub.q, "analyse"));
        m.put("answers", answersOf(sub));
        m.put("score", 0);
        return m;
    }

    private static JsonArray answersOf(Subject sub) {
        return sub.q.has("answers") && sub.q.get("answers").isJsonArray() ? sub.q.getAsJsonArray("answers") : new JsonArray();
    }

    /** The student's answer to the question, null when not submitted or left empty. */
    private static Answer answerOf(Exercise e, Subject sub, String uid) {
        Sheet sheet = uid == null ? null : e.sheets.get(uid);
        return sheet == null ? null : sheet.answers.get(sub.subjectId);
    }

    private static Subject subject(Exercise e, int subjectId) {
        for (Subject sub : e.subjects) {
            if (sub.subjectId == subjectId) {
                return sub;
            }
        }
        return null;
    }

    /** The homework {exercisesId} if the user published it. */
    private Exercise teacherExercise(Req r, User u) {
        Exercise e = exercises.get(r.i("exercisesId", -1));
        return e != null && e.teacherUid.equals(u.uid) ? e : null;
    }

    /** The homework {exercisesId} if the user is a student of its class. */
    private Exercise studentExercise(Req r, User u) {
        Exercise e = exercises.get(r.i("exercisesId", -1));
        return e != null && classes().isStudent(e.classId, u.uid) ? e : null;
    }

    private List<Exercise> newestFirst() {
        List<Exercise> list = new ArrayList<>(exercises.values());
        list.sort((a, b) -> b.exercisesId - a.exercisesId);
        return list;
    }

    /** The option letters of an answer, sorted: "C,A" → [A, C]. */
    private static List<String> letters(String answer) {
        List<String> out = new ArrayList<>();
        for (String s : answer.split("[^A-Za-z]+")) {
            if (!s.isEmpty()) {
                out.add(s.toUpperCase());
            }
        }
        out.sort(null);
        return out;
    }

    /** One page (page 1-based, pagesize default 20); null for an empty page after the first. */
    private static List<Map<String, Object>> page(Req r, List<Map<String, Object>> rows) {
        int page = Math.max(1, r.i("page", 1));
        int size = Math.max(1, r.i("pagesize", 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<Map<String, Object>> out = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        return out.isEmpty() && page > 1 ? null : out;
    }

    private static Res noMore() {
        return Res.fail(217, "没有更多数据了");
    }

    private ClassApi classes() {
        return server.api(ClassApi.class);
    }

    private User user(String uid) {
        return server.api(AccountApi.class).users.get(uid);
    }

    private static String nameOf(User u) {
        return u.realName != null && !u.realName.isEmpty() ? u.realName : u.username != null ? u.username : "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long longOf(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
