/*
 * Wraps one page of feedback entries as a list of DataBean rows, each holding what the user sent,
 * when, and the optional reply. The outer bean has no paging fields, so the list is all a caller
 * gets to decide whether more pages follow.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of the user's feedback (feedback/lists).
 */
public class FeedbackBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * images are urls; is_reply "1" means answered.
     */
    public static class DataBean {
        private String content;
        private String create_time;
        /**
         * Stored as given and may be null as well as empty, so callers must handle both.
         */
        private List<String> images;
        /**
         * Held as text, so a check must compare with the string "1", not the number; it is null
         * when the key is absent.
         */
        private String is_reply;
        private String reply_content;
        private String reply_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getIs_reply() {
            return is_reply;
        }

        public void setIs_reply(String is_reply) {
            this.is_reply = is_reply;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }
    }
}
