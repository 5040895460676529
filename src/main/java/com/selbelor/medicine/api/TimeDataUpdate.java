/*
 * A flat record of contact fields (name, phone, body, ID code, ali, sms, state, time) that is
 * saved as JSON under the shared-preferences key "TimeDataUpdate" and read back later. Most
 * setters return this so fields can be chained before calling set(). set() timestamps the record
 * and writes it through MyApp.setShared, so it needs MyApp.onCreate to have run first. get()
 * rebuilds the record from that JSON.
 */
package com.selbelor.medicine.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.medicine.application.MyApp;

public class TimeDataUpdate {

    private String other0, other1;

    public String getOther0() {
        return other0;
    }

    public TimeDataUpdate setOther0(String other0) {
        this.other0 = other0;
        return this;
    }


    public void setOther1(String other1) {
        this.other1 = other1;
    }


    private String name;
    private String phone;
    private String body;
    private String idCode;
    private String ali;
    private String sms;
    private String time;

    private String state;

    public String getName() {
        return name;
    }

    public TimeDataUpdate setName(String name) {
        this.name = name;
        return this;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns a fixed string and ignores the other1 field. Since JSON.toJSONString reads getters,
     * the stored other1 is always this string.
     */
    public String getOther1() {

        return "com.selbelor.medicine";
    }

    /**
     * Stores epoch milliseconds as decimal text, for example 1700000000000L becomes
     * "1700000000000".
     */
    public TimeDataUpdate setTime(long time) {
        this.time = time + "";
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public TimeDataUpdate setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getBody() {
        return body;
    }

    public TimeDataUpdate setBody(String body) {
        this.body = body;
        return this;
    }

    public String getIdCode() {
        return idCode;
    }

    public TimeDataUpdate setIdCode(String idCode) {
        this.idCode = idCode;
        return this;
    }

    public String getAli() {
        return ali;
    }

    public TimeDataUpdate setAli(String ali) {
        this.ali = ali;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public TimeDataUpdate setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public TimeDataUpdate setState(String state) {
        this.state = state;
        return this;
    }

    /**
     * Nothing is saved while phone is null or empty. Otherwise time is overwritten with the
     * current clock, so any earlier setTime value is lost, and then the whole object is
     * serialized.
     */
    public void set() {
        if (TextUtils.isEmpty(getPhone())) {
            return;
        }
        setTime(System.currentTimeMillis());
        MyApp.setShared("TimeDataUpdate",JSON.toJSONString(this));
    }

    /**
     * An empty store or JSON that fails to parse falls back to a new instance with all fields
     * null. Callers therefore never receive null, but must still check each field.
     */
    public static TimeDataUpdate get() {
        String shared = MyApp.getShared("TimeDataUpdate");
        if (!TextUtils.isEmpty(shared)) {
            try {
                return JSONObject.parseObject(shared, TimeDataUpdate.class);
            } catch (Exception e) {
            }
        }
        return new TimeDataUpdate();
    }
}
