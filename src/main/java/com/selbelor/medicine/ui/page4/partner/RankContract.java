/*
 * Empty package-private interface with no members.
 */
package com.selbelor.medicine.ui.page4.partner;

interface RankContract {
}
