/*
 * Collects the title, content, logo, url and doctorId of one share as plain strings, with no
 * parsing or defaults, so any field the caller leaves unset reads back as null.
 */
package com.selbelor.medicine.bean;

/**
 * What BottomShareDialog shares; filled by the caller.
 */
public class ShareInfoBean {
    private String title;
    private String content;
    private String logo;
    /**
     * url is stored as given; nothing here checks that it is well-formed.
     */
    private String url;
    private String doctorId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
