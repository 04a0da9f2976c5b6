/*
 * Holds the logged-in user's profile as int and String fields with getters and setters. Since no
 * field has another type, Java serialization writes the whole object with no further Serializable
 * types. Flags such as is_member and hasPassword are ints, not booleans, so they keep whatever
 * number they are given.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it; AppContext stores it as "user.*" settings.
 */
public class User implements Serializable {
    /**
     * A String, not an int, so ids must be compared with equals rather than ==.
     */
    private String uid;
    /**
     * Kept next to uid as a plain String, with nothing here to check or expire it.
     */
    private String token;
    private String pic;
    private String username;
    /**
     * An int that stays 0 unless it is set. selectedRole is a separate field.
     */
    private int role;
    private String sex;
    /**
     * Dates such as birthday and add_time are stored as text exactly as they are set.
     */
    private String birthday;
    private String number;
    private String add_time;
    private String school;
    private String department;
    private String mobile;
    private String email;
    private String realName;
    private int teaVerifyStatus;
    private int is_member;
    /**
     * TGT and BASE_URL keep their upper-case spelling, so their accessors are getTGT/setTGT and
     * getBASE_URL/setBASE_URL, and a mapper that goes by field name expects these exact keys.
     */
    private String TGT;
    private String BASE_URL;
    private int is_openDZXY;
    private String userPhone;
    private int hasPassword;
    /**
     * Has a getter but no setter here, so only code that writes fields directly, such as
     * deserialization, fills it. Otherwise it stays 0.
     */
    private int selectedRole;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getTeaVerifyStatus() {
        return teaVerifyStatus;
    }

    public void setTeaVerifyStatus(int teaVerifyStatus) {
        this.teaVerifyStatus = teaVerifyStatus;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public String getTGT() {
        return TGT;
    }

    public void setTGT(String TGT) {
        this.TGT = TGT;
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public void setBASE_URL(String BASE_URL) {
        this.BASE_URL = BASE_URL;
    }

    public int getIs_openDZXY() {
        return is_openDZXY;
    }

    public void setIs_openDZXY(int is_openDZXY) {
        this.is_openDZXY = is_openDZXY;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public int getSelectedRole() {
        return selectedRole;
    }
}
