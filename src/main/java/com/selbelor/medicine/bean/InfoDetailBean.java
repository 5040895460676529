/*
 * Holds one detail screen's content choice as an int type plus a page url and a video url with its
 * preview image. An unset type stays 0, so a bean built without setType falls into the first kind.
 * The other fields are not cleared when type changes.
 */
package com.selbelor.medicine.bean;

/**
 * Built locally and passed to InfoDetailActivity as JSON. type 0 = text and images, 1 = video.
 */
public class InfoDetailBean {
    private int type;
    private String url;
    private String videoUrl;
    private String videoImage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
