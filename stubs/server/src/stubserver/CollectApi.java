/*
 * Stand-in for the app's API server: each user's collection of resources (from
 * data/resources.json) and self-test questions (from data/books.json), listed newest first.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectApi {

    private final StubServer server;
    /** Collected items by uid, newest first: {type, time, resourceModel} or {type 8, time, stModel}. */
    private final Map<String, List<JsonObject>> collections = new ConcurrentHashMap<>();

    CollectApi(StubServer s) {
        this.server = s;
        s.authed("Resource/create_collection", this::create);
        s.authed("Resource/get_collectionv2", this::list);
        s.authed("Resource/del_collection", this::delete);
    }

    /** The keys of a user's collection as del_collection takes them (for tests). */
    public List<String> keys(String uid) {
        List<String> keys = new ArrayList<>();
        for (JsonObject item : of(uid)) {
            keys.add(key(item));
        }
        return keys;
    }

    boolean hasResource(User u, String resourceId) {
        return keys(u.uid).contains(resourceId);
    }

    /** Resource/stsCollect {tid}: 232 when the question is already collected. */
    Res collectQuestion(User u, String tid) throws Exception {
        if (keys(u.uid).contains(tid)) {
            return Res.fail(232, "该题已收藏");
        }
        JsonObject question = question(tid);
        if (question == null) {
            return Res.fail(201, "题目不存在");
        }
        JsonObject item = new JsonObject();
        item.addProperty("type", 8);
        item.addProperty("time", now());
        item.add("stModel", question);
        of(u.uid).add(0, item);
        return Res.ok(null, "收藏成功");
    }

    Res cancelQuestion(User u, String tid) {
        return of(u.uid).removeIf(item -> key(item).equals(tid)) ? Res.ok(null, "取消收藏成功") : Res.fail(201, "该题未收藏");
    }

    /** {resourceId}: the resource's type is its res_type. */
    private Res create(Req r, User u) throws Exception {
        String id = r.p("resourceId");
        if (keys(u.uid).contains(id)) {
            return Res.fail(232, "已收藏");
        }
        JsonObject res = server.api(ResourceApi.class).find("resourceId", id);
        if (res == null) {
            return Res.fail(201, "资源不存在");
        }
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.addProperty("resourceId", id);
        model.add("res_url", res.get("res_url"));
        model.add("resName", res.get("matchPicName"));
        model.add("matchPicName", res.get("matchPicName"));
        model.addProperty("read_num", res.get("read_num").getAsString());
        model.add("design_pic", res.get("design_pic"));
        model.addProperty("businessType", 0);
        JsonObject item = new JsonObject();
        item.add("type", res.get("res_type"));
        item.addProperty("time", now());
        item.add("resourceModel", model);
        of(u.uid).add(0, item);
        return Res.ok(null, "收藏成功");
    }

    /** {page, pagesize}: an empty list past the end. */
    private Res list(Req r, User u) {
        List<JsonObject> all = of(u.uid);
        int size = Math.max(1, r.i("pagesize", 20));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return Res.ok(page);
    }

    /** {resourceId = "k1,k2"}: keys are stModel.id for questions, resourceModel.resourceId otherwise. */
    private Res delete(Req r, User u) {
        List<String> ids = Arrays.asList(String.valueOf(r.p("resourceId")).split(","));
        of(u.uid).removeIf(item -> ids.contains(key(item)));
        return Res.ok(null, "删除成功");
    }

    private List<JsonObject> of(String uid) {
        return collections.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private static String key(JsonObject item) {
        return item.has("stModel") ? item.getAsJsonObject("stModel").get("id").getAsString()
                : item.getAsJsonObject("resourceModel").get("resourceId").getAsString();
    }

    /** The self-test question with that id from data/books.json, as the app's stModel; null if none. */
    private JsonObject question(String tid) throws Exception {
        for (JsonElement book : server.data("books").getAsJsonArray("textbooks")) {
            for (JsonElement q : book.getAsJsonObject().getAsJsonArray("selfTests")) {
                if (q.getAsJsonObject().get("id").getAsString().equals(tid)) {
                    JsonObject st = new JsonObject();
                    for (String key : new String[]{"id", "tSubject", "title", "analyse", "belongChapter", "correctAnswer", "answerList"}) {
                        st.add(key, q.getAsJsonObject().get(key));
                    }
                    return st;
                }
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
