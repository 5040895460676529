/*
 * Holds one income total as text, exactly as received; nothing here converts or formats it.
 */
package com.selbelor.medicine.bean;

/**
 * Total income (agency/income).
 */
public class TotalBenefitBean {
    private String income;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
