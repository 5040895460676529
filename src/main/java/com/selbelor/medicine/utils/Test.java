/*
 * Package-private class whose test method prints a fixed line to standard output.
 */
package com.selbelor.medicine.utils;

class Test{
    public void test(){
        System.out.println("One hundred");
    }
}
