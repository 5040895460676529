/*
 * Holds the team profile as ten strings: seven text fields and three image references for license,
 * agreement and idcard. Values are stored exactly as received and none is checked or derived. A
 * missing key yields null from its getter, so readers must allow for null in each field.
 */
package com.selbelor.medicine.bean;

/**
 * Read by TeamInfoctivity through TeamInfoPresenter.TeamInfoContract.showTeamInfo. Fields follow
 * the screen's views (TeamInfoctivity_ViewBinding: tv_team_info_name/phone/title/man/mode/time/
 * cooperation; ll_team_info_license/agreement/idcard open an image).
 */
public class TeamInfoBean {
    private String name;
    private String phone;
    /**
     * title, man, mode and cooperation are text; no fixed set of values is enforced here.
     */
    private String title;
    private String man;
    private String mode;
    /**
     * time is text in the response's own format and is not parsed into a date.
     */
    private String time;
    private String cooperation;
    /**
     * license, agreement and idcard each hold a single reference string rather than a list, so
     * only one image of each kind fits.
     */
    private String license;
    private String agreement;
    private String idcard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCooperation() {
        return cooperation;
    }

    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
