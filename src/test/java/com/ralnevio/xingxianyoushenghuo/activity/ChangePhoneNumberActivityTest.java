/*
 * Drives the change-number screen against the stub server. askCode logs in from a saved login,
 * types a number and asks for a code. submit types a code and presses submit. The tests then read
 * the server's stored user and the app's saved preferences to see whether the number moved. submit
 * must follow askCode, because its wait counts the toast that askCode already produced.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Moving the account to another phone number with a code texted to that number.
 */
public class ChangePhoneNumberActivityTest extends AccountScreenTest {

	private static final String NEW_NUMBER = "13900000009";

	private ChangePhoneNumberActivity askCode(String number) throws Exception {
		logInSaved();
		ChangePhoneNumberActivity screen = open(ChangePhoneNumberActivity.class);
		((EditText) screen.findViewById(R.id.change_phone_et)).setText(number);
		screen.findViewById(R.id.change_get_code_tv).performClick();
		// The code request answers with a toast whether it is granted or refused, so this wait
		// ends on either outcome.
		settleUntil(() -> toasts() > 0);
		return screen;
	}

	private static void submit(ChangePhoneNumberActivity screen, String code) throws Exception {
		((EditText) screen.findViewById(R.id.change_code_et)).setText(code);
		screen.findViewById(R.id.change_phone_submit_bt).performClick();
		// The toast from askCode already counts as one, so only a second toast marks the answer to
		// the submitted code.
		settleUntil(() -> toasts() > 1);
	}

	@Test
	public void textedCodeMovesTheAccountToTheNewNumber() throws Exception {
		ChangePhoneNumberActivity screen = askCode(NEW_NUMBER);
		submit(screen, server.getStore().lastSmsCode(NEW_NUMBER));
		assertEquals(NEW_NUMBER, storedUser().get("mobile").getAsString());
		// A successful change also updates the saved user name and the saved login object, not
		// just the server record.
		assertEquals(NEW_NUMBER, app().getUserPreference(app()).getString("APP_USER_NAME_KEY"));
		assertEquals(NEW_NUMBER, ((LoginBean) app().getUserPreference(app()).getObject("APP_USER_KEY")).mobile);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongCodeKeepsTheOldNumber() throws Exception {
		ChangePhoneNumberActivity screen = askCode(NEW_NUMBER);
		// Picks a code certain to differ from the one texted: if the server sent "000000",
		// "111111" is submitted, and "000000" otherwise.
		submit(screen, "000000".equals(server.getStore().lastSmsCode(NEW_NUMBER)) ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The logged-in user keeps the number it had before the request.
		assertEquals("13800000001", storedUser().get("mobile").getAsString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void numberOfAnotherAccountGetsNoCode() throws Exception {
		askCode("13800000002");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// A refused request stores no code for the number.
		assertNull(server.getStore().lastSmsCode("13800000002"));
	}
}
