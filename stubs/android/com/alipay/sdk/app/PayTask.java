/*
 * Stand-in for the Alipay SDK's PayTask (the billing service can't be had here). No money moves:
 * pay() answers in the SDK's result format, "resultStatus={...};memo={...};result={...}", and the
 * answer is "cancelled by the user" (6001) unless a test has called setPaid(true), after which it
 * is "paid" (9000) with the order info echoed as the result. The device holds no Alipay account.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean sPaid;

	private final Activity mActivity;

	public PayTask(Activity activity) {
		mActivity = activity;
	}

	/**
	 * For tests only: whether the following payments are answered as paid.
	 */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public String pay(String orderInfo) {
		if (sPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	/**
	 * Always false; the real PayTask looks for an Alipay account.
	 */
	public boolean checkAccountIfExist() {
		return false;
	}
}
