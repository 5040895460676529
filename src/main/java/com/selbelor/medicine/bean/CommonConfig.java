/*
 * A Gson-filled holder of the public settings that is also saved as a Java-serialized object. It
 * carries page URLs, payee bank details, health-check content and the withdrawal limits, all as
 * strings. Because the cached object is restored later, the field set and serialVersionUID decide
 * whether an old cache can be read.
 */
package com.selbelor.medicine.bean;

import java.io.Serializable;

/**
 * Public settings (pub/configs). Cached with SpUtil.putObject("commonConfig"), which uses Java
 * serialization, so this class must stay Serializable. withdraw_min/max/rate are parsed as floats.
 */
public class CommonConfig implements Serializable {
    /**
     * Kept at 1 so a cached object still deserializes after compatible field changes; changing it
     * makes the stored config unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The about-us and invite URLs are stored as sent and are not checked here.
     */
    private String about_us_url;
    private String invite_base_url;
    /**
     * account_name, bank_name and bank_card_no together make up one payee bank account.
     */
    private String account_name;
    private String bank_name;
    private String bank_card_no;
    /**
     * The banner, intro, price and service URL of the health-check page, stored as sent.
     */
    private String examine_banner;
    private String examine_intro;
    /**
     * A price string kept unparsed.
     */
    private String examine_price;
    private String examine_service_url;
    /**
     * withdraw_min, withdraw_max and withdraw_rate stay strings here; a value like "10.00" is kept
     * exactly as sent until a caller converts it.
     */
    private String withdraw_min;
    private String withdraw_max;
    /**
     * Any field added must stay Serializable, or writing the cache fails.
     */
    private String withdraw_rate;

    public String getAbout_us_url() {
        return about_us_url;
    }

    public void setAbout_us_url(String about_us_url) {
        this.about_us_url = about_us_url;
    }

    public String getInvite_base_url() {
        return invite_base_url;
    }

    public void setInvite_base_url(String invite_base_url) {
        this.invite_base_url = invite_base_url;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }

    public void setBank_card_no(String bank_card_no) {
        this.bank_card_no = bank_card_no;
    }

    public String getExamine_banner() {
        return examine_banner;
    }

    public void setExamine_banner(String examine_banner) {
        this.examine_banner = examine_banner;
    }

    public String getExamine_intro() {
        return examine_intro;
    }

    public void setExamine_intro(String examine_intro) {
        this.examine_intro = examine_intro;
    }

    public String getExamine_price() {
        return examine_price;
    }

    public void setExamine_price(String examine_price) {
        this.examine_price = examine_price;
    }

    public String getExamine_service_url() {
        return examine_service_url;
    }

    public void setExamine_service_url(String examine_service_url) {
        this.examine_service_url = examine_service_url;
    }

    public String getWithdraw_min() {
        return withdraw_min;
    }

    public void setWithdraw_min(String withdraw_min) {
        this.withdraw_min = withdraw_min;
    }

    public String getWithdraw_max() {
        return withdraw_max;
    }

    public void setWithdraw_max(String withdraw_max) {
        this.withdraw_max = withdraw_max;
    }

    public String getWithdraw_rate() {
        return withdraw_rate;
    }

    public void setWithdraw_rate(String withdraw_rate) {
        this.withdraw_rate = withdraw_rate;
    }
}
