/*
 * Holds a single lecture's title, cover image, page url and optional video with its own cover, as
 * plain text fields with direct getters and setters.
 */
package com.selbelor.medicine.bean;

/**
 * One health lecture (doctors/lecture).
 */
public class HealthyDetailBean {
    private String title;
    private String cover;
    private String url;
    /**
     * May be absent, leaving it null, so a caller choosing between the page and the video has to
     * check it before use.
     */
    private String video;
    private String video_cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
