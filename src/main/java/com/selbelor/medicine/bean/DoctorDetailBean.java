/*
 * Holds one doctor's full profile as plain mutable fields, each with a getter and setter that read
 * or replace it directly, with no checks or conversion. Every value is kept as text, price
 * included, so any arithmetic or formatting is left to whoever reads the bean. A field whose key
 * is absent stays null.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Doctor details (doctors/info). honour_imgs are image urls (ImagePreview.setImageList).
 */
public class DoctorDetailBean {
    private String id;
    private String name;
    private String avatar;
    private String title;
    private String department;
    private String hospital;
    private String adept;
    private String intro;
    private String intro_url;
    /**
     * Kept as a String rather than a number, so it is shown exactly as received and must be parsed
     * before any comparison or sum.
     */
    private String price;
    private List<String> honour_imgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro_url() {
        return intro_url;
    }

    public void setIntro_url(String intro_url) {
        this.intro_url = intro_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show through the bean; it
     * is null when no images were set.
     */
    public List<String> getHonour_imgs() {
        return honour_imgs;
    }

    public void setHonour_imgs(List<String> honour_imgs) {
        this.honour_imgs = honour_imgs;
    }
}
