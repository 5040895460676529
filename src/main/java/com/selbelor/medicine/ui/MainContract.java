/*
 * View contract adding a callback that receives update information from the server.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.UpdateBean;

public interface MainContract extends BaseContract {
    void showUpdate(UpdateBean bean);
}
