package com.ralnevio.xingxianyoushenghuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.UserRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;
import stubs.chatserver.ChatServer;
import stubs.uploadserver.UploadServer;

/**
 * Base of the screen tests: starts the API and upload servers' stand-ins for each test and points
 * the app at them (the upload server through the system info, as the start does), logs a stored
 * user in as LoginActivity does, opens screens and waits for their answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	protected ApiServer server;
	protected UploadServer uploads;
	protected ChatServer chatServer;

	/**
	 * Each test starts as a fresh app does: with the local broadcasts existing (some screens fetch
	 * them while being built) but holding no receiver of earlier tests' screens, which stay open,
	 * and with no location found yet.
	 */
	@Before
	public void startServer() throws Exception {
		// Clears LocalBroadcastManager's singleton, so receivers registered by screens of earlier
		// tests are gone.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Created at once against this test's application, so all screens of the test share it.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		LocationConfig.latitude = 0;
		LocationConfig.longitude = 0;
		server = ApiServer.start();
		uploads = UploadServer.start();
		// Set only after the servers start, since their addresses are known only then.
		System.setProperty(HttpConfig.API_ADDRESS_PROPERTY, server.getAddress());
		System.setProperty(ApiServer.UPLOAD_ADDRESS_PROPERTY, uploads.getAddress());
	}

	@After
	public void stopServer() {
		server.stop();
		uploads.stop();
		// Cleared so that no address of a stopped server is left for the next test.
		System.clearProperty(HttpConfig.API_ADDRESS_PROPERTY);
		System.clearProperty(ApiServer.UPLOAD_ADDRESS_PROPERTY);
	}

	/**
	 * Starts the chat server's stand-in beside the API server's, points ImClient at it, and clears
	 * the kept conversations of user 1 with users 2 and 3; the test's end stops it.
	 */
	protected void startChatServer() throws Exception {
		chatServer = ChatServer.start();
		// Set once the chat server runs and its address is known.
		System.setProperty(ImClient.ADDRESS_PROPERTY, chatServer.getAddress());
		for (String other : new String[] { "2", "3" }) {
			ChatGroupMsgEntity conversation = new ChatGroupMsgEntity();
			conversation.setSenderId(other);
			// Both the conversation list and the message store are cleared, for users 2 and 3,
			// from user 1's side.
			ChatGroupMsgDB.getInstance(RuntimeEnvironment.getApplication()).deleteBySenderId(conversation, "1");
			ChatMsgDB.getInstance(RuntimeEnvironment.getApplication()).deleteWidthSenderId(other, "1");
		}
	}

	@After
	public void stopChatServer() throws Exception {
		// JUnit makes a new instance for each test, so chatServer is null unless this test called
		// startChatServer.
		if (chatServer != null) {
			chatServer.stop();
			System.clearProperty(ImClient.ADDRESS_PROPERTY);
			// lets ImClient see the connection end before the next test connects
			settle();
		}
	}

	/**
	 * Logs the seed user 13800000001 in through the log-in call and keeps it where the screens
	 * read it (the application and the user preferences).
	 */
	protected LoginBean logIn() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		UserRemoteRequestHelper.login(probe, "13800000001", "123456", false);
		LoginBean user = (LoginBean) probe.await(1281).object;
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		app.setLoginBean(user);
		app.getUserPreference(app).saveObject(user, "APP_USER_KEY");
		return user;
	}

	/** Opens the screen and lets its first requests come back. */
	protected <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		// setup runs create, start and resume and makes the screen visible before its first
		// requests are given time.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	protected <T extends Activity> T open(Class<T> screen) throws InterruptedException {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Runs the main looper for a while so that requests reach the stand-in and answers return. */
	protected static void settle() throws InterruptedException {
		// About one second of wall time. idle runs only what is due now, and the clock does not
		// move, unlike settleFor.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A last idle picks up whatever the final sleep brought in.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds (what the user should see once an answer has
	 * come back), 15 s at most, so that a slow machine doesn't fail the test.
	 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// Unlike settleUntil, the clock does not move here, so delayed posts stay pending.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Returns after 15 s even if the condition never held; the caller's assertion shows the
		// failure.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the screen's text view with that id. */
	protected static String text(Activity screen, int id) {
		// A missing view gives a NullPointerException, and a view of another kind a
		// ClassCastException.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of the visible text views below the view. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> out) {
		// A hidden view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so AdapterRows joins only the words that are shown.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children are visited in order, depth first, so the texts come in the order of
				// the view tree.
				collect(group.getChildAt(i), out);
			}
		}
	}
}
