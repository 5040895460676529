/*
 * One withdrawal record: order number, amount, fee, account type, two status codes, a payout note
 * and the creation time. The rejection reason sits in the nested check_json object. The status
 * codes are strings, so compare them with equals.
 */
package com.selbelor.medicine.bean;

/**
 * One withdrawal record (wallet/record). check_status "1" reviewing, "2" rejected (reason in
 * check_json), "3" passed; final_status "1" paid, "0" not paid, "-1" failed; account_type
 * "1" Alipay, "2" WeChat, "3" bank card.
 */
public class CashDetailBean {
    private String order_no;
    /**
     * amount and fee are money strings kept as sent, so no float rounding happens here.
     */
    private String amount;
    private String fee;
    private String account_type;
    private String check_status;
    private String final_status;
    /**
     * Payout result text; it may be null while the payout is not final.
     */
    private String final_describe;
    private String create_time;
    /**
     * An object, not a string: Gson fails to map it if the server sends check_json as text. It is
     * null when the key is absent.
     */
    private CheckJsonBean check_json;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getFinal_status() {
        return final_status;
    }

    public void setFinal_status(String final_status) {
        this.final_status = final_status;
    }

    public String getFinal_describe() {
        return final_describe;
    }

    public void setFinal_describe(String final_describe) {
        this.final_describe = final_describe;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public CheckJsonBean getCheck_json() {
        return check_json;
    }

    public void setCheck_json(CheckJsonBean check_json) {
        this.check_json = check_json;
    }

    /**
     * Only describe is mapped; Gson ignores any other keys in check_json.
     */
    public static class CheckJsonBean {
        private String describe;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
