/*
 * Holds one member as an id and a name, both strings, with no other state; the id is never parsed,
 * so it keeps whatever form the response gives it.
 */
package com.selbelor.medicine.bean;

/**
 * A sales member (agencybusi/sales, a JSON array), listed by PopAssistantList through
 * PopAssistantAdapter. id is what agencybusi/orderlists takes as userId, real_name the name the
 * team lists show.
 */
public class SalesBean {
    private String id;
    private String real_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
