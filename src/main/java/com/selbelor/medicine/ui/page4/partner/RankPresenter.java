/*
 * Empty package-private class with no fields or methods.
 */
package com.selbelor.medicine.ui.page4.partner;

class RankPresenter {
}
