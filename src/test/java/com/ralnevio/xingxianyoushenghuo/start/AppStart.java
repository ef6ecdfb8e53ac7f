package com.ralnevio.xingxianyoushenghuo.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.SplashActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.UserGuideActivity;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.apiserver.ApiServer;
import stubs.chatserver.ChatServer;
import stubs.uploadserver.UploadServer;

/**
 * The start: runs the launcher activity, SplashActivity, under Robolectric with the API, upload and
 * chat server stand-ins started on this machine, follows the screens it opens as a new user does
 * (the guide swiped to its last page and its go button pressed), and prints each one's texts, up
 * to the main screen with its home tab; it fails when the main screen isn't reached. Run it with:
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static ApiServer apiServer;
	private static ChatServer chatServer;
	private static UploadServer uploadServer;

	@BeforeClass
	public static void startStandIns() throws Exception {
		apiServer = ApiServer.start();
		chatServer = ChatServer.start();
		uploadServer = UploadServer.start();
		// The addresses are set before any screen is built, so the splash's first requests go to
		// the local servers.
		System.setProperty(HttpConfig.API_ADDRESS_PROPERTY, apiServer.getAddress());
		System.setProperty(ImClient.ADDRESS_PROPERTY, chatServer.getAddress());
		System.setProperty(ApiServer.UPLOAD_ADDRESS_PROPERTY, uploadServer.getAddress());
	}

	@AfterClass
	public static void stopStandIns() {
		apiServer.stop();
		chatServer.stop();
		uploadServer.stop();
	}

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At most three screens are followed, so a screen that keeps opening others can't loop for
		// ever.
		for (int screen = 0; screen < 3 && !(activity instanceof MainActivity); screen++) {
			settle();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView(), "  ");
			if (activity instanceof UserGuideActivity) {
				// a new user swipes the guide to its last page and presses go
				ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
				// The pager starts on page 0, so the swipe begins at page 1 and settles after each
				// page.
				for (int page = 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page);
					settle();
				}
				activity.findViewById(R.id.splash_btn_go).performClick();
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Stops when the screen opened nothing or an intent without a component. The assert
			// below then fails unless the main screen was reached.
			if (next == null || next.getComponent() == null) {
				break;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// Built with the intent it was started with, so the next screen gets its extras.
			activity = Robolectric.buildActivity(cls, next).setup().get();
		}
		assertEquals(MainActivity.class, activity.getClass());
		settle();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	/** Lets the screen's requests reach the stand-ins and their answers come back. */
	private static void settle() throws InterruptedException {
		// 40 rounds move the looper clock 4 s on and give the request threads 2 s of real time.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void print(View view, String indent) {
		// Hidden views and everything under them are left out of the print.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
