/*
 * Abstract base for banner items; subclasses supply an ID, title and image as strings.
 */
package com.selbelor.medicine.ui.showimg;

public abstract class  BaseBannerBean {

    public abstract String getBannerBeanID();

    public abstract String getBannerBeanTitle();

    public abstract String getBannerBeanImage();

}
