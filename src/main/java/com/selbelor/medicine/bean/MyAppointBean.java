/*
 * Holds one page of appointment rows, each carrying its order number, status, times and small
 * nested doctor and patient objects that hold only a name. MyExamineBean.DataBean inherits
 * DataBean, so a change here also changes the health-check list rows. Unlike the invite and
 * contract pages, there are no page counters.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of my appointments (orders/lists).
 */
public class MyAppointBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * A status code kept as text, so checks compare strings; a missing value is null and
         * matches no code.
         */
        private String status;
        private String order_no;
        private String estimated_time;
        /**
         * appoint_time and appoint_time_end are separate strings, with no check that the end
         * follows the start; estimated_time is likewise independent.
         */
        private String appoint_time;
        private String appoint_time_end;
        /**
         * doctor_json and patient_json are nested objects that each hold just a name, and either
         * may be null, so reading a name needs a check on the holder first.
         */
        private DoctorJsonBean doctor_json;
        private PatientJsonBean patient_json;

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

        public static class DoctorJsonBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class PatientJsonBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
