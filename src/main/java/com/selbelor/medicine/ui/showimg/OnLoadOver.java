/*
 * Single-method callback interface; implementers supply onLoadOver(), which takes no arguments and
 * returns nothing.
 */
package com.selbelor.medicine.ui.showimg;

public interface OnLoadOver {
    void onLoadOver();
}
