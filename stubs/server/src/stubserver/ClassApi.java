/*
 * Stand-in for the app's API server: classes — create, join by QR or invitation code, list, lock,
 * close, reopen, delete, quit, members, a student's statistics, the class counts and chooser — and
 * each user's system messages ("my messages").
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The class state. For the later class areas (space, notices, sign-in, quiz, homework):
 * <ul>
 * <li>{@link #clazz(int)} a class by id (null when unknown or deleted); its public fields;</li>
 * <li>{@link #isTeacher(int, String)}, {@link #isStudent(int, String)}, {@link #students(int)}
 * (uids in join order);</li>
 * <li>{@link #teacherClasses(String)}, {@link #studentClasses(String)};</li>
 * <li>{@link #info(Clazz, String)} a class as the app's ClassInfo JSON for that user;</li>
 * <li>{@link #addCounter(String, Counter)} lets an area add its part ("sign", "answer" or
 * "exercises") to clazz/clazz/classStuStatistics;</li>
 * <li>{@link #addMessage(String, String, String)} puts a system message into a user's "my messages".</li>
 * </ul>
 */
public class ClassApi {

    /** One class. */
    public static class Clazz {
        public final int classId;
        public final String classname;
        public final String coursename;
        /** Typed by students (Class/joinClass type 2). */
        public final String invitationCode;
        /** Text of the class QR code, "CLASS…" (Class/joinClass type 1). */
        public final String number;
        public final String teacherUid;
        /** Student uids in join order. */
        public final List<String> students = new CopyOnWriteArrayList<>();
        /** 1 locked: nobody may join or quit. */
        public volatile int isLock;
        /** 1 closed, 0 open. */
        public volatile int status;
        /** Epoch milliseconds. */
        public final long addTime = System.currentTimeMillis();

        Clazz(int classId, String classname, String coursename, String invitationCode, String number,
              String teacherUid) {
            this.classId = classId;
            this.classname = classname;
            this.coursename = coursename;
            this.invitationCode = invitationCode;
            this.number = number;
            this.teacherUid = teacherUid;
        }
    }

    /** Adds an area's counts of one student in one class, between start and end (epoch ms), to counts. */
    public interface Counter {
        void count(int classId, String stuUid, long start, long end, Map<String, Integer> counts);
    }

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Map<String, String[]> PARTS = new LinkedHashMap<>();

    static {
        PARTS.put("exercises", new String[]{"correct", "halfCorrect", "wrong", "unanswered"});
        PARTS.put("sign", new String[]{"signed", "total", "absence", "sick", "casual", "late"});
        PARTS.put("answer", new String[]{"answered", "total"});
    }

    private final StubServer server;
    private final Random random = new Random();
    private final Map<Integer, Clazz> classes = new ConcurrentHashMap<>();
    private final AtomicInteger nextClassId = new AtomicInteger(1);
    private final Map<String, List<Counter>> counters = new ConcurrentHashMap<>();
    /** System messages by uid, newest first; filled from data/classes.json on a user's first look. */
    private final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    private final AtomicInteger nextMsgId = new AtomicInteger(1);

    ClassApi(StubServer s) {
        this.server = s;
        s.authed("Class/createClass", this::createClass);
        s.authed("Class/joinClass", this::joinClass);
        s.authed("Class/classList", (r, u) -> Res.ok(classList(u.uid)));
        s.authed("Class/lockClass", (r, u) -> teacherAction(r, u, c -> c.isLock = "1".equals(r.p("isLock")) ? 1 : 0));
        s.authed("Class/finishClass", (r, u) -> teacherAction(r, u, c -> c.status = 1));
        s.authed("Class/restartClass", (r, u) -> teacherAction(r, u, c -> c.status = 0));
        s.authed("Class/delClass", this::delClass);
        s.authed("Class/outClass", this::outClass);
        s.authed("Class/stuList", this::stuList);
        s.authed("Class/outClassTea", this::outClassTea);
        s.authed("clazz/clazz/classStuStatistics", this::classStuStatistics);
        s.authed("clazz/clazz/classStatistics", (r, u) -> Res.ok(Map.of(
                "createNum", open(teacherClasses(u.uid)).size(), "joinNum", open(studentClasses(u.uid)).size())));
        s.authed("clazz/clazz/myAllClass", this::myAllClass);
        s.authed("Message/list", this::messageList);
        s.authed("Message/delMsg", this::delMsg);
    }

    public Clazz clazz(int classId) {
        return classes.get(classId);
    }

    public boolean isTeacher(int classId, String uid) {
        Clazz c = clazz(classId);
        return c != null && c.teacherUid.equals(uid);
    }

    public boolean isStudent(int classId, String uid) {
        Clazz c = clazz(classId);
        return c != null && c.students.contains(uid);
    }

    /** Student uids of the class in join order; empty for an unknown class. */
    public List<String> students(int classId) {
        Clazz c = clazz(classId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.students);
    }

