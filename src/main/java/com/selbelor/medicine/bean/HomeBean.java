/*
 * Gathers everything the home screen shows from one response: banner ads, hot departments,
 * featured doctors and lectures, each as a list of its own nested bean. The nested classes are
 * static, so they can be created and filled without a HomeBean, and HealthyBean.DataBean extends
 * LecturesBean. Each list is stored and returned by reference with no copying. Any list missing
 * from the response stays null, so every getter result needs a null check before iteration.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Home page data (home/index).
 */
public class HomeBean {
    /**
     * Banner entries; the list can be null as well as empty, and callers must handle each.
     */
    private List<AdsBean> ads;
    private List<HotBean> hot;
    private List<DoctorsBean> doctors;
    private List<LecturesBean> lectures;

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }

    public List<LecturesBean> getLectures() {
        return lectures;
    }

    public void setLectures(List<LecturesBean> lectures) {
        this.lectures = lectures;
    }

    /**
     * target_type is "lecture", "h5" or "doctor".
     */
    public static class AdsBean {
        private String id;
        private String img;
        /**
         * Compared as text against the three values named above; any other value, or null, matches
         * none of them, so code dispatching on it needs a default branch.
         */
        private String target_type;
        /**
         * Held as a plain string with no check of its form.
         */
        private String target_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTarget_type() {
            return target_type;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        /**
         * Prints all four fields for logging; string concatenation turns a null reference into the
         * text null.
         */
        @Override
        public String toString() {
            return "AdsBean{" +
                    "id='" + id + '\'' +
                    ", img='" + img + '\'' +
                    ", target_type='" + target_type + '\'' +
                    ", target_url='" + target_url + '\'' +
                    '}';
        }
    }

    /**
     * A hot department; HotAdapter shows the name.
     */
    public static class HotBean {
        /**
         * HotBean defines no equals, so two instances with the same id and name still compare
         * unequal.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A doctor as listed on the home page; unlike DoctorDetailBean it carries gender but no
     * hospital, price or honour images, so the two types are not interchangeable.
     */
    public static class DoctorsBean {
        private String id;
        private String name;
        private String avatar;
        /**
         * Kept as a raw string; no mapping of its values is made here.
         */
        private String gender;
        private String title;
        private String department;
        private String adept;
        private String intro;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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

        public String getAdept() {
            return adept;
        }

        public void setAdept(String adept) {
            this.adept = adept;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }

    /**
     * Also built from HealthyBean.DataBean by HealthyFragment for InfoAdapter.
     */
    public static class LecturesBean {
        private String id;
        private String title;
        private String content;
        private String cover;
        /**
         * url, video and video_cover are independent strings with no rule tying them together, so
         * a row can have a page, a video, both or neither.
         */
        private String url;
        private String video;
        private String video_cover;
        private String department;
        /**
         * department_id and department are set independently; nothing here keeps the id and the
         * name in step.
         */
        private String department_id;
        private String doctor_id;
        private String doctor_name;
        /**
         * A count kept as text, so sorting or adding needs parsing first; as strings, "120" sorts
         * before "99".
         */
        private String visit_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(String visit_count) {
            this.visit_count = visit_count;
        }
    }
}
