/*
 * Records one uploaded image as three strings, filled either by the three-argument constructor or
 * field by field; the empty constructor leaves all of them null.
 */
package com.selbelor.medicine.bean;

/**
 * One uploaded OSS image: its url, the ETag of the upload and the object key.
 */
public class OSSImgUrlD {
    private String strUrl;
    private String eTag;
    private String objectKey;

    public OSSImgUrlD() {
    }

    public OSSImgUrlD(String strUrl, String eTag, String objectKey) {
        this.strUrl = strUrl;
        this.eTag = eTag;
        this.objectKey = objectKey;
    }

    public String getStrUrl() {
        return strUrl;
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    /**
     * The accessors are named geteTag and seteTag after the field as written, so callers must use
     * that exact spelling.
     */
    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Lists all three fields for logging, with null shown as the text null.
     */
    @Override
    public String toString() {
        return "OSSImgUrlD{" +
                "strUrl='" + strUrl + '\'' +
                ", eTag='" + eTag + '\'' +
                ", objectKey='" + objectKey + '\'' +
                '}';
    }
}
