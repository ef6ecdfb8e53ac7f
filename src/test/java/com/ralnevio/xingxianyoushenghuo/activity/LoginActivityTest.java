/*
 * Tests the log-in screen. typeAndSubmit fills the phone field and the password field, presses
 * submit and waits for an outcome. A correct password stores the user id and user name in
 * BaseApplication and closes the screen. A wrong one leaves no login bean, keeps the screen open
 * and shows the name-or-password error string.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Log-in through the log-in screen, against the API server's stand-in.
 */
public class LoginActivityTest extends ScreenTest {

	/**
	 * Each call opens a new LoginActivity, so a test cannot see fields left over from an earlier
	 * one.
	 */
	private LoginActivity typeAndSubmit(String name, String password) throws Exception {
		LoginActivity screen = open(LoginActivity.class);
		((EditText) screen.findViewById(R.id.registerInputNumber)).setText(name);
		((EditText) screen.findViewById(R.id.regitsInputPass)).setText(password);
		screen.findViewById(R.id.submit_login_bt).performClick();
		// The request finishes in the background; waiting for either a toast or finishing lets the
		// success test and the failure test share this helper.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || screen.isFinishing());
		return screen;
	}

	@Test
	public void storedUserLogsInAndScreenCloses() throws Exception {
		LoginActivity screen = typeAndSubmit("13800000001", "123456");
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// User id "1" belongs to the stored account with phone 13800000001.
		assertEquals("1", app.getLoginUserId());
		// The name typed in is kept under APP_USER_NAME_KEY in the user preferences.
		assertEquals("13800000001", app.getUserPreference(app).getString("APP_USER_NAME_KEY"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongPasswordKeepsUserOutWithTheErrorToast() throws Exception {
		LoginActivity screen = typeAndSubmit("13800000001", "nope12");
		assertNull(((BaseApplication) RuntimeEnvironment.getApplication()).getLoginBean());
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.exception_toast_username_or_pwd_error), ShadowToast.getTextOfLatestToast());
	}
}
