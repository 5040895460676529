/*
 * Subclass of the JPush JCommonService that adds no members of its own.
 */
package com.selbelor.medicine.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJpushService extends JCommonService {

}
