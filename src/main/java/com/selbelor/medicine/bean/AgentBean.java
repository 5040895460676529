/*
 * A plain holder filled by Gson; the field names are the JSON keys. org_info and person_info hold
 * the two kinds of identity and settlement details, and type tells which one applies. Keys missing
 * from the reply leave strings null and the int at 0.
 */
package com.selbelor.medicine.bean;

/**
 * Agent (business partner) info from agency/info. check "3" means the cooperation is active;
 * type "2" is an organization, anything else a person. income and balance are money strings.
 */
public class AgentBean {
    private String type;
    /**
     * Kept as a string, so compare it with equals("3") rather than as a number.
     */
    private String check;
    private String avatar;
    /**
     * income and balance keep the server's formatting, such as trailing zeros, because they are
     * never parsed here.
     */
    private String income;
    private String balance;
    /**
     * An int, so Gson needs a numeric or numeric-string value here; a missing key leaves 0.
     */
    private int spread_users;
    /**
     * Read when type is "2"; it may be null for a person agent.
     */
    private OrgInfoBean org_info;
    /**
     * Read for a person agent; it may be null for an organization.
     */
    private PersonInfoBean person_info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getSpread_users() {
        return spread_users;
    }

    public void setSpread_users(int spread_users) {
        this.spread_users = spread_users;
    }

    public OrgInfoBean getOrg_info() {
        return org_info;
    }

    public void setOrg_info(OrgInfoBean org_info) {
        this.org_info = org_info;
    }

    public PersonInfoBean getPerson_info() {
        return person_info;
    }

    public void setPerson_info(PersonInfoBean person_info) {
        this.person_info = person_info;
    }

    /**
     * Organization identity: name, credit code, and the settlement bank card and bank name.
     */
    public static class OrgInfoBean {
        private String name;
        private String credit_code;
        private String bank_card;
        private String bank_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCredit_code() {
            return credit_code;
        }

        public void setCredit_code(String credit_code) {
            this.credit_code = credit_code;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }

    /**
     * Person identity: name, ID card, and the settlement bank card and bank name.
     */
    public static class PersonInfoBean {
        private String name;
        private String id_card;
        private String bank_card;
        private String bank_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
