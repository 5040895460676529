package com.selbelor.medicine.ui.search;

import com.selbelor.medicine.base.BaseContract;

/**
 * Declares no callbacks of its own beyond those in BaseContract.
 */
public interface SearchHistoryContract extends BaseContract {
}
