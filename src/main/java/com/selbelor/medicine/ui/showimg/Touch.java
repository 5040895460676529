/*
 * Two touch modes ShowImageView switches between: dragging and pinch zooming.
 */
package com.selbelor.medicine.ui.showimg;

public enum  Touch {
    /**
     * 触摸模式
     */
    DRAG,
    ZOOM
}
