/*
 * Holds an update notice as three strings and an int flag; nothing here compares versions or
 * downloads anything.
 */
package com.selbelor.medicine.bean;

/**
 * Read by MainActivity/SettingActivity showUpdate (MainContract, SettingContract): version to
 * compare with the installed version name, url of the apk that PopUpdata shows the download
 * progress for, content for the notes, is_force 1 = must update.
 */
public class UpdateBean {
    /**
     * version is a plain string with no parsing, so a numeric comparison needs the reader to split
     * it; compared as text, "1.10" sorts before "1.9".
     */
    private String version;
    private String url;
    private String content;
    /**
     * A missing is_force key reads as 0, which is not 1, so the update is then optional.
     */
    private int is_force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }
}
