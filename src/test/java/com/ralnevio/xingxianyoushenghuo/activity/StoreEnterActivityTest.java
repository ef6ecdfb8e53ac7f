/*
 * Fills in the merchant application form with a fixed shop name, contact and address and the phone
 * number given, submits it and settles. It then checks either the application stored by the server
 * together with a success toast and a closing screen, or a refusal toast with nothing stored and
 * the screen left open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiStore;

/**
 * A merchant's application to join the platform.
 */
public class StoreEnterActivityTest extends ScreenTest {

	private StoreEnterActivity apply(String phone) throws Exception {
		StoreEnterActivity screen = open(StoreEnterActivity.class);
		((EditText) screen.findViewById(R.id.store_enter_name_et)).setText("南街米粉店");
		((EditText) screen.findViewById(R.id.store_enter_contact_et)).setText("陈师傅");
		((EditText) screen.findViewById(R.id.store_enter_phone_et)).setText(phone);
		((EditText) screen.findViewById(R.id.store_enter_address_et)).setText("南街21号");
		screen.findViewById(R.id.store_enter_submit_tv).performClick();
		// Waits for the submit answer, so the toast and the store reflect it before checks run.
		settle();
		return screen;
	}

	@Test
	public void aCompleteApplicationIsTakenIn() throws Exception {
		// Logging in first ties the stored application to user 1.
		logIn();
		StoreEnterActivity screen = apply("0591-80000099");

		JsonObject application = server.getStore().find("store_applications", "shopname", "南街米粉店");
		assertEquals("1", ApiStore.text(application, "user_id"));
		assertEquals("0591-80000099", ApiStore.text(application, "phone"));
		assertEquals("提交成功,我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPhoneNumberIsRefusedWithTheReason() throws Exception {
		// This test doesn't log in; the phone check alone refuses "abc".
		StoreEnterActivity screen = apply("abc");

		assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getStore().list("store_applications").size());
		assertFalse(screen.isFinishing());
	}
}
