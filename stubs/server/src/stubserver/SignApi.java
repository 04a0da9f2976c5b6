/*
 * Stand-in for the app's API server: location sign-ins (clazz/sign/...) — a teacher starts one in
 * a class at the teacher's point, watches, ends or cancels it and corrects statuses; the class's
 * students sign in from where they are; both sides list their records.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sign-ins in memory. A sign covers the students the class has when it starts; a student's status
 * is 0 not signed (absent once the sign ends), 1 signed, 2 absent, 3 sick leave, 4 personal leave,
 * 5 late. Coordinates are x = latitude, y = longitude; distances are metres from the teacher's point.
 * Registers its part of clazz/clazz/classStuStatistics with ClassApi (registered before it).
 */
public class SignApi {

    /** Seconds a sign may run: TSigningActivity's clock stops at 7200. */
    static final int DURATION = 7200;
    /** Statistics key of each status (0 = not signed yet, a sign still running). */
    private static final String[] COUNTS = {null, "signed", "absence", "sick", "casual", "late"};

    /** One sign-in round of a class. */
    static class Sign {
        final String signNo;
        final int classId;
        final String teacherUid;
        final double x;
        final double y;
        final long startTime = System.currentTimeMillis();
        /** 1 running, 0 ended. */
        volatile int signStatus = 1;
        /** Student uid → row, in the class's join order. */
        final Map<String, Row> rows = new LinkedHashMap<>();

        Sign(String signNo, int classId, String teacherUid, double x, double y) {
            this.signNo = signNo;
            this.classId = classId;
            this.teacherUid = teacherUid;
            this.x = x;
            this.y = y;
        }
    }

    /** One student's line of a sign. */
    static class Row {
        int status;
        int distance;
        /** When the student signed, epoch ms; 0 before. */
        long time;
    }

    private final StubServer server;
    /** Newest first. */
    private final List<Sign> signs = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextNo = new AtomicInteger(1);

    SignApi(StubServer s) {
        this.server = s;
        s.authed("clazz/sign/latestSignTea", this::latestSignTea);
        s.authed("clazz/sign/createSign", this::createSign);
        s.authed("clazz/sign/finishSign", this::finishSign);
        s.authed("clazz/sign/cancelSign", this::cancelSign);
        s.authed("clazz/sign/signInfoTea", this::signInfoTea);
        s.authed("clazz/sign/signListTea", this::signListTea);
        s.authed("clazz/sign/signedList", this::signedList);
        s.authed("clazz/sign/updateSignTea", this::updateSignTea);
        s.authed("clazz/sign/signLatest", this::signLatest);
        s.authed("clazz/sign/signListStu", this::signListStu);
        s.api(ClassApi.class).addCounter("sign", this::count);
    }

    /**
     * The "sign" part of a student's statistics: the signs of the class started between start and
     * end (epoch ms) that cover the student, by the student's status.
     */
    public void count(int classId, String stuUid, long start, long end, Map<String, Integer> counts) {
        for (Sign s : signs) {
            Row row = s.rows.get(stuUid);
            if (s.classId != classId || row == null || s.startTime < start || s.startTime >= end) {
                continue;
            }
            counts.merge("total", 1, Integer::sum);
            String key = COUNTS[status(s, row)];
            if (key != null) {
                counts.merge(key, 1, Integer::sum);
            }
        }
    }

    /** The class's newest sign as the app's ClazzSignInfo (Class/indexV2's signInfo); null when it has none. */
    public Map<String, Object> latest(int classId) {
        for (Sign s : signs) {
            if (s.classId == classId) {
                return info(s);
            }
        }
        return null;
    }

    /** The teacher's running sign (any class); no data when none runs. */
    private Res latestSignTea(Req r, User u) {
        for (Sign s : signs) {
            if (s.teacherUid.equals(u.uid) && s.signStatus == 1) {
                return Res.ok(info(s));
            }
        }
        return Res.ok(null, "没有进行中的签到");
    }

