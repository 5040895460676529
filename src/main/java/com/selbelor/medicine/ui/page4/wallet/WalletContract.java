/*
 * Declares the one callback through which a loaded WalletBean reaches the view for display.
 */
package com.selbelor.medicine.ui.page4.wallet;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.WalletBean;

public interface WalletContract extends BaseContract {
  void showDetail(WalletBean bean);
}
