/*
 * Tests the customer service screen once the system info has loaded. openKeFu waits for the staff
 * list to arrive before any test reads it. The chat button on the first staff card opens
 * ChatMsgWindowActivity for a logged-in user and LoginActivity for a visitor. When the
 * support_staff store is emptied, the no-staff page shows instead of the staff layout.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgWindowActivity;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;

import org.junit.Test;

import java.util.List;

/**
 * Customer service: the staff list (each opens a chat) and the hotline.
 */
public class KeFuActivityTest extends AccountScreenTest {

	/** Opens the page and waits for the staff list: shown, or the empty page. */
	private KeFuActivity openKeFu() throws Exception {
		// System info is loaded before the screen opens.
		loadSystemInfo();
		KeFuActivity screen = open(KeFuActivity.class);
		GridView staff = (GridView) screen.findViewById(R.id.gv_kefu);
		// The staff list loads in the background, so settling continues until either the grid has
		// children or the have-staff layout is hidden; the test with no staff also relies on that
		// second way out.
		settleUntil(() -> staff.getChildCount() > 0 || screen.findViewById(R.id.ll_have_kefu).getVisibility() == View.GONE);
		return screen;
	}

	private static View firstStaffChat(KeFuActivity screen) {
		// getChildAt(0) needs a laid-out grid, which openKeFu's wait provides.
		return ((GridView) screen.findViewById(R.id.gv_kefu)).getChildAt(0).findViewById(R.id.tv_send_msg);
	}

	@Test
	public void staffAndHotlineAreShownAndAChatOpens() throws Exception {
		logIn();
		KeFuActivity screen = openKeFu();
		List<String> texts = texts(screen);
		assertTrue(texts.contains("客服小美"));
		assertTrue(texts.contains("客服阿杰"));
		// The hotline number sits inside a longer text, so it is searched for in the joined list.
		assertTrue(texts.toString().contains("0591-80000000"));
		firstStaffChat(screen).performClick();
		Intent chat = started(screen);
		assertEquals(ChatMsgWindowActivity.class.getName(), chat.getComponent().getClassName());
		// The chat entity carries staff member 201 as its sender id.
		assertEquals("201", ((ChatGroupMsgEntity) chat.getSerializableExtra("KEY_CHATGROUPMSGENTITY")).getSenderId());
	}

	@Test
	public void visitorIsAskedToLogInBeforeChatting() throws Exception {
		KeFuActivity screen = openKeFu();
		firstStaffChat(screen).performClick();
		// A visitor tapping chat is sent to LoginActivity instead of a chat.
		assertEquals(LoginActivity.class.getName(), startedClass(screen));
	}

	@Test
	public void noStaffShowsTheEmptyPage() throws Exception {
		JsonArray staff = server.getStore().list("support_staff");
		// Removes entries from the front until the support_staff array is empty.
		while (staff.size() > 0) {
			staff.remove(0);
		}
		KeFuActivity screen = openKeFu();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_kefu).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.ll_have_kefu).getVisibility());
	}
}
