/*
 * Shares a job from its detail screen while logged in. It then checks the toast announcing the
 * reward, the share row the server stored, and the user's new points. Before each test, the system
 * info is fetched and stored on the application, as the splash screen does. The server, logIn,
 * open and settle come from ScreenTest.
 */
package com.ralnevio.xingxianyoushenghuo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitdetailActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing through ShareHelper: the share is recorded on the server and its reward told.
 */
public class ShareHelperTest extends ScreenTest {

	/**
	 * The system info the splash screen loads at start: a job with no picture is shared with the
	 * app's logo from it.
	 */
	@Before
	public void appStarted() throws Exception {
		// The ProbeActivity is only used to receive the system-info answer on tag 3. It is not the
		// screen under test.
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		((BaseApplication) RuntimeEnvironment.getApplication())
				.setHomeResult((HomeResultBean) probe.await(3).object);
	}

	/** Shares job 2 from its detail screen's menu. */
	private void shareJob() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitdetailActivity.class)
				.putExtra(RecruitdetailActivity.KEY_ID, "2");
		RecruitdetailActivity screen = open(RecruitdetailActivity.class, intent);
		screen.findViewById(R.id.iv_right_share).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.common_notilte_pop_list);
		// Clicks the item at position 2 of the popup list. settle then runs the main looper long
		// enough for the share callback, the request to the server and the toast.
		menu.performItemClick(null, 2, 2);
		settle();
	}

	@Test
	public void sharedJobIsRecordedAndTheRewardTold() throws Exception {
		logIn();

		shareJob();

		assertEquals("分享成功,获得5积分,获得2经验", ShadowToast.getTextOfLatestToast());
		// The first stored share row must name logged-in user 1, content type "11" and job "2",
		// which is the id put in the intent.
		JsonObject share = server.getStore().list("shares").get(0).getAsJsonObject();
		assertEquals("1", share.get("user_id").getAsString());
		assertEquals("11", share.get("content_type").getAsString());
		assertEquals("2", share.get("content_id").getAsString());
		// The points are read back from the server's store, so this checks that the reward was
		// written and not only shown in the toast.
		assertEquals(125, server.getStore().find("users", "id", "1").get("jifen").getAsInt());
	}
}
