/*
 * Holds one display row that is built in code rather than parsed: an icon, a title, a description
 * and an unread flag, all set together by the four-argument constructor.
 */
package com.selbelor.medicine.bean;

/**
 * A row of the message centre, built locally; icon is a drawable resource id.
 */
public class ThirdBean {
    /**
     * An int resource id; the no-arg constructor leaves it 0, which refers to no resource.
     */
    private int icon;
    private String title;
    private String desc;
    /**
     * unread is false until it is set, so a row made with the no-arg constructor counts as read.
     */
    private boolean unread;

    public ThirdBean() {
    }

    public ThirdBean(int icon, String title, String desc, boolean unread) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.unread = unread;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
