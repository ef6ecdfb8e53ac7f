/*
 * Tests the new-password step of the forgotten-password flow. openWithCode asks the stub server
 * for a code directly and opens the screen with the phone and that code as extras, as the first
 * step would. submit types both passwords and waits for the outcome. The tests then compare the
 * stored password with the seed value "123456".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubs.apiserver.ApiMethods;

/**
 * The forgotten password's second step: the new password, with the number and code checked
 * before.
 */
public class ForgetPassChangeActivityTest extends AccountScreenTest {

	/** Opens the screen as ForgetPassWrodActivity does, with a code texted to the seed user. */
	private ForgetPassChangeActivity openWithCode() throws Exception {
		Map<String, String> ask = new HashMap<String, String>();
		ask.put("mobile", "13800000001");
		ask.put("type", "2");
		// Calls the server method directly, with type "2", so a real code exists in the store
		// without going through the first step's screen.
		ApiMethods.call(server.getStore(), "getValidateCode", ask);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPassChangeActivity.class);
		intent.putExtra("phone", "13800000001");
		// Passes the code the server actually sent, so only the password rules decide the outcome.
		intent.putExtra("code", server.getStore().lastSmsCode("13800000001"));
		return open(ForgetPassChangeActivity.class, intent);
	}

	private void submit(ForgetPassChangeActivity screen, String password, String again) throws Exception {
		((EditText) screen.findViewById(R.id.forget_new_pwd_et)).setText(password);
		((EditText) screen.findViewById(R.id.forget_new_pwd_again_et)).setText(again);
		screen.findViewById(R.id.tv_right).performClick();
		// Refusals end in a toast, but success ends in a dialog. The wait therefore also stops
		// once the saved password equals the new one.
		settleUntil(() -> toasts() > 0 || password.equals(app().getUserPreference(app()).getString("APP_USER_PASSWORD_KEY")));
	}

	@Test
	public void newPasswordIsSetAndTheSavedLogInFollows() throws Exception {
		// A saved login is needed so the test can see the saved password follow the change.
		logInSaved();
		ForgetPassChangeActivity screen = openWithCode();
		submit(screen, "newpass1", "newpass1");
		assertEquals("newpass1", storedUser().get("password").getAsString());
		assertEquals("newpass1", app().getUserPreference(app()).getString("APP_USER_PASSWORD_KEY"));
		// Pressing the dialog's confirm button is what closes the screen.
		latestDialog().findViewById(R.id.default_dialog_sure_tv).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passwordsThatDifferAreNotSent() throws Exception {
		ForgetPassChangeActivity screen = openWithCode();
		submit(screen, "newpass1", "newpass2");
		assertEquals(screen.getString(R.string.toast_change_password_format_error), ShadowToast.getTextOfLatestToast());
		// The password stays at its earlier value when the two entries differ.
		assertEquals("123456", storedUser().get("password").getAsString());
	}

	@Test
	public void shortPasswordIsNotSent() throws Exception {
		ForgetPassChangeActivity screen = openWithCode();
		// Five characters are refused as too short.
		submit(screen, "12345", "12345");
		assertEquals(screen.getString(R.string.toast_change_password_one_input), ShadowToast.getTextOfLatestToast());
		assertEquals("123456", storedUser().get("password").getAsString());
	}
}
