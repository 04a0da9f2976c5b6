/*
 * Stand-in for the app's API server: a user account, serialized with the JSON field names of the
 * app's bean.User; server-only fields are transient.
 */
package stubserver;

public class User {
    public String uid;
    public String token;
    public String pic;
    public String username;
    public int role;
    public String sex;
    public String birthday;
    /** Student number. */
    public String number;
    public String add_time;
    public String school;
    public String department;
    public String mobile;
    public String email;
    public String realName;
    /** 1 verified, 0 under review, 2 rejected, -1 never applied. */
    public int teaVerifyStatus = -1;
    public int is_member = 2;
    public String TGT;
    public String BASE_URL;
    /** 0 = e-campus transfer off. */
    public int is_openDZXY;
    /** 1 = a password is set. */
    public int hasPassword;
    /** -1 until the role screen was shown. */
    public int selectedRole = -1;

    transient String password;
}
