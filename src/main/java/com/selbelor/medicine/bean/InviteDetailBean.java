/*
 * Gives one invited user's identity and earnings, with the three share amounts as text and the
 * order count as an int. A missing share_orders reads as 0, which cannot be told apart from a real
 * zero, whereas a missing amount reads as null.
 */
package com.selbelor.medicine.bean;

/**
 * One invited user (agency/inviteUser); share_orders is an order count.
 */
public class InviteDetailBean {
    private String name;
    private String mobile;
    private String agency;
    /**
     * The three amounts are stored separately as text; no sum or check ties them together here, so
     * any arithmetic on them must parse each one first.
     */
    private String total_share;
    private String share;
    private String children_share;
    private int share_orders;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getTotal_share() {
        return total_share;
    }

    public void setTotal_share(String total_share) {
        this.total_share = total_share;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getChildren_share() {
        return children_share;
    }

    public void setChildren_share(String children_share) {
        this.children_share = children_share;
    }

    public int getShare_orders() {
        return share_orders;
    }

    public void setShare_orders(int share_orders) {
        this.share_orders = share_orders;
    }
}
