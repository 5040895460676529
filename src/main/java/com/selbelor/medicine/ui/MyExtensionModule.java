/*
 * Declares an empty public class with no fields or methods.
 */
package com.selbelor.medicine.ui;

public class MyExtensionModule {}
