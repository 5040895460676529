/*
 * Pairs an image path with a flag saying whether that path still needs uploading.
 */
package com.selbelor.medicine.bean;

/**
 * An image of CaseDetailActivity: shouldUpload is true for a newly picked local file, false for
 * an image already on the server (path is then kept as it is).
 */
public class TagImageBean {
    private boolean shouldUpload;
    private String path;

    /**
     * Leaves shouldUpload false and path null, so a bean made this way counts as an existing image
     * with no path until it is set.
     */
    public TagImageBean() {
    }

    public TagImageBean(boolean shouldUpload, String path) {
        this.shouldUpload = shouldUpload;
        this.path = path;
    }

    public boolean isShouldUpload() {
        return shouldUpload;
    }

    /**
     * Nothing ties this flag to path; changing one does not update the other.
     */
    public void setShouldUpload(boolean shouldUpload) {
        this.shouldUpload = shouldUpload;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
