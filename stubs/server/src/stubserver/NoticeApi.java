/*
 * Stand-in for the app's API server: class notices — a teacher publishes one (with an optional
 * picture) to several classes, teachers and students list, read and delete them.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A notice is sent to classes of its teacher and reaches whoever is a student of such a class.
 * A list row is one notice in one class; noticeId names the notice in every class. The students'
 * opens are counted (num) and mark the notice read for that student (row status 1). A student
 * deletes their copy of a row; the teacher's delete takes the notice out of that class.
 */
public class NoticeApi {

    /** One notice. */
    private static class Notice {
        final int noticeId;
        final String teacherUid;
        final String title;
        final String content;
        /** Picture URLs (none or one). */
        final List<String> imgs;
        /** Epoch milliseconds. */
        final long addTime = System.currentTimeMillis();
        /** Classes it is (still) sent to. */
        final List<Integer> classIds = new CopyOnWriteArrayList<>();
        /** Uids of the students who opened it. */
        final Set<String> readers = ConcurrentHashMap.newKeySet();
        /** Students' opens. */
        final AtomicInteger num = new AtomicInteger();

        Notice(int noticeId, String teacherUid, String title, String content, List<String> imgs) {
            this.noticeId = noticeId;
            this.teacherUid = teacherUid;
            this.title = title;
            this.content = content;
            this.imgs = imgs;
        }
    }

    private final StubServer server;
    /** Newest first. */
    private final List<Notice> notices = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Rows students deleted: "uid/noticeId/classId". */
    private final Set<String> deleted = ConcurrentHashMap.newKeySet();

    NoticeApi(StubServer s) {
        this.server = s;
        s.authed("clazz/notice/createNotice", this::createNotice);
        s.authed("clazz/notice/noticeListTea", (r, u) -> page(r, rows(r, u, true)));
        s.authed("clazz/notice/noticeList", (r, u) -> page(r, rows(r, u, false)));
        s.authed("Notice/noticeInfoTea", (r, u) -> info(own(r.i("noticeId", -1), u.uid), false));
        s.authed("Notice/noticeInfo", (r, u) -> read(r.i("noticeId", -1), u.uid, false));
        s.authed("clazz/notice/deleteNotice", this::deleteNotice);
        s.authed("clazz/notice/deleteNoticeTea", this::deleteNoticeTea);
        // TNoticeDetailActivity sends the token without uid; type 2 is a class notice (message_id).
        s.route("Notice/class_notice_info", r -> byToken(r, u -> "2".equals(r.p("type"))
                ? read(r.i("message_id", -1), u.uid, true) : Res.fail(201, "通知不存在")));
        s.route("Notice/tea_notice_info", r -> byToken(r, u -> info(own(r.i("message_id", -1), u.uid), true)));
    }

    /** The notice of that id, null when there is none. */
    private Notice notice(int noticeId) {
        for (Notice n : notices) {
            if (n.noticeId == noticeId) {
                return n;
            }
        }
        return null;
    }

    /** {classIds ("1,2"), title, content} and an optional picture in file part img1. */
    private Res createNotice(Req r, User u) {
        String title = trim(r.p("title"));
        String content = trim(r.p("content"));
        if (title.isEmpty() || content.isEmpty()) {
            return Res.fail(201, "标题和内容不能为空");
        }
        List<Integer> ids = new ArrayList<>();
        for (String id : trim(r.p("classIds")).split(",")) {
            int classId = parse(id);
            if (!classes().isTeacher(classId, u.uid)) {
                return Res.fail(201, "班级不存在");
            }
            ids.add(classId);
        }
        List<String> imgs = new ArrayList<>();
        if (r.file("img1") != null) {
            imgs.add(server.store(r.file("img1")));
        }
        Notice n = new Notice(nextId.getAndIncrement(), u.uid, title, content, imgs);
        n.classIds.addAll(ids);
        notices.add(0, n);
        return Res.ok(null, "发布成功");
    }

    /** The teacher's sent or the student's received rows, newest first, of one class ({classId}) or all. */
    private List<Map<String, Object>> rows(Req r, User u, boolean teacher) {
        int only = r.p("classId") == null ? -1 : r.i("classId", -2);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice n : notices) {
            for (int classId : n.classIds) {
                ClassApi.Clazz c = classes().clazz(classId);
                boolean mine = teacher ? n.teacherUid.equals(u.uid)
                        : classes().isStudent(classId, u.uid) && !deleted.contains(key(u.uid, n, classId));
                if (c != null && mine && (only == -1 || only == classId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("noticeId", n.noticeId);
                    row.put("classId", classId);
                    row.put("addTime", n.addTime);
                    row.put("imgs", n.imgs);
                    row.put("title", n.title);
                    row.put("content", n.content);
                    row.put("coursename", c.coursename);
                    row.put("classname", c.classname);
                    row.put("status", n.readers.contains(u.uid) ? 1 : 0);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** A student opens a notice of one of their classes: counted and marked read. */
    private Res read(int noticeId, String uid, boolean oneString) {
        Notice n = notice(noticeId);
        if (n != null && n.classIds.stream().anyMatch(id -> classes().isStudent(id, uid))) {
            n.num.incrementAndGet();
            n.readers.add(uid);
            return info(n, oneString);
        }
        return Res.fail(201, "通知不存在");
    }

    private Notice own(int noticeId, String uid) {
        Notice n = notice(noticeId);
        return n != null && n.teacherUid.equals(uid) ? n : null;
    }

    /**
     * ClassNoticeDetail {title, addTime (ms as text), num, imgs, content}, or with oneString the
     * NoticeDetail {title, add_time (shown as it is), num, img (comma-separated), content}.
     */
    private static Res info(Notice n, boolean oneString) {
        if (n == null) {
            return Res.fail(201, "通知不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", n.title);
        if (oneString) {
            m.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n.addTime)));
            m.put("img", String.join(",", n.imgs));
        } else {
            m.put("addTime", String.valueOf(n.addTime));
            m.put("imgs", n.imgs);
        }
        m.put("num", n.num.get());
        m.put("content", n.content);
        return Res.ok(m);
    }

    /** {classId, noticeId}: the student's row goes from their list. */
    private Res deleteNotice(Req r, User u) {
        Notice n = notice(r.i("noticeId", -1));
        int classId = r.i("classId", -1);
        if (n == null || !n.classIds.contains(classId) || !classes().isStudent(classId, u.uid)) {
            return Res.fail(201, "通知不存在");
        }
        deleted.add(key(u.uid, n, classId));
        return Res.ok(null, "删除成功");
    }

    /** {classId, noticeId}: the teacher takes the notice out of that class. */
    private Res deleteNoticeTea(Req r, User u) {
        Notice n = own(r.i("noticeId", -1), u.uid);
        if (n == null || !n.classIds.remove(Integer.valueOf(r.i("classId", -1)))) {
            return Res.fail(201, "通知不存在");
        }
        return Res.ok(null, "删除成功");
    }

    private interface UserHandler {
        Res handle(User u);
    }

    /** Runs h for the user whose current token the request sends; -6 when none. */
    private Res byToken(Req r, UserHandler h) {
        String token = r.p("token");
        for (User u : server.api(AccountApi.class).users.values()) {
            if (token != null && token.equals(u.token)) {
                return h.handle(u);
            }
        }
        return Res.fail(-6, "登录已过期，请重新登录");
    }

    private ClassApi classes() {
        return server.api(ClassApi.class);
    }

    private static String key(String uid, Notice n, int classId) {
        return uid + "/" + n.noticeId + "/" + classId;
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

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
