/*
 * Holds the signed-in user's profile as twelve strings, plus a toString that prints every one of
 * them. Values are stored exactly as received, with no validation. Status and gender codes must
 * therefore be compared as strings, as in "1".equals(getAuth_status()). A missing key yields null
 * rather than a default.
 */
package com.selbelor.medicine.bean;

/**
 * User profile (user/info), cached as JSON under "userInfo". auth_status "1" means certified;
 * gender "1" male, "2" female.
 */
public class UserInfoBean {
    private String id;
    private String nickname;
    private String avatar;
    private String mobile;
    private String gender;
    private String birthday;
    /**
     * A string, so comparing it with == or against the int 1 never reliably matches; use equals.
     */
    private String auth_status;
    private String real_name;
    private String id_number;
    /**
     * share_code is held as received; nothing here generates or checks it.
     */
    private String share_code;
    private String type;
    /**
     * Gson matches the key pInfo exactly, case included, so a response that spells it PInfo or
     * pinfo leaves this null.
     */
    private String pInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getShare_code() {
        return share_code;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getpInfo() {
        return pInfo;
    }

    public void setpInfo(String pInfo) {
        this.pInfo = pInfo;
    }

    @Override
    public String toString() {
        // Builds one line with every field quoted in declaration order; a field whose key was
        // absent prints as, for example, nickname='null'.
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", auth_status='" + auth_status + '\'' +
                ", real_name='" + real_name + '\'' +
                ", id_number='" + id_number + '\'' +
                ", share_code='" + share_code + '\'' +
                ", type='" + type + '\'' +
                ", pInfo='" + pInfo + '\'' +
                '}';
    }
}
