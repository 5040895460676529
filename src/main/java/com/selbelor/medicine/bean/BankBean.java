/*
 * A Gson holder for the bank list under the key "lists"; each item carries only a name.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Banks for withdrawal (pub/banks).
 */
public class BankBean {
    /**
     * null when the key is absent; the order is the server's order.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
