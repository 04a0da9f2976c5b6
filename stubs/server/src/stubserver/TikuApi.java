/*
 * Stand-in for the app's API server: the question bank ("tiku") — the system libraries per subject,
 * the knowledge points of a course, the questions of a library, one question. Content from
 * data/tiku.json; users have no libraries of their own.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Other areas reuse the bank through {@link #question(int)} and {@link #rightOptions(JsonObject)}.
 * A question is shaped like the app's bean.Praxis: id, title, briefTitle, tSubject (1 true/false,
 * 2 single, 3 multiple choice, 4-9 answered on paper), analyse, answers [{option, text, isCorrect
 * (2 = right)}].
 */
public class TikuApi {

    private final StubServer server;
    private JsonObject bank;

    TikuApi(StubServer s) {
        this.server = s;
        s.authed("tiku/sbjectBankLibrary/commonList2", (r, u) -> Res.ok(bank().get("subjects")));
        s.authed("tiku/sbjectBankLibrary/list", (r, u) -> Res.ok(new JsonArray()));
        s.authed("platform/tip/treeList", this::treeList);
        s.authed("tiku/sbjectBankLibrary/itemList", this::itemList);
        s.authed("tiku/subjectBank/info2", this::info);
    }

    /** A copy of the question with that id, without the bank's own keys (sblId, tipId); null when unknown. */
    public JsonObject question(int id) {
        for (JsonElement e : questions()) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("id").getAsInt() == id) {
                JsonObject copy = q.deepCopy();
                copy.remove("sblId");
                copy.remove("tipId");
                return copy;
            }
        }
        return null;
    }

    /** The right options of a question joined by ",", e.g. "A,C"; "" when it has none (answered on paper). */
    public static String rightOptions(JsonObject question) {
        List<String> right = new ArrayList<>();
        JsonArray answers = question.has("answers") && question.get("answers").isJsonArray()
                ? question.getAsJsonArray("answers") : new JsonArray();
        for (JsonElement a : answers) {
            JsonObject o = a.getAsJsonObject();
            if (o.has("isCorrect") && o.get("isCorrect").getAsInt() == 2) {
                right.add(o.get("option").getAsString());
            }
        }
        return String.join(",", right);
    }

    /** {courseId}: the knowledge points of the course, [{name, children [{name, tipId}]}]. */
    private Res treeList(Req r, User u) throws IOException {
        JsonObject tips = bank().getAsJsonObject("tips");
        String course = r.p("courseId");
        return Res.ok(course != null && tips.has(course) ? tips.get(course) : new JsonArray());
    }

    /**
     * {sblId, tips, tSubjects, page, pagesize}: the library's questions on any of the points and of
     * any of the types (comma lists; an empty filter takes all), one page of them (maybe empty).
     */
    private Res itemList(Req r, User u) throws IOException {
        String sblId = r.p("sblId");
        Set<String> tips = set(r.p("tips"));
        Set<String> types = set(r.p("tSubjects"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : questions()) {
            JsonObject q = e.getAsJsonObject();
            if ((sblId == null || sblId.isEmpty() || q.get("sblId").getAsString().equals(sblId))
                    && (tips.isEmpty() || tips.contains(q.get("tipId").getAsString()))
                    && (types.isEmpty() || types.contains(q.get("tSubject").getAsString()))) {
                found.add(question(q.get("id").getAsInt()));
            }
        }
        int size = r.i("pagesize", 20);
        int from = Math.max(0, (r.i("page", 1) - 1) * size);
        return Res.ok(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
    }

    /** {bankId}: one question. */
    private Res info(Req r, User u) {
        JsonObject q = question(r.i("bankId", -1));
        return q == null ? Res.fail(201, "题目不存在") : Res.ok(q);
    }

    /** "3,7," → {3, 7}; null or empty → {}. */
    private static Set<String> set(String list) {
        Set<String> out = new HashSet<>();
        if (list != null) {
            for (String s : Arrays.asList(list.split(","))) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private JsonArray questions() {
        try {
            return bank().getAsJsonArray("questions");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JsonObject bank() throws IOException {
        if (bank == null) {
            bank = server.data("tiku");
        }
        return bank;
    }
}
