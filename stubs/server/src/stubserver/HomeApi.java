/*
 * Stand-in for the app's API server: the home feed (platform/byIndex) and the recommended-textbook
 * list behind it (BookRecommend/list). Content from data/home.json; the news are the first rows of
 * ListsApi's News/list (data/lists.json), which the hot-news list pages through. The class counts of
 * the Home tab (clazz/clazz/classStatistics) are ClassApi's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public class HomeApi {

    /** Fields of home.json rows that hold a URL; relative ones are made absolute on this server. */
    private static final Set<String> URL_FIELDS = Set.of("bannerCover", "bannerUrl", "recommendCover",
            "recommendUrl", "cover_pic", "book_url", "cover", "cover1", "cover2", "url");

    private final StubServer server;

    HomeApi(StubServer s) {
        this.server = s;
        s.authed("platform/byIndex", this::byIndex);
        s.authed("BookRecommend/list", (r, u) -> page(r, "bookRecommend"));
    }

    /** Number of textbooks the user verified (codeNum of the home feed), from the bookshelf. */
    public int verifiedBooks(String uid) {
        return server.api(BookApi.class).verifiedCount(uid);
    }

    /** Banners, the first news and books, the recommended resources and the verified-book count. */
    private Res byIndex(Req r, User u) throws Exception {
        JsonObject home = server.data("home");
        JsonObject info = new JsonObject();
        info.add("banner", absolute(home.getAsJsonArray("banner")));
        info.add("news", absolute(first(server.data("lists").getAsJsonArray("news"), home.get("indexNews").getAsInt())));
        info.add("recommend", absolute(home.getAsJsonArray("recommend")));
        info.add("bookRecommend", absolute(first(home.getAsJsonArray("bookRecommend"),
                home.get("indexBooks").getAsInt())));
        info.addProperty("codeNum", verifiedBooks(u.uid));
        return Res.ok(info);
    }

    /** {page (from 1), pagesize}: that page of the list; 217 when it has no rows. */
    private Res page(Req r, String list) throws Exception {
        JsonArray all = server.data("home").getAsJsonArray(list);
        int size = Math.max(1, r.i("pagesize", 20));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            rows.add(all.get(i));
        }
        if (rows.size() == 0) {
            return Res.fail(217, "没有更多数据了");
        }
        return Res.ok(absolute(rows));
    }

    private static JsonArray first(JsonArray all, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < n; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private JsonArray absolute(JsonArray rows) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            for (String f : URL_FIELDS) {
                if (row.has(f) && !row.get(f).getAsString().startsWith("http")) {
                    row.addProperty(f, server.hostUrl() + row.get(f).getAsString());
                }
            }
        }
        return rows;
    }
}
