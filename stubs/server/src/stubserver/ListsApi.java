/*
 * Stand-in for the app's API server: the lists that no screen opens — service messages
 * (platform/serviceMessage/myList), events (Activity/list), news (News/list) — and the free AR
 * resources of textbook "free_textbook" (Resource/resources; ResourceApi's Resource/resource_matchpic
 * asks matchPic for their pictures), from data/lists.json.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ListsApi {

    /** The guest pair FreeResourceListFragment sends instead of a log-in. */
    static final String GUEST_UID = "2";
    static final String GUEST_TOKEN = "YOUR_TOKEN";
    static final String FREE_TEXTBOOK = "free_textbook";
    /** Fields that hold a path under files/, sent as absolute URLs. */
    private static final String[] URL_FIELDS = {
            "activityCover", "activityUrl", "cover", "cover1", "cover2", "url", "design_pic", "res_url"};

    private final StubServer server;

    ListsApi(StubServer s) {
        this.server = s;
        s.authed("platform/serviceMessage/myList", (r, u) -> page(r, rows("serviceMessages")));
        s.authed("Activity/list", (r, u) -> page(r, rows("activities")));
        s.authed("News/list", (r, u) -> page(r, rows("news")));
        s.route("Resource/resources", this::resources);
    }

    /** Page "page" (from 1) of "pagesize" rows (default 20); 217 when it holds none. */
    private static Res page(Req r, List<JsonObject> all) {
        int size = Math.max(1, r.i("pagesize", 20));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        if (from >= all.size()) {
            return Res.fail(217, "没有更多数据了");
        }
        return Res.ok(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The guest pair or a logged-in user's uid/token. */
    private boolean allowed(Req r) {
        return GUEST_UID.equals(r.p("uid")) && GUEST_TOKEN.equals(r.p("token"))
                || server.api(AccountApi.class).userOf(r) != null;
    }

    /** {token, uid, textbookId, sysModel, page}: the free resources; other textbooks have none here. */
    private Res resources(Req r) throws Exception {
        if (!allowed(r)) {
            return Res.fail(-6, "登录已过期，请重新登录");
        }
        List<JsonObject> all = FREE_TEXTBOOK.equals(r.p("textbookId")) ? rows("freeResources") : new ArrayList<>();
        return page(r, all);
    }

    /** {uid, token, matchPicName, sysModel}: the free AR resource of that picture (name with or without extension). */
    Res matchPic(Req r) throws Exception {
        if (!allowed(r)) {
            return Res.fail(-6, "登录已过期，请重新登录");
        }
        String name = r.p("matchPicName");
        for (JsonObject o : rows("freeResources")) {
            String pic = o.get("picName").getAsString();
            if (pic.equals(name) || pic.substring(0, pic.lastIndexOf('.')).equals(name)) {
                JsonObject bean = new JsonObject();
                for (String k : new String[]{"id", "tb_id", "matchPicId", "matchPicName", "res_name", "res_url",
                        "res_type", "read_num", "picName"}) {
                    bean.add(k, o.get(k));
                }
                return Res.ok(bean);
            }
        }
        return Res.fail(201, "没有找到该资源");
    }

    /** Rows of one list in data/lists.json, paths under files/ made absolute. */
    private List<JsonObject> rows(String list) throws java.io.IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data("lists").getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            for (String k : URL_FIELDS) {
                if (o.has(k) && !o.get(k).getAsString().startsWith("http")) {
                    o.addProperty(k, server.hostUrl() + o.get(k).getAsString());
                }
            }
            out.add(o);
        }
        return out;
    }
}
