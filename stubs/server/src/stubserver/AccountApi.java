/*
 * Stand-in for the app's API server: accounts — SMS codes, log-in by code or password, passwords,
 * registration, log-out, teacher verification, profile update, change of the bound phone, feedback
 * and the app update check (the APK itself is served from files/apk/).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountApi {

    /** A teacher-verification request (Member/uploadTeacherInfo). */
    public static class TeacherApply {
        public final String uid;
        public final String teacherName;
        /** URL of the stored certificate photo. */
        public final String pic;
        public final String addTime;

        TeacherApply(String uid, String teacherName, String pic, String addTime) {
            this.uid = uid;
            this.teacherName = teacherName;
            this.pic = pic;
            this.addTime = addTime;
        }
    }

    /** A feedback text (Feedback/add). */
    public static class Feedback {
        public final String uid;
        public final String content;
        public final String addTime;

        Feedback(String uid, String content, String addTime) {
            this.uid = uid;
            this.content = content;
            this.addTime = addTime;
        }
    }

    /** Profile fields Member/update_userinfo may change. */
    private static final String[] EDITABLE = {
            "pic", "username", "sex", "birthday", "number", "school", "department", "email", "realName"};
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final StubServer server;
    private final Random random = new Random();
    /** Users by uid and by mobile. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> byMobile = new ConcurrentHashMap<>();
    /** Logged-in sessions: token → uid. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Pre-messages issued and not yet used. */
    private final Set<String> preMsgs = ConcurrentHashMap.newKeySet();
    /** Last SMS code sent to each mobile, until used. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(1);
    public final List<TeacherApply> teacherApplies = new CopyOnWriteArrayList<>();
    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

    AccountApi(StubServer s) {
        this.server = s;
        s.route("sms/preSmsMsg", this::preSmsMsg);
        s.route("Sms/preSmsMsg", this::preSmsMsg);
        s.route("sms/join", this::sendCode);
        s.route("sms/thirdRegister", this::sendCode);
        s.route("sms/fopass", r -> userByMobile(r.p("mobile")) == null ? Res.fail(201, "账号不存在") : sendCode(r));
        s.route("Sms/register2", r -> userByMobile(r.p("mobile")) != null ? Res.fail(201, "该手机号已注册") : sendCode(r));
        s.route("login/loginBySms", this::loginBySms);
        s.route("login/loginByPwd", this::loginByPwd);
        s.route("login/fopass", this::setPassword);
        s.route("Login/register", this::register);
        s.route("login/thirdRegister", this::thirdRegister);
        s.authed("Login/loginout", this::logout);
        s.authed("Member/getTeacherVerify", (r, u) -> Res.ok(Map.of("status", u.teaVerifyStatus)));
        s.authed("Member/uploadTeacherInfo", this::uploadTeacherInfo);
        s.authed("Member/update_userinfo", this::updateUserInfo);
        s.authed("sms/changeMobile", (r, u) -> userByMobile(r.p("mobile")) != null
                ? Res.fail(201, "该手机号已注册") : sendCode(r));
        s.authed("login/changeMobile", this::changeMobile);
        s.authed("Feedback/add", this::addFeedback);
        s.route("Login/check_update", this::checkUpdate);
    }

    /** The user whose session matches the form fields uid/token; null when not logged in. */
    public User userOf(Req r) {
        String token = r.p("token");
        String uid = token == null ? null : sessions.get(token);
        return uid != null && uid.equals(r.p("uid")) ? users.get(uid) : null;
    }

    /** Staff's review of a teacher application: the user becomes a verified teacher (status 1). */
    public void approveTeacher(String uid) {
        User u = users.get(uid);
        u.teaVerifyStatus = 1;
        for (TeacherApply a : teacherApplies) {
            if (a.uid.equals(uid)) {
                u.realName = a.teacherName;
            }
        }
    }

    /** The account of that uid, null when there is none (for tests). */
    public User user(String uid) {
        return users.get(uid);
    }

    /** The SMS code last sent to that mobile and not used yet (for tests). */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private Res preSmsMsg(Req r) {
        StringBuilder sb = new StringBuilder("PRE");
        for (int i = 0; i < 20; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        preMsgs.add(sb.toString());
        return Res.ok(sb.toString());
    }

    /** {mobile, preMsg, smsCode}: smsCode = MD5 of preMsg's characters 4 to 18; then "sends" a 6-digit code. */
    private Res sendCode(Req r) throws Exception {
        String mobile = r.p("mobile");
        String preMsg = r.p("preMsg");
        if (preMsg == null || preMsg.length() < 19 || !preMsgs.contains(preMsg)
                || !md5(preMsg.substring(4, 19)).equals(r.p("smsCode"))) {
            return Res.fail(201, "验证失败");
        }
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return Res.fail(201, "手机号码格式不正确");
        }
        preMsgs.remove(preMsg);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        StubServer.log("SMS to " + mobile + ": " + code);
        return Res.ok(null, "验证码已发送");
    }

    private Res loginBySms(Req r) {
        String mobile = r.p("mobile");
        if (!useCode(mobile, r.p("code"))) {
            return Res.fail(201, "验证码错误");
        }
        User u = userByMobile(mobile);
        return logIn(u != null ? u : newUser(mobile), "登录成功");
    }

    private Res loginByPwd(Req r) {
        User u = userByMobile(r.p("mobile"));
        if (u == null) {
            return Res.fail(201, "账号不存在");
        }
        if (u.password == null) {
            // The app only opens the set-password screen with the typed phone; it reads no data.
            return Res.fail(231, "请设置密码");
        }
        if (!u.password.equals(r.p("password"))) {
            return Res.fail(201, "密码错误");
        }
        return logIn(u, "登录成功");
    }

    /** login/fopass {mobile, password, code}. */
    private Res setPassword(Req r) {
        User u = userByMobile(r.p("mobile"));
        if (u == null) {
            return Res.fail(201, "账号不存在");
        }
        if (!useCode(u.mobile, r.p("code"))) {
            return Res.fail(201, "验证码错误");
        }
        u.password = r.p("password");
        u.hasPassword = 1;
        return Res.ok(null, "密码设置成功");
    }

    /** Login/register {mobile, password, code}. */
    private Res register(Req r) {
        String mobile = r.p("mobile");
        if (userByMobile(mobile) != null) {
            return Res.fail(201, "该手机号已注册");
        }
        if (!useCode(mobile, r.p("code"))) {
            return Res.fail(201, "验证码错误");
        }
        User u = newUser(mobile);
        u.password = r.p("password");
        u.hasPassword = 1;
        return logIn(u, "注册成功");
    }

    /** login/thirdRegister {type, openId, mobile, nickname, avatar, code}: binds the phone, logs in. */
    private Res thirdRegister(Req r) {
        String mobile = r.p("mobile");
        if (!useCode(mobile, r.p("code"))) {
            return Res.fail(201, "验证码错误");
        }
        User u = userByMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        if (u.username == null) {
            u.username = r.p("nickname");
        }
        if (u.pic == null) {
            u.pic = r.p("avatar");
        }
        return logIn(u, "登录成功");
    }

    private Res logout(Req r, User u) {
        String token = r.p("token");
        sessions.remove(token);
        if (token.equals(u.token)) {
            u.token = null;
        }
        return Res.ok(null, "退出成功");
    }

    /** Multipart {teacherName, picFile}: keeps the photo, marks the user "under review". */
    private Res uploadTeacherInfo(Req r, User u) {
        String name = r.p("teacherName");
        Upload pic = r.file("picFile");
        if (name == null || name.isEmpty()) {
            return Res.fail(201, "请输入姓名");
        }
        if (pic == null) {
            return Res.fail(201, "请上传教师资格证照片");
        }
        teacherApplies.add(new TeacherApply(u.uid, name, server.store(pic), now()));
        u.teaVerifyStatus = 0;
        StubServer.log("teacher verification from uid " + u.uid + " (" + name + ")");
        return Res.ok(null, "提交成功，请等待审核");
    }

    /** Sets the profile fields given (JoinClassNoMessage: number, realName); replies the user. */
    private Res updateUserInfo(Req r, User u) throws Exception {
        for (String f : EDITABLE) {
            String v = r.p(f);
            if (v != null) {
                User.class.getField(f).set(u, v);
            }
        }
        return Res.ok(u, "修改成功");
    }

    /** {mobile, code}: the code sent to the new mobile binds it to the user in place of the old one. */
    private Res changeMobile(Req r, User u) {
        String mobile = r.p("mobile");
        if (userByMobile(mobile) != null) {
            return Res.fail(201, "该手机号已注册");
        }
        if (!useCode(mobile, r.p("code"))) {
            return Res.fail(201, "验证码错误");
        }
        byMobile.remove(u.mobile);
        u.mobile = mobile;
        byMobile.put(mobile, u);
        return Res.ok(null, "手机号更换成功");
    }

    /** {content}: keeps the text for the staff. */
    private Res addFeedback(Req r, User u) {
        String content = r.p("content");
        if (content == null || content.trim().isEmpty()) {
            return Res.fail(201, "请输入反馈内容");
        }
        feedbacks.add(new Feedback(u.uid, content, now()));
        StubServer.log("feedback from uid " + u.uid);
        return Res.ok(null, "感谢您的反馈");
    }

    /** From data/update.json; a relative newAppUrl is made absolute on this server. */
    private Res checkUpdate(Req r) throws Exception {
        JsonObject info = server.data("update");
        String apk = info.get("newAppUrl").getAsString();
        if (!apk.startsWith("http")) {
            info.addProperty("newAppUrl", server.hostUrl() + apk);
        }
        return Res.ok(info);
    }

    private User userByMobile(String mobile) {
        return mobile == null ? null : byMobile.get(mobile);
    }

    private User newUser(String mobile) {
        User u = new User();
        u.uid = String.valueOf(nextUid.getAndIncrement());
        u.mobile = mobile;
        u.add_time = now();
        users.put(u.uid, u);
        byMobile.put(mobile, u);
        return u;
    }

    /** True when code is the one last sent to mobile; it is used up then. */
    private boolean useCode(String mobile, String code) {
        String sent = mobile == null ? null : smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private Res logIn(User u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.uid);
        u.token = token;
        return Res.ok(u, msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
