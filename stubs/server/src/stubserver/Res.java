/*
 * Stand-in for the app's API server: the reply envelope {"code": .., "msg": .., "data": ..}
 * (200 = success), written with Gson like the app reads it (dates "yyyy-MM-dd HH:mm:ss").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Res {
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public final int code;
    public final String msg;
    public final Object data;
    /** HTTP status (not serialized). */
    transient int status = 200;

    private Res(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Res ok(Object data) {
        return new Res(200, "操作成功", data);
    }

    public static Res ok(Object data, String msg) {
        return new Res(200, msg, data);
    }

    public static Res fail(int code, String msg) {
        return new Res(code, msg, null);
    }

    /** A reply with another code than 200 that still carries data (e.g. 239 with the book's code). */
    public static Res fail(int code, String msg, Object data) {
        return new Res(code, msg, data);
    }

    public String toJson() {
        return GSON.toJson(this);
    }
}
