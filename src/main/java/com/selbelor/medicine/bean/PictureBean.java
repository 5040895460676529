/*
 * Wraps a list of rows that each hold only an image string; the list is null if the key is missing
 * and may also be empty, so reading the first entry needs both checks.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Pictures of pub/ads; the first one is cached as JSON under "advertise".
 */
public class PictureBean {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
