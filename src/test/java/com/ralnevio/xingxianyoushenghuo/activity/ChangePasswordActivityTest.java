/*
 * Logs in with the saved user, whose password is "123456", and fills the three password fields. It
 * submits and waits for the toast that each case here shows. It then checks the server's user
 * record and the password saved in preferences. Only a right current password with two matching
 * new ones changes both, and only then does the screen close.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the logged-in user's password, given the current one.
 */
public class ChangePasswordActivityTest extends AccountScreenTest {

	private ChangePasswordActivity change(String old, String password, String again) throws Exception {
		logInSaved();
		ChangePasswordActivity screen = open(ChangePasswordActivity.class);
		((EditText) screen.findViewById(R.id.old_pwd_et)).setText(old);
		((EditText) screen.findViewById(R.id.new_pwd_et)).setText(password);
		((EditText) screen.findViewById(R.id.new_pwd_again_et)).setText(again);
		screen.findViewById(R.id.change_pwd_submit_bt).performClick();
		// The toast marks the end of the attempt, whether or not it succeeded.
		settleUntil(() -> toasts() > 0);
		return screen;
	}

	@Test
	public void rightCurrentPasswordSetsTheNewOne() throws Exception {
		ChangePasswordActivity screen = change("123456", "654321", "654321");
		assertEquals("654321", storedUser().get("password").getAsString());
		// The new password is saved in preferences as well, so a later automatic log-in uses it.
		assertEquals("654321", app().getUserPreference(app()).getString("APP_USER_PASSWORD_KEY"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongCurrentPasswordChangesNothing() throws Exception {
		ChangePasswordActivity screen = change("111111", "654321", "654321");
		assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", storedUser().get("password").getAsString());
		assertEquals("123456", app().getUserPreference(app()).getString("APP_USER_PASSWORD_KEY"));
		// A wrong current password leaves the server and preferences at "123456" and keeps the
		// screen open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void newPasswordsThatDifferAreNotSent() throws Exception {
		ChangePasswordActivity screen = change("123456", "654321", "654322");
		// Mismatched new passwords are refused with the format-error toast, and the stored
		// password stays "123456".
		assertEquals(screen.getString(R.string.toast_change_password_format_error), ShadowToast.getTextOfLatestToast());
		assertEquals("123456", storedUser().get("password").getAsString());
	}
}
