/*
 * Holds one appointment order as fetched, with its payment state, times and place, plus four
 * nested objects for the doctor, the patient, the case notes and the contract. ExamineDetailBean
 * extends this class unchanged, so every field and nested type here also shapes health-check
 * details. Codes are strings compared as text. Any nested object or field absent from the response
 * stays null, so readers must check each holder before reaching into it. Getters return the stored
 * references, so a caller that edits the images list changes the list held by the bean.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Appointment order details (orders/info). status "-1" cancelled, "0" unpaid, "1" pending,
 * "2" booked, "3" done; pay_type "1" Alipay, "2" WeChat; pay_finish "1" paid.
 */
public class OrderDetailBean {
    private String id;
    /**
     * Compared as text against the codes listed above, so any ordering needs parsing first; as
     * strings, "10" would sort before "2".
     */
    private String status;
    private String order_no;
    private String uni_code;
    /**
     * The amount is kept as text so it displays as received; parse it before adding or comparing,
     * since "9.50" sorts after "10.00" as a string.
     */
    private String price;
    private String pay_type;
    private String pay_time;
    /**
     * Kept apart from status, with nothing here keeping the two in step, so each must be read on
     * its own.
     */
    private String pay_finish;
    private String estimated_time;
    private String appoint_time;
    /**
     * appoint_time, appoint_time_end and estimated_time are independent strings; nothing here
     * orders them or fixes their format.
     */
    private String appoint_time_end;
    private String office_name;
    /**
     * The four nested holders may each be null when the response omits them; ExamineDetailBean
     * inherits doctor_json too, and there it can stay null.
     */
    private DoctorJsonBean doctor_json;
    private PatientJsonBean patient_json;
    private PatientCaseBean patient_case;
    private ContractBean contract;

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

    public String getOffice_name() {
        return office_name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public DoctorJsonBean getDoctor_json() {
        return doctor_json;
    }

    public void setDoctor_json(DoctorJsonBean doctor_json) {
        this.doctor_json = doctor_json;
    }

    public PatientJsonBean getPatient_json() {
        return patient_json;
    }

    public void setPatient_json(PatientJsonBean patient_json) {
        this.patient_json = patient_json;
    }

    public PatientCaseBean getPatient_case() {
        return patient_case;
    }

    public void setPatient_case(PatientCaseBean patient_case) {
        this.patient_case = patient_case;
    }

    public ContractBean getContract() {
        return contract;
    }

    public void setContract(ContractBean contract) {
        this.contract = contract;
    }

    /**
     * Doctor display fields inside an order; this is a distinct class from MyAppointBean's own
     * DoctorJsonBean, which holds only a name, so neither can be assigned to the other.
     */
    public static class DoctorJsonBean {
        private String name;
        private String avatar;
        private String title;
        private String department;
        private String hospital;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }
    }

    /**
     * Patient fields are held as text, age included, so "35" must be parsed for any numeric use;
     * this is again a distinct type from MyAppointBean.DataBean.PatientJsonBean.
     */
    public static class PatientJsonBean {
        private String name;
        private String mobile;
        private String age;
        private String gender;
        /**
         * Kept as a String so leading zeros survive, which a numeric field would drop.
         */
        private String id_number;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }
    }

    /**
     * Passed to CaseDetailActivity as JSON; images are urls or object keys.
     */
    public static class PatientCaseBean {
        private String content;
        /**
         * May be null or empty; each entry is a plain string and nothing marks whether it is a
         * full url or a key, so the reader has to tell them apart.
         */
        private List<String> images;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * Prints the list through the list's own toString, so a null list shows as null and a
         * filled one in that list type's format.
         */
        @Override
        public String toString() {
            return "PatientCaseBean{" +
                    "content='" + content + '\'' +
                    ", images=" + images +
                    '}';
        }
    }

    /**
     * status "1" has a sign_url ready, "2" is signed.
     */
    public static class ContractBean {
        /**
         * Kept as text, so checks compare against strings; it is null if the key is missing.
         */
        private String status;
        private String sign_url;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }
    }
}