    /** {classId, x, y}: starts a sign at the teacher's point in one of the teacher's classes. */
    private Res createSign(Req r, User u) {
        ClassApi classes = server.api(ClassApi.class);
        int classId = r.i("classId", -1);
        ClassApi.Clazz c = classes.clazz(classId);
        if (c == null || !classes.isTeacher(classId, u.uid)) {
            return Res.fail(201, "班级不存在");
        }
        double x = number(r.p("x"));
        double y = number(r.p("y"));
        if (x == 0 && y == 0) {
            return Res.fail(201, "未获取到您的位置，请稍后再试");
        }
        for (Sign s : signs) {
            if (s.teacherUid.equals(u.uid) && s.signStatus == 1) {
                return Res.fail(201, "您有未结束的签到任务");
            }
        }
        List<String> students = classes.students(classId);
        if (students.isEmpty()) {
            return Res.fail(201, "班级中还没有学生");
        }
        Sign s = new Sign(String.valueOf(nextNo.getAndIncrement()), classId, u.uid, x, y);
        for (String uid : students) {
            s.rows.put(uid, new Row());
        }
        signs.add(0, s);
        return Res.ok(info(s), "发起签到成功");
    }

    /** {classId, signNo}: ends the teacher's running sign; who has not signed is absent. */
    private Res finishSign(Req r, User u) {
        Sign s = teacherSign(r, u);
        if (s == null) {
            return Res.fail(201, "签到不存在");
        }
        if (s.signStatus != 1) {
            return Res.fail(201, "签到已结束");
        }
        s.signStatus = 0;
        return Res.ok(null, "签到已结束");
    }

    /** {classId, signNo}: drops the teacher's running sign without a record. */
    private Res cancelSign(Req r, User u) {
        Sign s = teacherSign(r, u);
        if (s == null) {
            return Res.fail(201, "签到不存在");
        }
        if (s.signStatus != 1) {
            return Res.fail(201, "签到已结束，无法取消");
        }
        signs.remove(s);
        return Res.ok(null, "签到已取消");
    }

    /** {signNo, [classId]}: one of the teacher's signs with its counts. */
    private Res signInfoTea(Req r, User u) {
        Sign s = teacherSign(r, u);
        return s == null ? Res.fail(201, "签到不存在") : Res.ok(info(s));
    }

    /** {page, pagesize, [classId]}: the teacher's signs, newest first. */
    private Res signListTea(Req r, User u) {
        int classId = r.i("classId", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sign s : signs) {
            if (s.teacherUid.equals(u.uid) && (classId < 0 || s.classId == classId)) {
                rows.add(info(s));
            }
        }
        return page(r, rows);
    }

