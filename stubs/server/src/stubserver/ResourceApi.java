/*
 * Stand-in for the app's API server: the book page's resources (paged per chapter, AR bundles by
 * picture name, e-books, materials sent by e-mail), sending a resource or a question to the
 * e-campus screen, the self-test answer log and collecting self-test questions. Content comes
 * from data/resources.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceApi {

    /** Something a user sent to the e-campus screen (dzxy/sendResource, dzxy/sendSelfTest) or mailed. */
    public static class Sent {
        public final String uid;
        public final String what;
        public final Map<String, String> fields;

        Sent(String uid, String what, Map<String, String> fields) {
            this.uid = uid;
            this.what = what;
            this.fields = fields;
        }
    }

    private final StubServer server;
    /** E-campus pushes, e-mails of materials and answer logs, oldest first. */
    public final List<Sent> sent = new CopyOnWriteArrayList<>();

    ResourceApi(StubServer s) {
        this.server = s;
        s.authed("Resource/resourcesV2", this::resources);
        s.route("Resource/resource_matchpic", this::matchPic);
        s.authed("Resource/eBookResource", this::eBook);
        s.authed("resource/tbMatchPic/tbResStatistic", this::materials);
        s.authed("resource/tbMatchPic/getResEmail", this::mailMaterials);
        s.authed("dzxy/sendResource", (r, u) -> push(r, u, "resource", "resUrl", "resType", "resourceId"));
        s.authed("dzxy/sendSelfTest", (r, u) -> push(r, u, "selfTest", "id"));
        s.authed("Resource/behaviourStorager", (r, u) -> {
            sent.add(new Sent(u.uid, "answers", Map.of("receiveInfo", String.valueOf(r.p("receiveInfo")))));
            return Res.ok(null);
        });
        s.authed("Resource/stsCollect", (r, u) -> server.api(CollectApi.class).collectQuestion(u, r.p("tid")));
        s.authed("Resource/stsCancelCollect", (r, u) -> server.api(CollectApi.class).cancelQuestion(u, r.p("tid")));
    }

    /** The school opens e-campus transfer for a user (an outside actor; is_openDZXY at the next log-in). */
    public void openECampus(String uid) {
        server.api(AccountApi.class).users.get(uid).is_openDZXY = 1;
    }

    /** {textbookId, c_id, page, pagesize}: the chapter's resources, each with the user's collect flag. */
    private Res resources(Req r, User u) throws Exception {
        JsonObject book = server.data("resources").getAsJsonObject("resources").getAsJsonObject(r.p("textbookId"));
        JsonArray all = book != null && book.has(r.p("c_id")) ? book.getAsJsonArray(r.p("c_id")) : new JsonArray();
        int size = Math.max(1, r.i("pagesize", 20));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            JsonObject item = absolute(all.get(i).getAsJsonObject());
            item.addProperty("collect", server.api(CollectApi.class).hasResource(u, item.get("resourceId").getAsString()));
            page.add(item);
        }
        return Res.ok(page);
    }

    /**
     * {matchPicName}: a logged-in user's AR resource of the book page with that picture name (its
     * bundle in res_url); other names are the free resources' (ListsApi).
     */
    private Res matchPic(Req r) throws Exception {
        JsonObject res = find("picName", r.p("matchPicName"));
        if (res == null || server.api(AccountApi.class).userOf(r) == null) {
            return server.api(ListsApi.class).matchPic(r);
        }
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"resourceId", "matchPicId", "matchPicName", "res_name", "res_type", "read_num", "res_url", "picName"}) {
            if (res.has(key)) {
                bean.add(key, res.get(key));
            }
        }
        bean.add("id", res.get("resourceId"));
        return Res.ok(bean);
    }

    /** {textbookId}: the e-book's res_url and res_name; data null when the book has none. */
    private Res eBook(Req r, User u) throws Exception {
        JsonObject ebooks = server.data("resources").getAsJsonObject("ebooks");
        JsonElement e = ebooks.get(r.p("textbookId"));
        return Res.ok(e == null ? null : absolute(e.getAsJsonObject()));
    }

    private Res materials(Req r, User u) throws Exception {
        JsonElement m = server.data("resources").getAsJsonObject("materials").get(r.p("textbookId"));
        return Res.ok(m != null ? m : new JsonObject());
    }

    /** {textbookId, type (1 student, 0 teacher), isUpdateEmail, email}: mails the book's materials. */
    private Res mailMaterials(Req r, User u) {
        String email = r.p("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Res.fail(201, "邮箱格式不正确");
        }
        if ("1".equals(r.p("isUpdateEmail"))) {
            u.email = email;
        }
        sent.add(new Sent(u.uid, "email", Map.of("textbookId", r.p("textbookId"), "type", r.p("type"), "email", email)));
        StubServer.log("materials of book " + r.p("textbookId") + " mailed to " + email);
        return Res.ok(null, "资料已发送至您的邮箱");
    }

    private Res push(Req r, User u, String what, String... fields) {
        Map<String, String> values = new HashMap<>();
        for (String f : fields) {
            values.put(f, String.valueOf(r.p(f)));
        }
        sent.add(new Sent(u.uid, what, values));
        return Res.ok(null, "已发送，请扫描电子校园屏幕上的二维码");
    }

    /** The resource (a copy, URLs absolute) whose field key equals value, in any book; null if none. */
    JsonObject find(String key, String value) throws Exception {
        for (Map.Entry<String, JsonElement> book : server.data("resources").getAsJsonObject("resources").entrySet()) {
            for (Map.Entry<String, JsonElement> chapter : book.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement e : chapter.getValue().getAsJsonArray()) {
                    JsonObject res = e.getAsJsonObject();
                    if (res.has(key) && res.get(key).getAsString().equals(value)) {
                        JsonObject copy = absolute(res);
                        copy.addProperty("tb_id", book.getKey());
                        return copy;
                    }
                }
            }
        }
        return null;
    }

    /** A copy whose relative res_url and design_pic point at this server. */
    private JsonObject absolute(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String key : new String[]{"res_url", "design_pic"}) {
            if (copy.has(key) && !copy.get(key).getAsString().startsWith("http")) {
                copy.addProperty(key, server.hostUrl() + copy.get(key).getAsString());
            }
        }
        return copy;
    }
}
