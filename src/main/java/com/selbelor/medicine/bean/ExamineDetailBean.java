package com.selbelor.medicine.bean;

/**
 * Health-check order details (orders2/info). PayResultActivity reads order_no, price, pay_time
 * and pay_type; the rest is for ExamineDetailActivity (not written yet), taken from the appointment
 * order (OrderDetailBean, without a doctor) because ExamineDetailContract mirrors
 * AppointDetailContract and orders2/* mirrors orders/*.
 */
public class ExamineDetailBean {
    private String id;
    private String status;
    private String order_no;
    private String uni_code;
    private String price;
    private String pay_type;
    private String pay_time;
    private String pay_finish;
    private String estimated_time;
    private String appoint_time;
    private String appoint_time_end;
    private OrderDetailBean.PatientJsonBean patient_json;
    private OrderDetailBean.PatientCaseBean patient_case;
    private OrderDetailBean.ContractBean contract;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUni_code() {
        return uni_code;
    }

    public void setUni_code(String uni_code) {
        this.uni_code = uni_code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_finish() {
        return pay_finish;
    }

    public void setPay_finish(String pay_finish) {
        this.pay_finish = pay_finish;
    }

    public String getEstimated_time() {
        return estimated_time;
    }

    public void setEstimated_time(String estimated_time) {
        this.estimated_time = estimated_time;
    }

    public String getAppoint_time() {
        return appoint_time;
    }

    public void setAppoint_time(String appoint_time) {
        this.appoint_time = appoint_time;
    }

    public String getAppoint_time_end() {
        return appoint_time_end;
    }

    public void setAppoint_time_end(String appoint_time_end) {
        this.appoint_time_end = appoint_time_end;
    }

    public OrderDetailBean.PatientJsonBean getPatient_json() {
        return patient_json;
    }

    public void setPatient_json(OrderDetailBean.PatientJsonBean patient_json) {
        this.patient_json = patient_json;
    }

    public OrderDetailBean.PatientCaseBean getPatient_case() {
        return patient_case;
    }

    public void setPatient_case(OrderDetailBean.PatientCaseBean patient_case) {
        this.patient_case = patient_case;
    }

    public OrderDetailBean.ContractBean getContract() {
        return contract;
    }

    public void setContract(OrderDetailBean.ContractBean contract) {
        this.contract = contract;
    }
}
