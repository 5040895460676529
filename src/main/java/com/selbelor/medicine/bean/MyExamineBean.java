package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of my health checks (orders2/lists).
 */
public class MyExamineBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id opens ExamineDetailActivity. The other fields are for MyExamineAdapter (not written
     * yet), taken from MyAppointBean.DataBean (orders2/lists mirrors orders/lists).
     */
    public static class DataBean {
        private String id;
        private String status;
        private String order_no;
        private String estimated_time;
        private String appoint_time;
        private String appoint_time_end;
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

        public PatientJsonBean getPatient_json() {
            return patient_json;
        }

        public void setPatient_json(PatientJsonBean patient_json) {
            this.patient_json = patient_json;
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
