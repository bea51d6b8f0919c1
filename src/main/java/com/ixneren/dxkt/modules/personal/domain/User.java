/*
 * Mutable holder of the signed-in user with a getter and setter for each field, so it can be
 * written out as JSON and rebuilt from it. The signed-out state is a uid of 0, which is also the
 * value of a new instance.
 */
package com.ixneren.dxkt.modules.personal.domain;

/**
 * The signed-in user as stored by SharedPreferenceUtil (as JSON). A uid of 0 means nobody is
 * signed in; getUidString gives the same id as text ("0" when signed out).
 */
public class User {
    /**
     * A new User has uid 0, the signed-out value.
     */
    private int uid;
    private String token;
    private String sess_id;
    private String uname;
    private String phone;
    private String email;
    private String headimg;
    private String password;
    /**
     * Kept as text while rank and study_time are ints, so the stored JSON must use the matching
     * type for each.
     */
    private String day_number;
    private int rank;
    private int study_time;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * String.valueOf on an int never yields null, so callers get "0" rather than null when signed
     * out.
     */
    public String getUidString() {
        return String.valueOf(uid);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSess_id() {
        return sess_id;
    }

    public void setSess_id(String sess_id) {
        this.sess_id = sess_id;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDay_number() {
        return day_number;
    }

    public void setDay_number(String day_number) {
        this.day_number = day_number;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStudy_time() {
        return study_time;
    }

    public void setStudy_time(int study_time) {
        this.study_time = study_time;
    }
}
