/*
 * An empty package-private class with no fields or methods.
 */
package com.selbelor.medicine.ui.page4;

class RankAdapter {
}
