/*
 * Tests the messages screen against the chat server started by the base class. User 1 logs in and
 * connects the app's ImClient, and a ChatPeer logged on as user 2 sends texts. The tests then
 * check the conversation list, the kept conversation and messages, the unread dot and menu on
 * another screen, and the unread notification. The notices tab is opened with type extra 1 and
 * compared for a logged-in user and a visitor. Rows are read by building each adapter view, so
 * they do not depend on what is laid out on screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitdetailActivity;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

/**
 * The messages screen: the conversation list with its unread counts, and the notices tab.
 */
public class ChatMsgMainActivityTest extends ChatScreenTest {

	/** Logs user 1 on to the chat server, as the log-in does, and has user 2 send the texts. */
	private ChatPeer messagesFromLi(String... texts) throws Exception {
		// The order is log in, then connect, then the peer logs on and sends, so the texts are
		// addressed to a user 1 who is already connected.
		logIn();
		ImClient.getInstance().connect(context());
		settle();
		// Each chat call waits for the server's RESP before returning, so the texts go out in the
		// order given.
		ChatPeer li = ChatPeer.logOn(chatServer.getAddress(), "2", "行闲小李");
		for (String text : texts) {
			li.chat("1", text);
		}
		settle();
		return li;
	}

	private static ListView conversations(ChatMsgMainActivity screen) {
		return (ListView) screen.findViewById(R.id.chatmsg_listView);
	}

	/**
	 * A depth-first search that returns the first TextView whose text equals text exactly, or null
	 * if there is none. The test uses it to reach the row's delete button by its label.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void conversationShowsItsUnreadCountAndTakesNewMessages() throws Exception {
		ChatPeer li = messagesFromLi("在吗", "周末有空吗");
		ChatMsgMainActivity screen = open(ChatMsgMainActivity.class);
		// The rows are copied to strings before the third message arrives. That way before keeps
		// the unread count 2 and after shows 3.
		List<List<String>> before = rows(conversations(screen));

		li.chat("1", "回个话");
		settle();

		assertEquals(1, before.size());
		assertTrue(before.get(0).containsAll(Arrays.asList("行闲小李", "周末有空吗", "2")));
		List<String> after = rows(conversations(screen)).get(0);
		assertTrue(after.containsAll(Arrays.asList("回个话", "3")));
		li.close();
	}

	@Test
	public void tappingAConversationOpensItsWindowAndMarksItRead() throws Exception {
		messagesFromLi("在吗").close();
		ChatMsgMainActivity screen = open(ChatMsgMainActivity.class);
		ListView list = conversations(screen);

		// The row view is built from the adapter rather than taken from the laid-out list, and
		// position and id are both 0 for the single conversation.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatMsgWindowActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", ((ChatGroupMsgEntity) started.getSerializableExtra("KEY_CHATGROUPMSGENTITY")).getSenderId());
		assertEquals(0, conversation("2").getUnreadMsgCount());
		ChatMsgWindowActivity window = open(ChatMsgWindowActivity.class, started);
		assertTrue(rows(window.mListView).get(0).contains("在吗"));
	}

	@Test
	public void deleteButtonRemovesTheConversationAndItsMessages() throws Exception {
		messagesFromLi("在吗").close();
		ChatMsgMainActivity screen = open(ChatMsgMainActivity.class);
		ListView list = conversations(screen);

		// The delete button is found by its text inside a freshly built row view. The click must
		// remove the row, the kept conversation and the stored messages between users 2 and 1.
		findText(list.getAdapter().getView(0, null, list), "删除").performClick();

		assertEquals(0, rows(list).size());
		assertNull(conversation("2"));
		assertEquals(0, ChatMsgDB.getInstance(context()).queryAll("2", "1").size());
	}

	@Test
	public void unreadMessageLightsTheMenuDotWhoseItemOpensTheChats() throws Exception {
		ChatPeer li = messagesFromLi();
		// Called with no texts, this only logs both users on. The dot therefore starts hidden, and
		// the single message sent after the job screen opens is what must light it.
		RecruitdetailActivity job = open(RecruitdetailActivity.class,
				new Intent(context(), RecruitdetailActivity.class).putExtra(RecruitdetailActivity.KEY_ID, "1"));
		int before = job.findViewById(R.id.right_msg_num).getVisibility();

		li.chat("1", "在吗");
		settle();
		job.findViewById(R.id.iv_right_share).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.common_notilte_pop_list);
		// Position 1 of the pop-up menu is the item expected to open the chats with type 0; a null
		// view is enough for the click.
		menu.performItemClick(null, 1, 1);

		assertEquals(View.GONE, before);
		assertEquals(View.VISIBLE, job.findViewById(R.id.right_msg_num).getVisibility());
		Intent started = shadowOf(job).getNextStartedActivity();
		assertEquals(ChatMsgMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("type", -1));
		li.close();
	}

	@Test
	public void messagesShowTheUnreadNotificationWhoseTapOpensTheChats() throws Exception {
		messagesFromLi("在吗", "周末有空吗").close();
		// the first notification waits for the notification classes to load
		ShadowNotificationManager shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
		// The wait ends only once the first notification's text counts both messages, so a
		// notification showing only one message does not end it early.
		waitFor(() -> shown.size() > 0
				&& "2条未读消息".contentEquals(shadowOf(shown.getAllNotifications().get(0)).getContentText()));
		Notification notification = shown.getAllNotifications().get(0);

		// Sending the content intent stands for the user's tap. The started activity is read from
		// the application, because no activity of the test started it.
		notification.contentIntent.send();
		settle();

		assertEquals("2条未读消息", shadowOf(notification).getContentText());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatMsgMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("type", -1));
	}

	@Test
	public void noticesTabShowsTheUsersAndEveryonesNotices() throws Exception {
		logIn();
		// Type 1 opens the notices tab directly instead of the conversations.
		Intent intent = new Intent(context(), ChatMsgMainActivity.class).putExtra("type", 1);
		ChatMsgMainActivity screen = open(ChatMsgMainActivity.class, intent);

		List<List<String>> rows = rows((ListView) screen.findViewById(R.id.notification_list));

		assertEquals(2, rows.size());
		assertTrue(rows.get(0).contains("欢迎使用行闲优生活，本周末全城商家满100减10。"));
		assertTrue(rows.get(1).contains("您收藏的商家有新的优惠活动。"));
	}

	@Test
	public void withoutLogInOnlyEveryonesNoticesShowAndTheTabsHide() throws Exception {
		ChatMsgMainActivity screen = open(ChatMsgMainActivity.class);

		List<List<String>> rows = rows((ListView) screen.findViewById(R.id.notification_list));

		assertEquals(View.GONE, screen.findViewById(R.id.rlayout_my_send_post_tab).getVisibility());
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).contains("欢迎使用行闲优生活，本周末全城商家满100减10。"));
	}
}
