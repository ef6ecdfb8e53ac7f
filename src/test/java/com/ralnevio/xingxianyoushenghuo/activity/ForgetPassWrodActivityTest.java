/*
 * Tests the code-checking step of the forgotten-password flow. askCode types a number and asks for
 * a code. verify types a code and presses next. The tests then read the toasts, the started intent
 * and the server's stored codes.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The forgotten password's first step: a code texted to the phone, checked before the new
 * password is asked for.
 */
public class ForgetPassWrodActivityTest extends AccountScreenTest {

	private ForgetPassWrodActivity askCode(String number) throws Exception {
		ForgetPassWrodActivity screen = open(ForgetPassWrodActivity.class);
		((EditText) screen.findViewById(R.id.forget_phone_et)).setText(number);
		screen.findViewById(R.id.forget_get_code_tv).performClick();
		// Both a sent code and a refused number answer with a toast.
		settleUntil(() -> toasts() > 0);
		return screen;
	}

	private static void verify(ForgetPassWrodActivity screen, String code) throws Exception {
		((EditText) screen.findViewById(R.id.forget_code_et)).setText(code);
		screen.findViewById(R.id.tv_right).performClick();
		// A wrong code adds a second toast, while a right one starts the next screen. The started
		// intent is only peeked, so started() can still take it afterwards.
		settleUntil(() -> toasts() > 1 || peekStarted(screen) != null);
	}

	@Test
	public void rightCodeOpensTheNewPasswordScreen() throws Exception {
		ForgetPassWrodActivity screen = askCode("13800000001");
		String code = server.getStore().lastSmsCode("13800000001");
		verify(screen, code);
		Intent next = started(screen);
		assertEquals(ForgetPassChangeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("phone"));
		// The next screen receives the same number and code it will send again with the new
		// password.
		assertEquals(code, next.getStringExtra("code"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongCodeStaysWithTheServersReason() throws Exception {
		ForgetPassWrodActivity screen = askCode("13800000001");
		// Submits a code sure to differ from the one texted: "111111" if the server sent "000000",
		// otherwise "000000".
		verify(screen, "000000".equals(server.getStore().lastSmsCode("13800000001")) ? "111111" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void unknownNumberGetsNoCode() throws Exception {
		askCode("13900000009");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		// An unregistered number gets no stored code.
		assertNull(server.getStore().lastSmsCode("13900000009"));
	}
}
