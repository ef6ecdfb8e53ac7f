package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.view.ClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile settings: the fields edited on their own screens and saved together, the phone
 * number change behind the log-in password, and logging out.
 */
public class MineSelfSettingActivityTest extends AccountScreenTest {

	private MineSelfSettingActivity openProfile() throws Exception {
		logInSaved();
		MineSelfSettingActivity profile = open(MineSelfSettingActivity.class);
		settleUntil(() -> "行闲小王".equals(text(profile, R.id.nickname_setting_tv)));
		return profile;
	}

	/** Opens the screen the profile started and hands its result back to the profile. */
	private interface Edit<T extends Activity> {
		void on(T screen);
	}

	private static <T extends Activity> void editOn(MineSelfSettingActivity profile, Class<T> cls, Edit<T> edit) throws Exception {
		Intent intent = started(profile);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		edit.on(screen);
		assertTrue(screen.isFinishing());
		ShadowActivity shadow = shadowOf(screen);
		shadowOf(profile).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
		settle();
	}

	@Test
	public void fieldsEditedOnTheirScreensAreSavedTogether() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		assertEquals("行闲小王", text(profile, R.id.nickname_setting_tv));
		profile.findViewById(R.id.nickname_item).performClick();
		editOn(profile, PhoneSettingActivity.class, screen -> {
			((ClearEditText) screen.findViewById(R.id.phone_et)).getEditText().setText("小王2号");
			screen.findViewById(R.id.tv_right).performClick();
		});
		profile.findViewById(R.id.sex_item).performClick();
		editOn(profile, SexSettingActivity.class, screen -> screen.findViewById(R.id.sex_gril_rl).performClick());
		profile.findViewById(R.id.sign_item).performClick();
		editOn(profile, SignSettingActivity.class, screen -> {
			((EditText) screen.findViewById(R.id.sign_content_et)).setText("慢慢生活");
			screen.findViewById(R.id.tv_right).performClick();
		});
		profile.findViewById(R.id.tv_right).performClick();
		settleUntil(profile::isFinishing);
		assertEquals("小王2号", storedUser().get("nickname").getAsString());
		assertEquals(2, storedUser().get("sex").getAsInt());
		assertEquals("慢慢生活", storedUser().get("isgin").getAsString());
		assertEquals("小王2号", app().getLoginBean().nickname);
		assertTrue(profile.isFinishing());
	}

	@Test
	public void unchangedProfileIsNotSent() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.tv_right).performClick();
		settle();
		assertEquals("没有信息更改", ShadowToast.getTextOfLatestToast());
		assertFalse(profile.isFinishing());
	}

	@Test
	public void phoneChangeOpensOnlyWithTheLogInPassword() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.chang_phone_rl).performClick();
		Dialog ask = latestDialog();
		((EditText) ask.findViewById(R.id.dialog_input_edit)).setText("111111");
		ask.findViewById(R.id.dialog_input_confirm).performClick();
		assertEquals("登录密码不正确!", ShadowToast.getTextOfLatestToast());
		assertNull(started(profile));
		((EditText) ask.findViewById(R.id.dialog_input_edit)).setText("123456");
		ask.findViewById(R.id.dialog_input_confirm).performClick();
		assertEquals(ChangePhoneNumberActivity.class.getName(), startedClass(profile));
		assertFalse(ask.isShowing());
	}

	@Test
	public void logOutForgetsTheSavedUser() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.cancel_login_bt).performClick();
		assertNull(app().getLoginBean());
		assertNull(app().getUserPreference(app()).getObject("APP_USER_KEY"));
		assertTrue(profile.isFinishing());
	}
}
