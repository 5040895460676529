package com.selbelor.medicine.bean;

/**
 * Health-check order details (orders2/info): the appointment order's fields without a doctor
 * (orders2/* mirrors orders/*). PayResultActivity reads order_no, price, pay_time and pay_type;
 * ExamineDetailActivity the rest.
 */
public class ExamineDetailBean extends OrderDetailBean {
}
