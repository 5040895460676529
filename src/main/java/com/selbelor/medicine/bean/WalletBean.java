/*
 * Plain holder of two money strings with no checks of its own; either stays null until its setter
 * runs, and each getter returns exactly what was stored.
 */
package com.selbelor.medicine.bean;

/**
 * Read by WalletActivity through WalletContract.showDetail: balance is what the wallet hands to
 * CashActivity.enterThis, income is the total shown beside it. Both are money strings for
 * Utils.dealWithMoneyI.
 */
public class WalletBean {
    private String balance;
    private String income;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
