package com.ralnevio.xingxianyoushenghuo.activity.forum;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ApiStore;

/**
 * Base of the forum screen tests: the system info (the boards) is loaded as the start does, and
 * the seed user 13800000001 (id 1) is the one logged in when a test logs in.
 */
public abstract class ForumScreenTest extends ScreenTest {

	protected HomeResultBean home;

	@Before
	public void loadSystemInfo() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		home = (HomeResultBean) probe.await(3).object;
		assertNotNull(home);
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	protected ApiStore store() {
		return server.getStore();
	}

	protected JsonObject record(String kind, String id) {
		return store().find(kind, "id", id);
	}

	/** Makes user 1 the moderator of the board; takes effect at the next log-in. */
	protected void moderate(int boardId) {
		JsonObject user = record("users", "1");
		user.addProperty("moderator_type", 1);
		user.addProperty("moderator_status", 1);
		user.addProperty("bbs_type_id", boardId);
	}

	protected AppForumCategoryEntity board(int id) {
		for (AppForumCategoryEntity board : home.getmForumCategory()) {
			if (board.getId() == id) {
				return board;
			}
		}
		throw new IllegalArgumentException("no board " + id);
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Presses the confirm button of the dialog shown last and lets the answer come back. */
	protected static void confirm() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
	}

	protected static void click(View view) throws InterruptedException {
		view.performClick();
		settle();
	}
}
