/*
 * Empty view contract for the splash screen. It adds nothing to BaseContract.
 */
package com.selbelor.medicine.ui.login.splash;

import com.selbelor.medicine.base.BaseContract;

public interface SplashContract extends BaseContract{

}
