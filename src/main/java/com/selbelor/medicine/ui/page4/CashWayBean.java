/*
 * Holds one withdrawal channel for a list row. Title and icon are fixed at construction, while
 * bind status and selection change through setters.
 */
package com.selbelor.medicine.ui.page4;

/**
 * @desciption 提现方式
 *
 * One withdrawal channel row of CashActivity: its title (also used to tell the channels apart),
 * icon resource, bind status (0 not bound, 1 bound) and whether the row is the selected one.
 */
public class CashWayBean {

    private String title;
    private int icon;
    /**
     * 绑定状态 0未绑定 1绑定
     */
    private int status;
    /**
     * Nothing here keeps only one row selected; callers must set and clear it themselves.
     */
    private boolean selected;

    public CashWayBean(String title, int icon, int status, boolean selected) {
        this.title = title;
        this.icon = icon;
        this.status = status;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