    /** Classes the user created (open and closed), newest first. */
    public List<Clazz> teacherClasses(String uid) {
        List<Clazz> out = new ArrayList<>();
        for (Clazz c : classes.values()) {
            if (c.teacherUid.equals(uid)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> b.classId - a.classId);
        return out;
    }

    /** Classes the user joined (open and closed), newest first. */
    public List<Clazz> studentClasses(String uid) {
        List<Clazz> out = new ArrayList<>();
        for (Clazz c : classes.values()) {
            if (c.students.contains(uid)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> b.classId - a.classId);
        return out;
    }

    /**
     * The class as the app's ClassInfo / ClassListBean JSON for that user: type 1 own class, 2 joined.
     */
    public Map<String, Object> info(Clazz c, String uid) {
        User tea = server.api(AccountApi.class).users.get(c.teacherUid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classId", c.classId);
        m.put("classname", c.classname);
        m.put("coursename", c.coursename);
        m.put("teaName", tea == null ? "" : nameOf(tea));
        m.put("teaPic", tea == null ? null : tea.pic);
        m.put("stuNum", c.students.size());
        m.put("invitationCode", c.invitationCode);
        m.put("number", c.number);
        m.put("isLock", c.isLock);
        m.put("status", c.status);
        m.put("type", c.teacherUid.equals(uid) ? 1 : 2);
        return m;
    }

    /** part is "sign", "answer" or "exercises" (the keys of clazz/clazz/classStuStatistics). */
    public void addCounter(String part, Counter counter) {
        counters.computeIfAbsent(part, k -> new CopyOnWriteArrayList<>()).add(counter);
    }

    /** A new system message for the user, shown first in "my messages". */
    public void addMessage(String uid, String title, String content) {
        messagesOf(uid).add(0, message(title, content, String.valueOf(System.currentTimeMillis())));
    }

    /** {className, courseName}: a verified teacher's new class with its invitation code and QR text. */
    private Res createClass(Req r, User u) {
        String classname = trim(r.p("className"));
        String coursename = trim(r.p("courseName"));
        if (u.teaVerifyStatus != 1) {
            return Res.fail(201, "请先通过教师认证");
        }
        if (classname.isEmpty() || coursename.isEmpty()) {
            return Res.fail(201, "班级名称和课程名称不能为空");
        }
        int id = nextClassId.getAndIncrement();
        String code;
        do {
            code = randomText(6);
        } while (byCode(code) != null);
        Clazz c = new Clazz(id, classname, coursename, code, "CLASS" + id + randomText(10), u.uid);
        classes.put(id, c);
        return Res.ok(info(c, u.uid), "创建成功");
    }

    /** {number, type}: type 1 the scanned QR text, 2 the typed invitation code. */
    private Res joinClass(Req r, User u) {
        String number = trim(r.p("number"));
        Clazz c = null;
        for (Clazz x : classes.values()) {
            if ("1".equals(r.p("type")) ? x.number.equals(number) : x.invitationCode.equalsIgnoreCase(number)) {
                c = x;
            }
        }
        if (c == null) {
            return Res.fail(201, "1".equals(r.p("type")) ? "无效的班级二维码" : "邀请码不存在");
        }
        if (c.teacherUid.equals(u.uid)) {
            return Res.fail(201, "不能加入自己创建的班级");
        }
        if (c.students.contains(u.uid)) {
            return Res.fail(201, "您已加入该班级");
        }
        if (c.status == 1) {
            return Res.fail(201, "该班级已关闭");
        }
        if (c.isLock == 1) {
            return Res.fail(201, "该班级已锁定，暂不能加入");
        }
        c.students.add(u.uid);
        return Res.ok(info(c, u.uid), "加入班级成功");
    }

    /** Open classes first, then closed; own before joined; newest first. */
    private List<Map<String, Object>> classList(String uid) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int status = 0; status <= 1; status++) {
            for (Clazz c : teacherClasses(uid)) {
                if (c.status == status) {
                    rows.add(info(c, uid));
                }
            }
            for (Clazz c : studentClasses(uid)) {
                if (c.status == status) {
                    rows.add(info(c, uid));
                }
            }
        }
        return rows;
    }

    private interface Change {
        void apply(Clazz c);
    }

    /** {classId}: a change only the class's teacher may make. */
    private Res teacherAction(Req r, User u, Change change) {
        Clazz c = clazz(r.i("classId", -1));
        if (c == null) {
            return Res.fail(201, "班级不存在");
        }
        if (!c.teacherUid.equals(u.uid)) {
            return Res.fail(201, "只有班级的创建者可以操作");
        }
        change.apply(c);
        return Res.ok(null, "操作成功");
    }

    /** {classId}: a closed class without students. */
    private Res delClass(Req r, User u) {
        Clazz c = clazz(r.i("classId", -1));
        if (c != null && c.teacherUid.equals(u.uid)) {
            if (c.status != 1) {
                return Res.fail(201, "请先关闭班级");
            }
            if (!c.students.isEmpty()) {
                return Res.fail(201, "班级中有学生,无法删除班级");
            }
        }
        return teacherAction(r, u, x -> classes.remove(x.classId));
    }

    /** {classId}: the student leaves the class, unless it is locked. */
    private Res outClass(Req r, User u) {
        Clazz c = clazz(r.i("classId", -1));
        if (c == null || !c.students.contains(u.uid)) {
            return Res.fail(201, "您不在该班级中");
        }
        if (c.isLock == 1) {
            return Res.fail(201, "该班级已锁定，暂不能退出");
        }
        c.students.remove(u.uid);
        return Res.ok(null, "退出成功");
    }

    /** {classId, page, pagesize}: the students; mobile numbers only for the teacher. */
    private Res stuList(Req r, User u) {
        Clazz c = clazz(r.i("classId", -1));
        if (c == null || !(c.teacherUid.equals(u.uid) || c.students.contains(u.uid))) {
            return Res.fail(201, "班级不存在");
        }
        Map<String, User> users = server.api(AccountApi.class).users;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String sid : c.students) {
            User s = users.get(sid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sId", Integer.parseInt(sid));
            m.put("sNumber", s.number);
            m.put("sRealName", s.realName);
            m.put("sName", nameOf(s));
            m.put("sPic", s.pic);
            m.put("mobile", c.teacherUid.equals(u.uid) ? s.mobile : null);
            m.put("isAssistant", 0);
            m.put("classId", c.classId);
            rows.add(m);
        }
        return page(r, rows);
    }

    /** {classId, stuId}: the teacher removes a student. */
    private Res outClassTea(Req r, User u) {
        String stuId = r.p("stuId");
        boolean[] removed = new boolean[1];
        Res res = teacherAction(r, u, c -> removed[0] = c.students.remove(stuId));
        if (res.code != 200) {
            return res;
        }
        return removed[0] ? Res.ok(null, "移出班级成功") : Res.fail(201, "该学生不在班级中");
    }

    /** {stuId, classId, startTime, endTime}: the parts' counts, zeros where no area counts. */
    private Res classStuStatistics(Req r, User u) {
        int classId = r.i("classId", -1);
        String stuId = r.p("stuId");
        if (!isTeacher(classId, u.uid) && !u.uid.equals(stuId)) {
            return Res.fail(201, "班级不存在");
        }
        long start = longOf(r.p("startTime"), 0);
        long end = longOf(r.p("endTime"), Long.MAX_VALUE);
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> part : PARTS.entrySet()) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String key : part.getValue()) {
                counts.put(key, 0);
            }
            for (Counter counter : counters.getOrDefault(part.getKey(), new ArrayList<>())) {
                counter.count(classId, stuId, start, end, counts);
            }
            data.put(part.getKey(), counts);
        }
        return Res.ok(data);
    }

    /** The class chooser: the user's open classes as teacher. */
    private Res myAllClass(Req r, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Clazz c : open(teacherClasses(u.uid))) {
            rows.add(info(c, u.uid));
        }
        return Res.ok(rows);
    }

    /** {page, pagesize}: the user's system messages, newest first. */
    private Res messageList(Req r, User u) throws Exception {
        return page(r, new ArrayList<>(messagesOf(u.uid)));
    }

    /** {msgId}: deletes that message; without msgId, all of them. */
    private Res delMsg(Req r, User u) throws Exception {
        List<Map<String, Object>> list = messagesOf(u.uid);
        String msgId = r.p("msgId");
        if (msgId == null || msgId.isEmpty()) {
            list.clear();
            return Res.ok(null, "清空成功");
        }
        if (!list.removeIf(m -> String.valueOf(m.get("id")).equals(msgId))) {
            return Res.fail(201, "消息不存在");
        }
        return Res.ok(null, "删除成功");
    }

    private List<Map<String, Object>> messagesOf(String uid) {
        return messages.computeIfAbsent(uid, k -> {
            List<Map<String, Object>> list = new CopyOnWriteArrayList<>();
            try {
                for (JsonElement e : server.data("classes").getAsJsonArray("messages")) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(message(o.get("admin_title").getAsString(), o.get("admin_content").getAsString(),
                            o.get("add_time").getAsString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return list;
        });
    }

    private Map<String, Object> message(String title, String content, String addTime) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextMsgId.getAndIncrement());
        m.put("add_time", addTime);
        m.put("admin_title", title);
        m.put("admin_content", content);
        return m;
    }

    /** One page (page 1-based, pagesize default 20); 217 for an empty page after the first. */
    private static Res page(Req r, List<Map<String, Object>> rows) {
        int page = Math.max(1, r.i("page", 1));
        int size = Math.max(1, r.i("pagesize", 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<Map<String, Object>> out = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        if (out.isEmpty() && page > 1) {
            return Res.fail(217, "没有更多数据了");
        }
        return Res.ok(out);
    }

    private static List<Clazz> open(List<Clazz> list) {
        list.removeIf(c -> c.status != 0);
        return list;
    }

    private Clazz byCode(String code) {
        for (Clazz c : classes.values()) {
            if (c.invitationCode.equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static String nameOf(User u) {
        return u.realName != null && !u.realName.isEmpty() ? u.realName : u.username != null ? u.username : "";
    }

    private String randomText(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static long longOf(String s, long dflt) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