    /** {classId, signNo, type (1 not signed, 2 signed), page, pagesize}: the students of a sign. */
    private Res signedList(Req r, User u) {
        Sign s = teacherSign(r, u);
        if (s == null) {
            return Res.fail(201, "签到不存在");
        }
        boolean signed = r.i("type", 1) == 2;
        AccountApi accounts = server.api(AccountApi.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Row> e : s.rows.entrySet()) {
            Row row = e.getValue();
            if ((row.status == 1) != signed) {
                continue;
            }
            User stu = accounts.user(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startTime", String.valueOf(row.time > 0 ? row.time : s.startTime));
            m.put("status", status(s, row));
            m.put("distance", row.distance);
            m.put("stuNumber", stu == null ? null : stu.number);
            m.put("stuName", stu == null ? null : stu.realName);
            m.put("classId", s.classId);
            m.put("signNo", s.signNo);
            m.put("stuId", Integer.parseInt(e.getKey()));
            rows.add(m);
        }
        return page(r, rows);
    }

    /** {classId, signNo, stuId, status 1-5}: the teacher corrects a student's status. */
    private Res updateSignTea(Req r, User u) {
        Sign s = teacherSign(r, u);
        Row row = s == null ? null : s.rows.get(r.p("stuId"));
        int status = r.i("status", -1);
        if (row == null) {
            return Res.fail(201, "签到不存在");
        }
        if (status < 1 || status > 5) {
            return Res.fail(201, "签到状态不正确");
        }
        row.status = status;
        return Res.ok(null, "修改成功");
    }

    /**
     * {x, y, [classId]}: the student signs in to the running sign of that class, or without a class
     * to the latest running sign that covers the student; the distance is taken from the teacher's
     * point.
     */
    private Res signLatest(Req r, User u) {
        int classId = r.i("classId", -1);
        Sign latest = null;
        for (Sign s : signs) {
            if (s.rows.containsKey(u.uid) && (classId < 0 || s.classId == classId)
                    && (latest == null || s.signStatus == 1 && latest.signStatus != 1)) {
                latest = s;
            }
        }
        if (latest == null) {
            return Res.fail(201, "当前没有签到任务");
        }
        if (latest.signStatus != 1) {
            return Res.fail(201, "签到已结束");
        }
        double x = number(r.p("x"));
        double y = number(r.p("y"));
        if (x == 0 && y == 0) {
            return Res.fail(201, "未获取到您的位置，请稍后再试");
        }
        Row row = latest.rows.get(u.uid);
        if (row.status == 1) {
            return Res.fail(201, "您已签到");
        }
        row.status = 1;
        row.time = System.currentTimeMillis();
        row.distance = (int) Math.round(distance(latest.x, latest.y, x, y));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("startTime", String.valueOf(row.time));
        m.put("status", row.status);
        m.put("distance", row.distance);
        m.put("classId", latest.classId);
        m.put("signNo", latest.signNo);
        return Res.ok(m, "签到成功");
    }

    /** {page, pagesize, [classId]}: the signs that cover the student, newest first, with the student's status. */
    private Res signListStu(Req r, User u) {
        int classId = r.i("classId", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sign s : signs) {
            Row row = s.rows.get(u.uid);
            if (row != null && (classId < 0 || s.classId == classId)) {
                Map<String, Object> m = info(s);
                m.put("status", status(s, row));
                rows.add(m);
            }
        }
        return page(r, rows);
    }

    /** The sign as the app's ClazzSignInfo JSON. */
    private Map<String, Object> info(Sign s) {
        ClassApi.Clazz c = server.api(ClassApi.class).clazz(s.classId);
        int[] byStatus = new int[6];
        for (Row row : s.rows.values()) {
            byStatus[status(s, row)]++;
        }
        long elapsed = (System.currentTimeMillis() - s.startTime) / 1000;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classId", s.classId);
        m.put("signNo", s.signNo);
        m.put("signStatus", s.signStatus);
        m.put("signed", byStatus[1]);
        m.put("total", s.rows.size());
        m.put("signDuration", DURATION);
        m.put("countDown", s.signStatus == 1 ? Math.max(0, DURATION - elapsed) : 0);
        m.put("startTime", String.valueOf(s.startTime));
        m.put("absence", byStatus[0] + byStatus[2]);
        m.put("sick", byStatus[3]);
        m.put("casual", byStatus[4]);
        m.put("late", byStatus[5]);
        m.put("classname", c == null ? null : c.classname);
        m.put("coursename", c == null ? null : c.coursename);
        return m;
    }

    /** A student's status as shown: not signed counts as absent once the sign has ended. */
    private static int status(Sign s, Row row) {
        return row.status == 0 && s.signStatus != 1 ? 2 : row.status;
    }

    /** The teacher's sign of the form's signNo (and classId when given); null when there is none. */
    private Sign teacherSign(Req r, User u) {
        int classId = r.i("classId", -1);
        for (Sign s : signs) {
            if (s.signNo.equals(r.p("signNo")) && s.teacherUid.equals(u.uid) && (classId < 0 || s.classId == classId)) {
                return s;
            }
        }
        return null;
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

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Metres between two points (haversine on a 6371 km sphere). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
