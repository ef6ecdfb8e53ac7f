/*
 * Registers through RegisterActivity against the API server's store, which records each code it
 * texts. askCode types a number and requests a code, waiting for the toast that answers;
 * fillAndSubmit completes the form with the terms box ticked and waits until a toast appears or a
 * user is logged in. The tests then check the store's users, the logged-in user, the saved
 * password and the screen's state.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering with a code sent by text message, against the API server's stand-in.
 */
public class RegisterActivityTest extends AccountScreenTest {

	/**
	 * Not among the store's users, so every test that registers it starts clean.
	 */
	private static final String NEW_NUMBER = "13900000009";

	private RegisterActivity openRegister() throws Exception {
		// System info is loaded before the screen opens; the welcome gift the first test expects
		// is read from it.
		loadSystemInfo();
		return open(RegisterActivity.class);
	}

	private static void type(RegisterActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types the number and asks for the code by text message. */
	private static void askCode(RegisterActivity screen, String number) throws Exception {
		type(screen, R.id.registerInputNumber, number);
		// The code button is tapped first and the text-message button second; the toast checked
		// afterwards answers the second tap.
		screen.findViewById(R.id.btn_verification_code).performClick();
		// Counting toasts before the request lets the wait end on any new toast, success or
		// refusal alike.
		int before = toasts();
		screen.findViewById(R.id.btn_verification_code_mms).performClick();
		settleUntil(() -> toasts() > before);
	}

	/** Fills the form and submits it; the outcome is a log-in or a toast. */
	private void fillAndSubmit(RegisterActivity screen, String code, String password, String again) throws Exception {
		type(screen, R.id.regitsInputYz, code);
		type(screen, R.id.regitsInputPass, password);
		type(screen, R.id.regitsInputAgainPass, again);
		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(true);
		int before = toasts();
		screen.findViewById(R.id.submit_yes_bt).performClick();
		// Either outcome ends the wait: a refusal shows a toast, a success logs the user in.
		settleUntil(() -> toasts() > before || app().getLoginBean() != null);
	}

	@Test
	public void textedCodeRegistersAndLogsTheNewUserIn() throws Exception {
		RegisterActivity screen = openRegister();
		askCode(screen, NEW_NUMBER);
		assertEquals(screen.getString(R.string.toast_send_success), ShadowToast.getTextOfLatestToast());
		// The code the store recorded for this number, so it matches what was sent.
		fillAndSubmit(screen, server.getStore().lastSmsCode(NEW_NUMBER), "abc123", "abc123");
		assertNotNull(server.getStore().find("users", "mobile", NEW_NUMBER));
		assertEquals(NEW_NUMBER, app().getLoginBean().mobile);
		// The typed password is kept in the user preferences after registering.
		assertEquals("abc123", app().getUserPreference(app()).getString("APP_USER_PASSWORD_KEY"));
		// the welcome gift (the store's new_user money) is told before the screen closes
		Dialog gift = latestDialog();
		assertTrue(texts(gift.getWindow().getDecorView()).toString().contains("赠送10"));
		gift.findViewById(R.id.default_dialog_sure_tv).performClick();
		// The screen finishes only once the gift dialog is confirmed.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongCodeIsRefusedWithTheServersReason() throws Exception {
		RegisterActivity screen = openRegister();
		askCode(screen, NEW_NUMBER);
		// Any code different from the one sent will do; this picks one of two so it can never
		// equal it.
		String wrong = "000000".equals(server.getStore().lastSmsCode(NEW_NUMBER)) ? "111111" : "000000";
		fillAndSubmit(screen, wrong, "abc123", "abc123");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(server.getStore().find("users", "mobile", NEW_NUMBER));
		assertNull(app().getLoginBean());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void registeredNumberGetsNoCode() throws Exception {
		RegisterActivity screen = openRegister();
		// A number already among the store's users.
		askCode(screen, "13800000001");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// No code is recorded for it, so none was sent.
		assertNull(server.getStore().lastSmsCode("13800000001"));
	}

	@Test
	public void passwordsThatDifferAreCaughtBeforeSending() throws Exception {
		RegisterActivity screen = openRegister();
		askCode(screen, NEW_NUMBER);
		// The mismatch is caught on the phone, so no user is created.
		fillAndSubmit(screen, server.getStore().lastSmsCode(NEW_NUMBER), "abc123", "abc124");
		assertEquals(screen.getString(R.string.toast_pwd_format_error), ShadowToast.getTextOfLatestToast());
		assertNull(server.getStore().find("users", "mobile", NEW_NUMBER));
	}

	@Test
	public void termsMustBeAccepted() throws Exception {
		RegisterActivity screen = openRegister();
		askCode(screen, NEW_NUMBER);
		type(screen, R.id.regitsInputYz, server.getStore().lastSmsCode(NEW_NUMBER));
		type(screen, R.id.regitsInputPass, "abc123");
		type(screen, R.id.regitsInputAgainPass, "abc123");
		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(false);
		screen.findViewById(R.id.submit_yes_bt).performClick();
		// One settle is enough, since the refusal comes before any request.
		settle();
		assertEquals(screen.getString(R.string.toast_server_info_no_select), ShadowToast.getTextOfLatestToast());
		assertNull(server.getStore().find("users", "mobile", NEW_NUMBER));
	}
}
