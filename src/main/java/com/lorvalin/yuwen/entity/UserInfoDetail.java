/*
 * Profile of one user, turned to and from JSON with Gson so that it can be stored as a single
 * string. The String constructor parses into a temporary instance and copies every field across,
 * and toString produces the matching JSON. isComplete checks the fields the profile screen
 * requires, and setters exist only for the fields the user can edit.
 */
package com.lorvalin.yuwen.entity;

import com.google.gson.Gson;

/**
 * 用户资料, as the server sends it. toString() gives the JSON that the String constructor reads back,
 * which is how it is kept in the settings table.
 */
public class UserInfoDetail {
    private String uid;
    private String uname;
    private String thumb;
    private String phone;
    private String bindPhone;
    private String kknum;
    private String major;
    private String minor;
    private String school;
    private String uclass;
    private String gender;
    private long birth;
    private int auditPermission;

    /**
     * No-argument constructor; every field stays null or zero until a setter runs.
     */
    public UserInfoDetail() {
    }

    public UserInfoDetail(String json) {
        // Gson returns null for a null or empty string, and the object then keeps all defaults;
        // malformed JSON throws JsonSyntaxException to the caller.
        UserInfoDetail info = new Gson().fromJson(json, UserInfoDetail.class);
        if (info == null) {
            return;
        }
        // A new field must be copied here as well, or it is lost when the profile is read back
        // from its stored string.
        uid = info.uid;
        uname = info.uname;
        thumb = info.thumb;
        phone = info.phone;
        bindPhone = info.bindPhone;
        kknum = info.kknum;
        major = info.major;
        minor = info.minor;
        school = info.school;
        uclass = info.uclass;
        gender = info.gender;
        birth = info.birth;
        auditPermission = info.auditPermission;
    }

    @Override
    public String toString() {
        // Serializes every field, including ones without getters such as uclass, so this string
        // round-trips through the String constructor.
        return new Gson().toJson(this);
    }

    /**
     * True when every field of the profile screen is filled.
     */
    public boolean isComplete() {
        // A birth of 0 counts as unset. Phone, bind phone, kknum, minor and uclass are not
        // required, so a profile lacking only those is still complete.
        return !isEmpty(uname) && !isEmpty(thumb) && !isEmpty(gender) && birth != 0
                && !isEmpty(school) && !isEmpty(major);
    }

    private static boolean isEmpty(String s) {
        // Treats null and "" alike; a string of spaces still counts as filled.
        return s == null || s.isEmpty();
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPhone() {
        return phone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getKknum() {
        return kknum;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setUclass(String uclass) {
        this.uclass = uclass;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getAuditPermission() {
        return auditPermission;
    }
}
