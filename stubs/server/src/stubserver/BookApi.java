/*
 * Stand-in for the app's API server: textbooks and the bookshelf — verifying a scanned textbook
 * code, the shelf sync, deleting and restoring books, the self-test sync — and the other codes the
 * scanner sends here: a resource URL on this server, scan-to-log-in and the e-campus screen code.
 * Textbooks, chapters, AR resources and questions come from data/books.json. The "...WithGZip"
 * calls are answered as plain JSON like the others: the app reads every body as text
 * (response.body().string()), and OkHttp would undo an HTTP gzip encoding before that anyway.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BookApi {

    /** A textbook on a user's shelf. */
    private static final class Shelved {
        final String textbookId;
        /** In the recycle bin. */
        boolean deleted;
        /** Clock value of the last change (added, deleted, restored). */
        long changed;

        Shelved(String textbookId) {
            this.textbookId = textbookId;
        }
    }

    private final StubServer server;
    /** Change clock: milliseconds, but never the same value twice. */
    private final AtomicLong clock = new AtomicLong();
    /** Shelves by uid: textbookId → book, in the order added. */
    private final Map<String, Map<String, Shelved>> shelves = new ConcurrentHashMap<>();
    /** Codes a web log-in page shows: code → uid that confirmed it, "" while waiting. */
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    /** E-campus screens: code → uid of the user who connected it. */
    private final Map<String, String> screens = new ConcurrentHashMap<>();

    BookApi(StubServer s) {
        this.server = s;
        s.authed("Resource/bookVerifyV2", this::verify);
        s.authed("Book/updateBookShelfWithGZip", this::shelf);
        s.authed("Book/removeBook", this::removeBooks);
        s.authed("Book/delList", this::delList);
        s.authed("Book/resumeBook", this::resumeBooks);
        s.authed("Resource/updateSelfTestWithGZip", this::selfTests);
        s.authed("Resource/qrResource", this::qrResource);
        s.authed("login/scanLogin", this::scanLogin);
        s.authed("dzxy/bindScreen", this::bindScreen);
    }

    /** Number of textbooks the user verified that are on the shelf (not in the recycle bin). */
    public int verifiedCount(String uid) {
        int n = 0;
        for (Shelved b : shelfOf(uid).values()) {
            n += b.deleted ? 0 : 1;
        }
        return n;
    }

    /** A web page's request for a scan-to-log-in code ("LOGIN…"), to be shown as a QR code. */
    public String newLoginCode() {
        String code = "LOGIN" + UUID.randomUUID().toString().replace("-", "");
        loginCodes.put(code, "");
        return code;
    }

    /** The uid that confirmed a log-in code; "" while it waits, null for an unknown code. */
    public String loginOf(String code) {
        return loginCodes.get(code);
    }

    /** The uid that connected an e-campus screen code, or null. */
    public String screenUser(String code) {
        return screens.get(code);
    }

    /** {qrCode}: adds the textbook of a code to the shelf; 239 with data.book_code if it is in the bin. */
    private Res verify(Req r, User u) throws IOException {
        JsonObject book = null;
        String code = r.p("qrCode");
        for (JsonObject b : textbooks()) {
            if (b.get("code").getAsString().equalsIgnoreCase(code)) {
                book = b;
            }
        }
        if (book == null) {
            return Res.fail(201, "未找到该教材，请扫描教材背面的验证码");
        }
        String id = book.get("textbookId").getAsString();
        Map<String, Shelved> shelf = shelfOf(u.uid);
        Shelved s = shelf.get(id);
        if (s != null && s.deleted) {
            return Res.fail(239, "该教材已被删除，是否恢复？", Map.of("book_code", id));
        }
        boolean added = s == null;
        if (added) {
            s = new Shelved(id);
            s.changed = tick();
            shelf.put(id, s);
        }
        JsonArray arRes = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("arRes")) {
            JsonObject ar = e.getAsJsonObject().deepCopy();
            ar.addProperty("tb_id", id);
            absolute(ar, "matchPicUrl", "res_url", "design_pic");
            arRes.add(ar);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("arRes", arRes);
        data.put("selfTestList", questions(book, "0"));
        data.put("book_code", id);
        return Res.ok(data, added ? "验证成功，教材已加入书架" : "该教材已验证");
    }

    /**
     * {updated}: the quote and the shelf's changes after that time (0 = the whole shelf, without
     * the books in the bin); delFlag 1 = taken off the shelf. currentTime is the next "updated".
     */
    private Res shelf(Req r, User u) throws IOException {
        long updated = number(r.p("updated"));
        JsonObject data = server.data("books");
        JsonObject remark = data.getAsJsonObject("famousRemark");
        absolute(remark, "pic");
        List<JsonObject> books = new ArrayList<>();
        for (Shelved s : shelfOf(u.uid).values()) {
            if (s.changed > updated && (updated > 0 || !s.deleted)) {
                JsonObject b = bookInfo(s);
                b.add("catalog", textbook(s.textbookId).get("catalog"));
                books.add(b);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("famousRemark", remark);
        reply.put("bookUpdate", books);
        reply.put("currentTime", tick());
        return Res.ok(reply);
    }

    /** {books: "id,id"}: moves the books into the recycle bin. */
    private Res removeBooks(Req r, User u) {
        int n = 0;
        for (Shelved s : listed(u, r.p("books"))) {
            if (!s.deleted) {
                s.deleted = true;
                s.changed = tick();
                n++;
            }
        }
        return n == 0 ? Res.fail(201, "图书不在书架上") : Res.ok(null, "删除成功");
    }

    /** The books in the recycle bin. */
    private Res delList(Req r, User u) throws IOException {
        List<JsonObject> books = new ArrayList<>();
        for (Shelved s : shelfOf(u.uid).values()) {
            if (s.deleted) {
                books.add(bookInfo(s));
            }
        }
        return Res.ok(books);
    }

    /** {books: "id,id"}: puts books from the recycle bin back on the shelf. */
    private Res resumeBooks(Req r, User u) {
        int n = 0;
        for (Shelved s : listed(u, r.p("books"))) {
            if (s.deleted) {
                s.deleted = false;
                s.changed = tick();
                n++;
            }
        }
        return n == 0 ? Res.fail(201, "图书不在回收站中") : Res.ok(null, "恢复成功");
    }

    /**
     * {updated}: "0" gives the questions of every book on the shelf; a later time the questions
     * of the books added, restored (delFlag "0") or deleted (delFlag "2") since then.
     */
    private Res selfTests(Req r, User u) throws IOException {
        long updated = number(r.p("updated"));
        JsonArray list = new JsonArray();
        for (Shelved s : shelfOf(u.uid).values()) {
            if (updated <= 0 ? !s.deleted : s.changed > updated) {
                list.addAll(questions(textbook(s.textbookId), s.deleted ? "2" : "0"));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("currentTime", String.valueOf(tick()));
        reply.put("list", list);
        return Res.ok(reply);
    }

    /** The scanned URL <server>api/Resource/qrResource?rid=<resourceId>: that resource. */
    private Res qrResource(Req r, User u) throws IOException {
        for (JsonElement e : server.data("books").getAsJsonArray("scanResources")) {
            JsonObject res = e.getAsJsonObject();
            if (res.get("resourceId").getAsString().equals(r.p("rid"))) {
                absolute(res, "res_url", "matchPicUrl");
                return Res.ok(res);
            }
        }
        return Res.fail(201, "资源不存在");
    }

    /** v3 {code}: the user confirms the web log-in that shows this code. */
    private Res scanLogin(Req r, User u) {
        String code = r.p("code");
        String by = code == null ? null : loginCodes.get(code);
        if (by == null) {
            return Res.fail(201, "二维码已失效，请刷新后重新扫描");
        }
        if (!by.isEmpty()) {
            return Res.fail(201, "二维码已使用");
        }
        loginCodes.put(code, u.uid);
        return Res.ok(null, "登录成功");
    }

    /** {code: "DZXY<screen>"}: what the user sends to the e-campus goes to that screen from now on. */
    private Res bindScreen(Req r, User u) {
        String code = r.p("code");
        if (code == null || !code.startsWith("DZXY") || code.length() == 4) {
            return Res.fail(201, "无效的屏幕码");
        }
        screens.put(code, u.uid);
        return Res.ok(null, "已连接电子校园屏幕 " + code.substring(4) + "，发送的资源将在该屏幕上显示");
    }

    private long tick() {
        return clock.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis()));
    }

    private Map<String, Shelved> shelfOf(String uid) {
        return shelves.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** The user's shelved books named in "id,id". */
    private List<Shelved> listed(User u, String ids) {
        List<Shelved> out = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Shelved s = shelfOf(u.uid).get(id.trim());
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    private List<JsonObject> textbooks() throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data("books").getAsJsonArray("textbooks")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject textbook(String id) throws IOException {
        for (JsonObject b : textbooks()) {
            if (b.get("textbookId").getAsString().equals(id)) {
                return b;
            }
        }
        throw new IllegalStateException("no textbook " + id);
    }

    /** The fields of the app's BookUpdateInfo; delFlag 1 for a book in the bin. */
    private JsonObject bookInfo(Shelved s) throws IOException {
        JsonObject b = textbook(s.textbookId);
        JsonObject info = new JsonObject();
        for (String f : new String[]{"textbookId", "tname", "author", "pubName", "cover_pic"}) {
            info.add(f, b.get(f));
        }
        absolute(info, "cover_pic");
        info.addProperty("delFlag", s.deleted ? 1 : 0);
        return info;
    }

    /** A textbook's self-test questions with its textbookId and the given delFlag. */
    private static JsonArray questions(JsonObject book, String delFlag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("selfTests")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.add("textbookId", book.get("textbookId"));
            q.addProperty("delFlag", delFlag);
            out.add(q);
        }
        return out;
    }

    /** Makes relative URL fields absolute on this server. */
    private void absolute(JsonObject o, String... fields) {
        for (String f : fields) {
            String url = o.has(f) ? o.get(f).getAsString() : null;
            if (url != null && !url.startsWith("http")) {
                o.addProperty(f, server.hostUrl() + url);
            }
        }
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
