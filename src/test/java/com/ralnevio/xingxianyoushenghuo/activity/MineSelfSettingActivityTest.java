/*
 * Exercises the profile screen: each test logs in with a saved user and waits for the nickname to
 * arrive, then follows the screens the profile starts. The test delivers each finished screen's
 * result code and intent to its starter by hand through receiveResult; editOn and answer do this,
 * and editOn first checks which class was started and that the screen finished. The profile sends
 * nothing until its right-hand title button is clicked, and then it sends every change in one
 * save. The checks read storedUser(), the app's login bean and saved preference, the shown texts
 * and the latest toast.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.view.ClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The profile settings: the fields edited on their own screens and saved together, the phone
 * number change behind the log-in password, and logging out.
 */
public class MineSelfSettingActivityTest extends AccountScreenTest {

	private MineSelfSettingActivity openProfile() throws Exception {
		logInSaved();
		MineSelfSettingActivity profile = open(MineSelfSettingActivity.class);
		// Waits until the server's nickname is shown, so later checks and edits start from loaded
		// fields.
		settleUntil(() -> "行闲小王".equals(text(profile, R.id.nickname_setting_tv)));
		return profile;
	}

	/** Opens the screen the profile started and hands its result back to the profile. */
	private interface Edit<T extends Activity> {
		/**
		 * Acts on the opened screen, for example typing text and clicking its confirm button.
		 */
		void on(T screen);
	}

	/**
	 * The order matters: the started intent must target cls, the screen is built from that same
	 * intent, the edit must finish it, and only then are its result code and intent fed to the
	 * profile, with settle letting the profile update its fields.
	 */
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
		// Clicking the girl row alone finishes the sex screen; the stored sex becomes 2.
		editOn(profile, SexSettingActivity.class, screen -> screen.findViewById(R.id.sex_gril_rl).performClick());
		profile.findViewById(R.id.sign_item).performClick();
		editOn(profile, SignSettingActivity.class, screen -> {
			((EditText) screen.findViewById(R.id.sign_content_et)).setText("慢慢生活");
			screen.findViewById(R.id.tv_right).performClick();
		});
		// Only this click sends the three changed fields, together in one save, after which the
		// profile finishes.
		profile.findViewById(R.id.tv_right).performClick();
		settleUntil(profile::isFinishing);
		assertEquals("小王2号", storedUser().get("nickname").getAsString());
		assertEquals(2, storedUser().get("sex").getAsInt());
		// The sign text is stored under the key "isgin".
		assertEquals("慢慢生活", storedUser().get("isgin").getAsString());
		// The save also updates the in-memory login bean, not only the server record.
		assertEquals("小王2号", app().getLoginBean().nickname);
		assertTrue(profile.isFinishing());
	}

	/** Hands the result the screen finished with back to the one that started it with the intent. */
	private static void answer(Activity starter, Intent intent, Activity screen) throws Exception {
		// Does what editOn does once the screen exists, without checking its class or that it
		// finished.
		shadowOf(starter).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		settle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newAvatarIsUploadedSavedAndShownOnTheMineTab() throws Exception {
		// A 320 by 240 all-blue PNG is written to the cache folder to be returned as the album
		// pick.
		Bitmap blue = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		File photo = new File(app().getCacheDir(), "avatar.png");
		OutputStream out = new FileOutputStream(photo);
		blue.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		loadSystemInfo();
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.head_item).performClick();
		// The head row opens a popup window; its photo entry starts the album picker for a result.
		profile.mHeadImageWindow.getContentView().findViewById(R.id.photo_llyout).performClick();
		Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
		// Returning the file Uri as the album result makes the profile start the crop screen next.
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		CropImgActivity cropper = open(CropImgActivity.class, crop);
		cropper.findViewById(R.id.tv_right).performClick();
		settle();
		// Handing the crop result back makes the profile upload the image; the wait ends on the
		// upload success toast.
		answer(profile, crop, cropper);
		settleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		profile.findViewById(R.id.tv_right).performClick();
		settleUntil(profile::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.index_bottombar_mine).performClick();
		settle();
		ImageView head = (ImageView) main.findViewById(R.id.my_head_img);
		// The mine tab loads the avatar asynchronously, so the wait holds until a bitmap 240 wide
		// is shown, not the 320-wide source.
		settleUntil(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 240);
		Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
		assertEquals(240, shown.getWidth());
		// The centre pixel must still be mostly blue: blue above 200 and red below 60.
		assertTrue(Color.blue(shown.getPixel(120, 120)) > 200 && Color.red(shown.getPixel(120, 120)) < 60);
	}

	@Test
	public void cityPickedInTheProfileIsSeenOnReopening() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.city_item).performClick();
		Intent pick = started(profile);
		ProvinceActivity provinces = open(ProvinceActivity.class, pick);
		ListView provinceList = (ListView) provinces.findViewById(R.id.provice_list);
		// Position 5 of the province list is 福建省 and position 1 of its city list 厦门市; a null view
		// suffices, since only position and id are passed.
		provinceList.performItemClick(null, 5, 5); // 福建省
		Intent cityPick = started(provinces);
		CityActivity cities = open(CityActivity.class, cityPick);
		((ListView) cities.findViewById(R.id.city_list)).performItemClick(null, 1, 1); // 厦门市
		// Results go back innermost first, city screen to province screen, then province screen to
		// the profile, which then shows "福建省-厦门市".
		answer(provinces, cityPick, cities);
		answer(profile, pick, provinces);
		assertEquals("福建省-厦门市", text(profile, R.id.city_setting_tv));
		profile.findViewById(R.id.tv_right).performClick();
		settleUntil(profile::isFinishing);

		// A fresh profile loads the city from the server again, which shows the save took effect.
		MineSelfSettingActivity again = open(MineSelfSettingActivity.class);
		settleUntil(() -> "福建省-厦门市".equals(text(again, R.id.city_setting_tv)));
		assertEquals("福建省-厦门市", text(again, R.id.city_setting_tv));
	}

	@Test
	public void unchangedProfileIsNotSent() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.tv_right).performClick();
		settle();
		// With nothing changed, saving only toasts 没有信息更改 and the screen stays open.
		assertEquals("没有信息更改", ShadowToast.getTextOfLatestToast());
		assertFalse(profile.isFinishing());
	}

	@Test
	public void phoneChangeOpensOnlyWithTheLogInPassword() throws Exception {
		MineSelfSettingActivity profile = openProfile();
		profile.findViewById(R.id.chang_phone_rl).performClick();
		// The same password dialog is reused for both tries: a wrong password toasts and starts
		// nothing, the right one starts ChangePhoneNumberActivity and closes the dialog.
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
		// Logging out clears the login bean and the saved APP_USER_KEY and finishes the screen at
		// once, without a settle.
		profile.findViewById(R.id.cancel_login_bt).performClick();
		assertNull(app().getLoginBean());
		assertNull(app().getUserPreference(app()).getObject("APP_USER_KEY"));
		assertTrue(profile.isFinishing());
	}
}
