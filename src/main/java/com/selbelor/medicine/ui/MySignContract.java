/*
 * View contract that receives each loaded page of the contract list.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.MyContractBean;

public interface MySignContract extends BaseContract {
	void showList(MyContractBean bean);
}
