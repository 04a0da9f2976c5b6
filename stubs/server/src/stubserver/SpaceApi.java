/*
 * Stand-in for the app's API server: the class space — its timeline with the latest sign-in and
 * quiz (Class/indexV2, Class/searchMessage), the teacher's own resources (Resource/getMyResource,
 * from data/space.json, files under files/space/) and what the teacher posts into the space:
 * resources, links and photos (Class/uploadResource, Class/uploadLink, Class/uploadImages).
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * The timeline of each class, newest first. Class/indexV2 asks SignApi and AnswerApi for the class's
 * newest sign-in and quiz (SignApi.latest, AnswerApi.latest) when it answers. Other class areas put
 * entries on a class's timeline with {@link #addEntry(int, int, String, String, List)} (messageType
 * 0 text, 1 files, 2 link, 3 photos, 4 text with photos).
 */
public class SpaceApi {

    /** At most this many resources or photos in one post (the app's pickers stop at 9 too). */
    private static final int MAX_FILES = 9;
    /** A web address, with or without http(s)://, e.g. "www.example.com/page". */
    private static final Pattern WEB_URL = Pattern.compile("^(?i:https?://)?[^\\s/.]+(\\.[^\\s/.]+)+(/\\S*)?$");

    private final StubServer server;
    /** Timeline entries by classId, newest first. */
    private final Map<Integer, List<Map<String, Object>>> timelines = new ConcurrentHashMap<>();

    SpaceApi(StubServer s) {
        this.server = s;
        s.authed("Class/indexV2", this::index);
        s.authed("Class/searchMessage", (r, u) -> member(r, u) == null ? Res.fail(201, "班级不存在")
                : page(r, timeline(r.i("classId", -1)), true));
        s.authed("Resource/getMyResource", (r, u) -> page(r, u.teaVerifyStatus == 1 ? myResources() : new ArrayList<>(), true));
        s.authed("Class/uploadResource", this::uploadResource);
        s.authed("Class/uploadLink", this::uploadLink);
        s.authed("Class/uploadImages", this::uploadImages);
    }

    /** A new entry on top of the class's timeline; files are {type, url, fileName} maps (may be null). */
    public void addEntry(int classId, int messageType, String title, String content, List<Map<String, Object>> files) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addTime", String.valueOf(System.currentTimeMillis()));
        m.put("messageType", messageType);
        m.put("title", title == null ? "" : title);
        m.put("content", content == null ? "" : content);
        m.put("classId", classId);
        m.put("files", files == null ? new ArrayList<>() : files);
        timeline(classId).add(0, m);
    }

    /** {classId, page, pagesize}: the latest sign-in and quiz and a page of the timeline. */
    private Res index(Req r, User u) {
        ClassApi.Clazz c = member(r, u);
        if (c == null) {
            return Res.fail(201, "班级不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("answerInfo", server.api(AnswerApi.class).latest(c.classId));
        data.put("signInfo", server.api(SignApi.class).latest(c.classId));
        // An empty page is still a success here: the reply also carries the sign-in and quiz.
        data.put("messageList", page(r, timeline(c.classId), false).data);
        return Res.ok(data);
    }

    /** {classId, resources = JSON array of the teacher's resources (resourceId read)}: one files entry. */
    private Res uploadResource(Req r, User u) throws Exception {
        ClassApi.Clazz c = own(r, u);
        if (c == null) {
            return Res.fail(201, "只有班级的创建者可以操作");
        }
        JsonArray picked;
        try {
            picked = JsonParser.parseString(r.p("resources")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Res.fail(201, "请选择资源");
        }
        if (picked.size() == 0 || picked.size() > MAX_FILES) {
            return Res.fail(201, picked.size() == 0 ? "请选择资源" : "最多选择9个资源");
        }
        List<Map<String, Object>> files = new ArrayList<>();
        for (JsonElement e : picked) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("resourceId") : null;
            JsonObject res = id == null ? null : myResource(id.getAsString());
            if (res == null) {
                return Res.fail(201, "资源不存在");
            }
            files.add(file(res.get("res_type").getAsInt(), res.get("res_url").getAsString(),
                    res.get("res_name").getAsString()));
        }
        addEntry(c.classId, 1, "", "", files);
        return Res.ok(null, "发送成功");
    }

    /** {classId, title, content = the web address}: one link entry. */
    private Res uploadLink(Req r, User u) {
        ClassApi.Clazz c = own(r, u);
        if (c == null) {
            return Res.fail(201, "只有班级的创建者可以操作");
        }
        String link = r.p("content") == null ? "" : r.p("content").trim();
        if (!WEB_URL.matcher(link).matches()) {
            return Res.fail(201, "请输入网址");
        }
        addEntry(c.classId, 2, r.p("title"), link, null);
        return Res.ok(null, "发送成功");
    }

    /** {classId} + file parts "imgs": the pictures are stored and served back, one photos entry. */
    private Res uploadImages(Req r, User u) {
        ClassApi.Clazz c = own(r, u);
        if (c == null) {
            return Res.fail(201, "只有班级的创建者可以操作");
        }
        List<Upload> imgs = r.files("imgs");
        if (imgs.isEmpty() || imgs.size() > MAX_FILES) {
            return Res.fail(201, imgs.isEmpty() ? "请选择图片" : "最多选择9张图片");
        }
        List<Map<String, Object>> files = new ArrayList<>();
        for (Upload img : imgs) {
            files.add(file(10, server.store(img), img.filename));
        }
        addEntry(c.classId, 3, "", "", files);
        return Res.ok(null, "发送成功");
    }

    /** The class of the request when the user teaches or attends it, else null. */
    private ClassApi.Clazz member(Req r, User u) {
        ClassApi api = server.api(ClassApi.class);
        int classId = r.i("classId", -1);
        return api.isTeacher(classId, u.uid) || api.isStudent(classId, u.uid) ? api.clazz(classId) : null;
    }

    /** The class of the request when the user created it, else null. */
    private ClassApi.Clazz own(Req r, User u) {
        int classId = r.i("classId", -1);
        return server.api(ClassApi.class).isTeacher(classId, u.uid) ? server.api(ClassApi.class).clazz(classId) : null;
    }

    private List<Map<String, Object>> timeline(int classId) {
        return timelines.computeIfAbsent(classId, k -> new CopyOnWriteArrayList<>());
    }

    /** The teachers' resources of data/space.json, res_url made absolute. */
    private List<JsonObject> myResources() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data("space").getAsJsonArray("myResources")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("res_url", server.hostUrl() + "files/" + o.get("res_url").getAsString());
            out.add(o);
        }
        return out;
    }

    private JsonObject myResource(String resourceId) throws Exception {
        for (JsonObject o : myResources()) {
            if (o.get("resourceId").getAsString().equals(resourceId)) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> file(int type, String url, String fileName) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("type", type);
        f.put("url", url);
        f.put("fileName", fileName);
        return f;
    }

    /** One page (page 1-based, pagesize default 20); with noMore, 217 for an empty page after the first. */
    private static Res page(Req r, List<?> rows, boolean noMore) {
        int page = Math.max(1, r.i("page", 1));
        int size = Math.max(1, r.i("pagesize", 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<?> out = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        if (noMore && out.isEmpty() && page > 1) {
            return Res.fail(217, "没有更多数据了");
        }
        return Res.ok(out);
    }
}
