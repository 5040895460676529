/*
 * Describes one menu row that is built in code rather than parsed, pairing a label with an icon
 * and a status string. The three-argument constructor fills all of them at once, while the empty
 * one leaves status and name null and icon 0.
 */
package com.selbelor.medicine.bean;

/**
 * A row of the "mine" menu, built locally; icon is a drawable resource id, status "1" hides
 * the "not certified" hint.
 */
public class FourListBean {
    private String status;
    private String name;
    private int icon;

    public FourListBean() {
    }

    public FourListBean(String status, String name, int icon) {
        this.status = status;
        this.name = name;
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
