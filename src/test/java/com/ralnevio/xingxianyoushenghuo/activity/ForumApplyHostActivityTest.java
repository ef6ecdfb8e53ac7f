/*
 * Tests applying to moderate a board. apply opens the form, fills name, phone and reason, picks a
 * board from the dialog list and presses submit. The tests then check the toast, whether the
 * screen closed, and the store's forum_admin_applies records.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumScreenTest;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Applying to moderate a board.
 */
public class ForumApplyHostActivityTest extends ForumScreenTest {

	private ForumApplyHostActivity apply(String phone) throws Exception {
		ForumApplyHostActivity screen = open(ForumApplyHostActivity.class);
		((EditText) screen.findViewById(R.id.forum_apply_name_et)).setText("王小明");
		((EditText) screen.findViewById(R.id.forum_apply_phone_et)).setText(phone);
		((EditText) screen.findViewById(R.id.forum_apply_msg_et)).setText("常住东街口，熟悉邻里事务");
		// Opens the dialog that lists the boards to choose from.
		click(screen.findViewById(R.id.forum_apply_type_ly));
		ListView boards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_time);
		// Chooses the second row. The stored type_id of 2 checked below shows which board it is.
		boards.performItemClick(null, 1, 1);
		// Submits the form; the click helper also lets the answer come back.
		click(screen.findViewById(R.id.tv_right));
		return screen;
	}

	@Test
	public void applicationWaitsForReview() throws Exception {
		logIn();
		ForumApplyHostActivity screen = apply("13800000001");
		assertEquals("申请已提交,请等待审核", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JsonObject application = store().find("forum_admin_applies", "user_id", "1");
		// The chosen board is recorded with the application.
		assertEquals(2, application.get("type_id").getAsInt());
		// Status 0 is what the pending check uses: the next test stores an application with status
		// 0 to stand for one under review.
		assertEquals(0, application.get("status").getAsInt());
		// Applying does not change the user's moderator status.
		assertEquals(0, ((BaseApplication) RuntimeEnvironment.getApplication()).getLoginBean().moderator_status);
	}

	@Test
	public void wrongPhoneIsNotSent() throws Exception {
		logIn();
		ForumApplyHostActivity screen = apply("12345");
		assertEquals(screen.getString(R.string.toast_forum_apply_phone_error), ShadowToast.getTextOfLatestToast());
		assertNull(store().find("forum_admin_applies", "user_id", "1"));
	}

	@Test
	public void secondApplicationWhileOneIsPendingIsRefused() throws Exception {
		// Stores an application under review for user "1" before logging in, so the server finds
		// it when the new one arrives.
		JsonObject pending = new JsonObject();
		pending.addProperty("user_id", "1");
		pending.addProperty("type_id", 1);
		pending.addProperty("status", 0);
		store().add("forum_admin_applies", pending);
		logIn();
		ForumApplyHostActivity screen = apply("13800000001");
		assertEquals("您的申请正在审核中", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The refused application adds no second record.
		assertEquals(1, store().list("forum_admin_applies").size());
	}
}
